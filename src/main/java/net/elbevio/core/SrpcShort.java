/*
 * Wraps a short as an SrpcData value; SrpcTools converts the bytes both when building from an
 * array and when serialising, and getData returns a fresh instance.
 */
package net.elbevio.core;

import net.elbevio.tools.SrpcTools;

/**
 * 表示两个字节的short类型
 */
public class SrpcShort implements SrpcData {

    private short data;

    public SrpcShort() {
    }

    public SrpcShort(short value) {
        this.data = value;
    }

    public SrpcShort(byte[] value) {
        this.data = SrpcTools.byteToShort(value);
    }

    public short getValue() {
        return this.data;
    }

    public void setValue(short value) {
        this.data = value;
    }

    @Override
    public Object getData(byte[] data) {
        return new SrpcShort(SrpcTools.byteToShort(data));
    }

    @Override
    public byte[] getByte() {
        return SrpcTools.shortToByte(data);
    }

    @Override
    public String toString() {
        // Renders only the number, unlike the labelled form SrpcLong prints.
        return data + "";
    }

}
