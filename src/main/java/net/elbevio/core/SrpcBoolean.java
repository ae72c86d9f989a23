/*
 * Holds a boolean as one byte, where zero is false and any other value is true; it is encoded as a
 * single byte 0 or 1.
 */
package net.elbevio.core;

public class SrpcBoolean implements SrpcData {

    private byte data;

    public SrpcBoolean(boolean data) {
        setValue(data);
    }

    /**
     * Keeps the raw byte; for example, 5 reads as true and is written back as 1 by getByte.
     */
    public SrpcBoolean(byte data) {
        this.data = data;
    }
    
    
    
    /**
     * Reads only the first element; an empty array throws.
     */
    public SrpcBoolean(byte[] data) {
        this.data = data[0];
    }

    public boolean getValue() {
        if (data == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setValue(boolean data) {
        if (data) {
            this.data = 1;
        } else {
            this.data = 0;
        }
    }

    /**
     * Builds a new object from the first byte of the argument and leaves this one unchanged.
     */
    @Override
    public Object getData(byte[] data) {
        if (data[0] == 0) {
            return new SrpcBoolean(false);
        } else {
            return new SrpcBoolean(true);
        }
    }

    @Override
    public byte[] getByte() {
        byte[] data = new byte[1];
        if (getValue()) {
            data[0] = 1;
        } else {
            data[0] = 0;
        }
        return data;
    }

    @Override
    public String toString() {
        if(this.data == 0){
            return "false";
        }else{
            return "true";
        }
    }
}
