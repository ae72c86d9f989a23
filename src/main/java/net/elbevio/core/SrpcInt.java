/*
 * Holds an int value and converts it to and from bytes through SrpcTools; it starts at zero when
 * built without an argument.
 */
package net.elbevio.core;

import net.elbevio.tools.SrpcTools;

public class SrpcInt  implements SrpcData {
    private int data;
    public SrpcInt () {
        
    }

    public SrpcInt (int value) {
        data = value;
    }

    public SrpcInt (byte[] value) {
        this.data = SrpcTools.byteToInt(value);
    }

    public void setValue(int value) {
        this.data = value;
    }

    /**
     * Replaces the value with one decoded from the given bytes, using the same conversion as the
     * byte[] constructor.
     */
    public void setValue(byte[] data) {
        this.data = SrpcTools.byteToInt(data);
    }

    public int getValue() {
        return data;
    }

    @Override
    public Object getData(byte[] data) {
        // Decodes the argument into a new object; this one keeps its own value.
        return new SrpcInt(SrpcTools.byteToInt(data));
    }

    @Override
    public byte[] getByte() {
        return SrpcTools.intToByte(this.data);
    }

    @Override
    public String toString() {
      return String.format("value : %d ", this.data);
    }
    
}
