/*
 * Defines the one-byte type tags that DataTuple writes and maps between tags and SrpcData classes.
 * getSupportObject decodes a value from its payload bytes, and getDefaultObject builds the
 * starting value for a new table cell. objectMatchDataType checks a value's class against a tag,
 * and isSupportType accepts exactly the ten tags declared here.
 */
package net.elbevio.core;

public class DataType {

    /**
     * These values are written into encoded data, so changing one breaks data that was already
     * encoded with it.
     */
    public final static byte srpc_boolean = 0;
    public final static byte srpc_byte = 1;
    public final static byte srpc_short = 2;
    public final static byte srpc_int = 4;
    public final static byte srpc_long = 8;
    public final static byte srpc_double = 16;
    public final static byte srpc_string = 64;
    public final static byte srpc_binary = 65;
    public final static byte srpc_nettable = 66;
    public final static byte srpc_datetime = 67;

 

    /**
     * Called by DataTuple.decodeDataTupe with the payload of one item.
     */
    public static SrpcData getSupportObject(byte type, byte[] data) throws UnsupportedSprcDataType {
        switch (type) {
            case srpc_boolean:
                // Only the first byte is read: zero is false and any other value is true. An empty
                // array throws ArrayIndexOutOfBoundsException.
                if (data[0] == 0) {
                    return new SrpcBoolean(false);
                } else {
                    return new SrpcBoolean(true);
                }
            case srpc_byte:
                return new SrpcByte(data);
            case srpc_short:
                return new SrpcShort(data);
            case srpc_int:
                return new SrpcInt(data);
            case srpc_long:
                return new SrpcLong(data);
            case srpc_double:
                return new SrpcDouble(data);
            case srpc_string:
                return new SrpcString(data);
            case srpc_binary:
                return new SrpcBinary(data);
            case srpc_datetime:
                return new SrpcDateTime(data);
            // srpc_nettable has no case here, so it reaches the exception along with unknown tags.
            default:
                break;
        }
        throw new UnsupportedSprcDataType("type " + type);
    }

    /**
     * NetTable uses this to fill new cells. Int, byte and double start at zero, a string at "",
     * binary empty, and a datetime at the current clock time.
     */
    public static SrpcData getDefaultObject(byte type) throws UnsupportedSprcDataType {
        switch (type) {
            case srpc_boolean:
                return new SrpcBoolean(false);
            case srpc_byte:
                return new SrpcByte();
            case srpc_short:
                return new SrpcShort();
            case srpc_int:
                return new SrpcInt();
            case srpc_long:
                return new SrpcLong();
            case srpc_double:
                return new SrpcDouble();

            case srpc_string:
                return new SrpcString("");
            case srpc_binary:
                return new SrpcBinary();
            case srpc_nettable:
                return new NetTable();
            case srpc_datetime:
                return new SrpcDateTime();
            default:
                throw new UnsupportedSprcDataType("type " + type);
        }
    }

    /**
     *
     * 判断数据类型和数据是否一致
     *
     *
     *
     * @param type 数据类型
     *
     * @param data 数据
     *
     *
     *
     * @return 如果 数据类型 和 数据 一致 返回true；反之返回false
     */
    public static boolean objectMatchDataType(byte type, SrpcData data) throws UnsupportedSprcDataType {
        // An unknown tag gives false here rather than an exception.
        switch (type) {
            case srpc_boolean:
                return data instanceof SrpcBoolean;
            case srpc_byte:
                return data instanceof SrpcByte;
            case srpc_short:
                return data instanceof SrpcShort;
            case srpc_int:
                return data instanceof SrpcInt;
            case srpc_long:
                return data instanceof SrpcLong;
            case srpc_double:
                return data instanceof SrpcDouble;
            case srpc_string:
                return data instanceof SrpcString;
            case srpc_binary:
                return data instanceof SrpcBinary;
            case srpc_nettable:
                return data instanceof NetTable;
            case srpc_datetime:
                return data instanceof SrpcDateTime;
            default:
                return false;
        }
    }

    /**
     *
     * 判断并返回数据类型是否可支持
     *
     *
     *
     * @param type 所要测试的类型
     *
     *
     *
     * @return 如果支持则返回true，反之则返回false
     */
    public static boolean isSupportType(byte type) {
        // Each of the ten declared tags returns true, and DataTupleItem and NetTableHeader call
        // this before accepting a type. For example, 3 falls between srpc_short and srpc_int and
        // is rejected.
        switch (type) {
            case srpc_boolean:
                return true;
            case srpc_byte:
                return true;
            case srpc_short:
                return true;
            case srpc_int:
                return true;
            case srpc_long:
                return true;
            case srpc_double:
                return true;
            case srpc_string:
                return true;
            case srpc_binary:
                return true;
            case srpc_nettable:
                return true;
            case srpc_datetime:
                return true;
            default:
                return false;
        }
    }
}
