/*
 * Collects an arbitrary byte sequence in a growable buffer and serves it as a binary value.
 * Appends go to the end, and the encoding is just the collected bytes, with no length prefix of
 * its own.
 */
package net.elbevio.core;

import java.io.ByteArrayOutputStream;

public class SrpcBinary implements SrpcData {

    private ByteArrayOutputStream boutput = null;

    public SrpcBinary() {
        boutput = new ByteArrayOutputStream();
    }

    public SrpcBinary(byte[] data) {
        this();
        if (data == null) {
            throw new NullPointerException();
        }
        // Null is rejected before the array is copied into the buffer.
        append(data);
    }

    public void append(byte b) {
        this.boutput.write(b);
    }

    public void append(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException();
        }
        append(bytes, 0, bytes.length);
    }

    public void append(byte[] b, int off, int len) {
        this.boutput.write(b, off, len);
    }

    public int getLength() {
        return boutput.size();
    }

    /**
     * Builds a separate value from the given bytes; this object's contents are untouched.
     */
    @Override
    public Object getData(byte[] data) {
        SrpcBinary binary = new SrpcBinary();
        binary.append(data);
        return binary;
    }

    @Override
    public byte[] getByte() {
        if (this.getLength() == 0) {
            return new byte[0];
        }
        // toByteArray hands back a new copy, so callers cannot change the buffer through it.
        return boutput.toByteArray();
    }

    @Override
    public String toString() {
        return String.format("Length : %d", getLength());
    }
}
