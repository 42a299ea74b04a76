/*
 * Streams values as JSON through an Android JsonWriter. It acts as both the named-field context
 * (i9.e_2, naming each value by descriptor.a) and the bare-value context (g_2). encodeValue picks
 * a strategy by type in a fixed order: null, Number, arrays (byte arrays as Base64), Collections,
 * String-keyed Maps, per-class object encoders, per-class value encoders, enums, then the
 * fallback. encodeField writes the name and hands off to encodeValue. Object and fallback encoders
 * run inside beginObject and endObject and write their fields back through this context's e
 * method.
 */
package json.encoder;

import android.util.Base64;
import android.util.JsonWriter;

import i9.g_2;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonEncoderContext implements i9.e_2, g_2 {
    /**
     * Wraps the caller's Writer; this class neither flushes nor closes it.
     */
    public final JsonWriter writer;
    /**
     * Both encoder maps are looked up by the exact runtime class, so a subclass does not pick up
     * its parent's encoder.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    /**
     * Used for any object no earlier rule in encodeValue handles; its output is wrapped in braces.
     */
    public final i9.d_2 fallbackEncoder;
    public final boolean skipNulls;
    /**
     * Read by ensureOpen; it is set true in the constructor and not reassigned in this class.
     */
    public final boolean open;

    public JsonEncoderContext(Writer writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean skipNulls) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    @Override // i9.e_2
    public final i9.e_2 a(i9.c_2 descriptor, boolean value) throws IOException {
        // descriptor.a supplies the JSON name. The double, int and long overloads below follow the
        // same pattern and always write, even without skipNulls.
        String str = descriptor.a;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // i9.e_2
    public final i9.e_2 b(i9.c_2 descriptor, double value) throws IOException {
        String str = descriptor.a;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // i9.e_2
    public final i9.e_2 c(i9.c_2 descriptor, int value) throws IOException {
        String str = descriptor.a;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // i9.e_2
    public final i9.e_2 d(i9.c_2 descriptor, long value) throws IOException {
        String str = descriptor.a;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // i9.e_2
    public final i9.e_2 e(i9.c_2 descriptor, Object obj) throws IOException {
        // Object values go through encodeField, so they obey skipNulls, unlike the primitive
        // overloads.
        encodeField(obj, descriptor.a);
        return this;
    }

    @Override // i9.g_2
    public final g_2 f(String str) throws IOException {
        // f and g write a bare value with no name, as value encoders need when called from
        // encodeValue.
        ensureOpen();
        this.writer.value(str);
        return this;
    }

    @Override // i9.g_2
    public final g_2 g(boolean value) throws IOException {
        ensureOpen();
        this.writer.value(value);
        return this;
    }

    public final JsonEncoderContext encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        // A null reaching here writes JSON null; dropping null fields is decided earlier, in
        // encodeField.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        // Number is tested first, so boxed numbers never reach a registered encoder.
        if ((obj instanceof Number)) {
            jsonWriter.value((Number) obj);
            return this;
        }
        int i = 0;
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                ensureOpen();
                // Flag 2 is Base64.NO_WRAP, so the bytes become one unbroken string; {1, 2, 3} is
                // written as "AQID".
                jsonWriter.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            // Primitive arrays are written element by element, while Number[] and other object
            // arrays recurse so each element gets the full rules.
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                while (i < ((int[]) obj).length) {
                    jsonWriter.value(((int[]) obj)[i]);
                    i++;
                }
            } else if (obj instanceof long[]) {
                while (i < ((long[]) obj).length) {
                    long j = ((long[]) obj)[i];
                    ensureOpen();
                    jsonWriter.value(j);
                    i++;
                }
            } else if (obj instanceof double[]) {
                while (i < ((double[]) obj).length) {
                    jsonWriter.value(((double[]) obj)[i]);
                    i++;
                }
            } else if (obj instanceof boolean[]) {
                while (i < ((boolean[]) obj).length) {
                    jsonWriter.value(((boolean[]) obj)[i]);
                    i++;
                }
            } else if (obj instanceof Number[]) {
                while (i < ((Number[]) obj).length) {
                    encodeValue(((Number[]) obj)[i]);
                    i++;
                }
            } else {
                while (i < ((Object[]) obj).length) {
                    encodeValue(((Object[]) obj)[i]);
                    i++;
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                encodeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Map) {
            jsonWriter.beginObject();
            // Keys must be Strings. A key of another type makes the cast throw, and that
            // ClassCastException is rethrown as i9.b_2 naming the key and its class.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new i9.b_2(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // An object encoder writes fields into braces opened here. A value encoder, checked only
        // when there is no object encoder, writes one bare value.
        i9.d_2 objectEncoder = (i9.d_2) this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.a(obj, this);
            jsonWriter.endObject();
            return this;
        }
        i9.f_2 valueEncoder = (i9.f_2) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.a(obj, this);
            return this;
        }
        // Enums without a registered encoder are written as their number when they implement
        // NumberedEnum, and as name() otherwise.
        if (obj instanceof Enum) {
            if (obj instanceof NumberedEnum) {
                int number = ((NumberedEnum) obj).getNumber();
                ensureOpen();
                jsonWriter.value(number);
                return this;
            }
            String name = ((Enum) obj).name();
            ensureOpen();
            jsonWriter.value(name);
            return this;
        }
        jsonWriter.beginObject();
        this.fallbackEncoder.a(obj, this);
        jsonWriter.endObject();
        return this;
    }

    public final JsonEncoderContext encodeField(Object obj, String str) throws IOException {
        JsonWriter jsonWriter = this.writer;
        // With skipNulls, a null writes neither name nor value. Without it, the name is followed
        // by JSON null, so a null field x gives "x":null.
        if (this.skipNulls) {
            if (obj == null) {
                return this;
            }
            ensureOpen();
            jsonWriter.name(str);
            encodeValue(obj);
            return this;
        }
        ensureOpen();
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        encodeValue(obj);
        return this;
    }

    /**
     * Throws IllegalStateException when open is false. Named and scalar writes call it before
     * using the writer.
     */
    public final void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
