/*
 * Holds a double value and converts it to and from bytes through SrpcTools; the no-argument form
 * starts at 0.0.
 */
package net.elbevio.core;

import net.elbevio.tools.SrpcTools;

public class SrpcDouble implements SrpcData{

    private double data;
   
    public SrpcDouble() {
    }

    public SrpcDouble(double v) {
        data = v;
    }

    public SrpcDouble(byte[] data) {
       this.data = SrpcTools.byteToDouble(data);
    }

    public double getValue() {
        return data;
    }

    public void setValue(double v) {
        data = v;
    }

    @Override
    public Object getData(byte[] data) {
       // Returns a new object decoded from the argument; this one is left as it is.
       return new SrpcDouble(data);
    }

    @Override
    public byte[] getByte() {
        return SrpcTools.doubleToByte(this.data);
    }

    @Override
    public String toString() {
        return "value : " + this.data;
    }
}
