/*
 * Writes a Map.Entry, for kind 1, as two fields through the context's e method, the key under
 * descriptor l9.f_2.g and the value under l9.f_2.h. Any other kind throws i9.b_2 naming the
 * object's canonical class name.
 */
package json.encoder;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements i9.d_2 {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override // i9.d_2
    public final void a(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                throw new i9.b_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                i9.e_2 context = (i9.e_2) obj2;
                context.e(l9.f_2.g, entry.getKey());
                context.e(l9.f_2.h, entry.getValue());
                return;
            default:
                throw new i9.b_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
