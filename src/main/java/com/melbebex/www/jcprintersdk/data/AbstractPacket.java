package com.melbebex.www.jcprintersdk.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A command frame exchanged with the printer: built to bytes, written out, read back.
 */
public abstract class AbstractPacket {

    public abstract byte[] toBytes();

    public abstract byte[] write();

    /**
     * Only the stream overloads declare IOException, so callers of write(OutputStream) and
     * read(InputStream) must handle it; the byte-array forms declare none.
     */
    public abstract void write(OutputStream os) throws IOException;

    public abstract int read(byte[] byteBuffer);

    public abstract int read(InputStream is) throws IOException;

    /** Whether packet answers this one. */
    public abstract boolean isResponse(AbstractPacket packet);

    /** Whether this packet expects an answer. */
    public abstract boolean hasResponse();
}
