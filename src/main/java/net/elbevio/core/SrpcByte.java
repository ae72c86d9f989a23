/*
 * Holds a single byte value and encodes it as a one-element array.
 */
package net.elbevio.core;

public class SrpcByte implements SrpcData {
    private byte data;
    public SrpcByte() {
    }

    public SrpcByte(byte data) {
        this.data = data;
    }

    /**
     * Takes only the first element; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public SrpcByte(byte[] data) {
       this.data =  data[0];
    }
    public byte getValue(){
        return this.data;
    }
    public void setValue(byte data){
        this.data = data;
    }
    
    @Override
    public Object getData(byte[] data) {
        return new SrpcByte();
    }

    @Override
    public byte[] getByte() {
        byte[] dat = new byte[1];
        dat[0] = data;
        return dat;
    }

    @Override
    public String toString() {
        // %d prints the signed value, so the byte 0xFF shows as -1.
        return String.format("value : %d ", this.data);
    }
}
