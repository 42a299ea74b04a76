/*
 * Writes a bare value through g_2: kind 0 casts the object to String and calls f, and any other
 * kind casts it to Boolean and calls g. A value of the wrong type throws ClassCastException.
 */
package json.encoder;

import i9.g_2;

import java.io.IOException;

public final class ValueEncoder implements i9.f_2 {
    public final int kind;

    public ValueEncoder(int i) {
        this.kind = i;
    }

    @Override // i9.f_2
    public final void a(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ((g_2) obj2).f(str);
                return;
            default:
                Boolean bool = (Boolean) obj;
                ((g_2) obj2).g(bool);
                return;
        }
    }
}
