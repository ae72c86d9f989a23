/*
 * Contract for values: getByte encodes, getData returns a value for bytes.
 */
package net.elbevio.core;

public interface SrpcData {
    public Object getData(byte[] data);
    public byte[] getByte();
}
