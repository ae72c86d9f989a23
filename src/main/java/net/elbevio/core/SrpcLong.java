/*
 * Wraps a long as an SrpcData value, converting to and from bytes through SrpcTools; getData
 * builds a new instance from the bytes rather than changing this one.
 */
package net.elbevio.core;

import net.elbevio.tools.SrpcTools;

public class SrpcLong implements SrpcData {

    private long data;

    /**
     * Leaves the value at 0.
     */
    public SrpcLong() {
    }

    public SrpcLong(long v) {
        this.data = v;
    }

    public SrpcLong(byte[] data) {
        this.data = SrpcTools.byteToLong(data);
    }

    public long getValue() {
        return this.data;
    }

    public void setValue(long v) {
        this.data = v;
    }

    @Override
    public Object getData(byte[] data) {
        return new SrpcLong(data);
    }

    @Override
    public byte[] getByte() {
        return SrpcTools.longToByte(data);
    }

    @Override
    public String toString() {
        return String.format("value : %d ", data);
    }

}
