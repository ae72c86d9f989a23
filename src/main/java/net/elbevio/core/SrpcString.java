/*
 * Holds a string as raw bytes for SrpcData, encoded with the platform default charset or a named
 * one. The byte-array constructor and getByte both copy the array, so neither the caller's array
 * nor the returned one is shared with the instance.
 */
package net.elbevio.core;

import java.io.UnsupportedEncodingException;

public class SrpcString implements SrpcData {

    private byte[] data;

    public SrpcString(byte[] data) {
        if (data == null) {
            throw new NullPointerException();
        }
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
    }

    public SrpcString(String data) {
        if (data == null) {
            throw new NullPointerException();
        }
        // Uses the platform default charset, so the resulting bytes depend on the JVM's setting.
        this.data = data.getBytes();
    }

    public SrpcString(String data, String charSet) throws UnsupportedEncodingException {
        if (data == null) {
            throw new NullPointerException();
        }
        this.data = data.getBytes(charSet);
    }

    public long getLength() {
        if (data == null) {
            return 0l;
        }
        return data.length;
    }

    @Override
    public byte[] getByte() {
        if (data == null) {
            return new byte[0];
        }
        byte[] d = new byte[data.length];
        System.arraycopy(data, 0, d, 0, d.length);
        return d;
    }

    public String toString(String charSet) throws UnsupportedEncodingException {
        if (data == null) {
            return new String();
        } else {
            return new String(data, charSet);
        }
    }

    @Override
    public String toString() {
        if (data == null) {
            throw new NullPointerException();
        } else {
            // Decodes with the platform default charset; use toString(charSet) when the bytes were
            // encoded with another one.
            return new String(data);
        }
    }

    /**
     * Ignores this instance and copies the given bytes into a new SrpcString.
     */
    @Override
    public Object getData(byte[] data) {
        return new SrpcString(data);
    }

}
