package app.helper;

import java.io.IOException;

/** A sink that bytes are copied to. */
public interface DataWriter {
    void write(byte[] buffer, int offset, int length) throws IOException;
}
