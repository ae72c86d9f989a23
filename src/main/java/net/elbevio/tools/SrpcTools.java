/*
 * Converts int, short, long and double values to and from fixed-size byte arrays through
 * ByteBuffer, whose default order is big-endian, and renders a throwable's stack trace as a
 * string. Each conversion pair is symmetric, so bytes written by one method read back to the same
 * value with its partner.
 */
package net.elbevio.tools;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;

/**
 * Number to byte conversions for the wire format, all big-endian, the order DataInputStream reads.
 */
public class SrpcTools {

    public static byte[] intToByte(int value) {
        // Big-endian puts the high byte first, so 1 becomes {0, 0, 0, 1} and -1 becomes four 0xFF
        // bytes.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static int byteToInt(byte[] data) {
        // Only the first four bytes are read; a shorter array makes ByteBuffer throw
        // BufferUnderflowException, and any extra bytes are ignored.
        return ByteBuffer.wrap(data).getInt();
    }

    public static byte[] shortToByte(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static short byteToShort(byte[] data) {
        return ByteBuffer.wrap(data).getShort();
    }

    public static byte[] longToByte(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static long byteToLong(byte[] data) {
        return ByteBuffer.wrap(data).getLong();
    }

    public static byte[] doubleToByte(double value) {
        return ByteBuffer.allocate(8).putDouble(value).array();
    }

    public static double byteToDouble(byte[] data) {
        return ByteBuffer.wrap(data).getDouble();
    }

    /**
     * The printed stack trace, causes included.
     */
    public static String getThrowableString(Throwable e) {
        StringWriter writer = new StringWriter();
        // The PrintWriter is not closed, which leaves nothing unwritten because StringWriter keeps
        // everything in memory.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
