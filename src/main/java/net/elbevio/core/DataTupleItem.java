/*
 * Pairs a type byte with a non-null SrpcData value. The type must be one that DataType supports,
 * but it is not compared with the value's class here. getBytes gives only the value's encoding,
 * without the type or the length.
 */
package net.elbevio.core;

public class DataTupleItem {

    /**
     * 内容
     */
    private SrpcData content;
    /**
     * 数据类型
     */
    private byte dataType;

    public DataTupleItem(byte dataType, SrpcData content) throws UnsupportedSprcDataType {
        if (content == null) {
            throw new NullPointerException();
        }
        if (!DataType.isSupportType(dataType)) {
            throw new UnsupportedSprcDataType();
        }
        this.content = content;
        this.dataType = dataType;
    }

    public byte getDataType() {
        return dataType;
    }

    public Object getContent() {
        return content;
    }

    public byte[] getBytes() {
        return content.getByte();
    }
}
