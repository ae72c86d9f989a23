/*
 * Holds an ordered list of typed values and converts it to and from a flat byte stream. Each item
 * is written as one type byte, then a four-byte big-endian length, then the value's own bytes.
 * decodeDataTupe reads the same layout back and builds each value through
 * DataType.getSupportObject. The typed getters read an item by position and throw
 * UnsupportedSprcDataType when its value is of another class.
 */
package net.elbevio.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

public class DataTuple {
    /**
     * 存储DataTupleItem数据列表
     *
     * @see DataTupleItem
     */
    private LinkedList<DataTupleItem> item;

    public DataTuple() {
        item = new LinkedList<DataTupleItem>();
    }

    /**
     *
     * 向DataTuple中添加一个数据项
     *
     *
     *
     * @param type 该数据项的类型，参考DataType
     *
     * @param obj 该数据项的数据,数据类型必须和type一致styring->srpc_string
     *
     * @see #addDataItem(net.elbevio.core.DataTupleItem)
     *
     * @see DataType
     */
    public void addDataItem(byte type, SrpcData obj) throws UnsupportedSprcDataType {
        // DataTupleItem rejects a null value or an unsupported type before anything is added.
        item.add(new DataTupleItem(type, obj));
    }

    public void addDataItem(DataTupleItem dti) {
        if (dti == null) {
            throw new NullPointerException();
        }
        item.add(dti);
    }

    public void setDataItem(int index, DataTupleItem dti) {
        item.set(index, dti);
    }

    /**
     *
     * 获取一个数据项
     *
     *
     *
     * @param i 数据项的顺序
     *
     *
     *
     * @return 对应的数据项
     *
     * @exception IndexOutOfBoundsException - if i < 0 or i >= this.item.size().
     */
    public Object getObject(int i) {
        // A negative index passes this check and is then rejected by LinkedList.get with the same
        // exception.
        if (i >= item.size()) {
            throw new IndexOutOfBoundsException();
        }
        return item.get(i).getContent();
    }

    /**
     *
     * 获取一个数据项类型
     *
     *
     * @param i 数据项的顺序
     *
     *
     *
     * @return 对应的数据项类型
     *
     * @exception IndexOutOfBoundsException - if i < 0 or i >= this.item.size().
     */
    public byte getDataType(int i) {
        if (i >= item.size()) {
            throw new IndexOutOfBoundsException();
        }
        return item.get(i).getDataType();
    }

    public int getInt(int i) {
        Object obj = getObject(i);
        // The type is judged by the value's class, not by the stored type byte.
        if (obj instanceof SrpcInt) {
            return ((SrpcInt) obj).getValue();
        }
        throw new UnsupportedSprcDataType("is not int may " + getDataType(i));
    }
    public void setInt(int i) {
        setDataItem(i, new DataTupleItem(DataType.srpc_int, new SrpcInt(i)));
    }

    public int getShort(int i) {
        Object obj = getObject(i);
        if (obj instanceof SrpcShort) {
            return ((SrpcShort) obj).getValue();
        }
        throw new UnsupportedSprcDataType("is not short may " + getDataType(i));
    }
     public void setInt(int index,short i) {
      setDataItem(index, new DataTupleItem(DataType.srpc_int, new SrpcInt(i)));
    }

    /**
     *
     * 获取数据列表中数据的数量
     *
     *
     *
     * @return 数据列表中数据的数量
     */
    public int getDataTupleItemCount() {
        return item.size();
    }

    /**
     *
     * DataTuple 将数据流以一定格式(<索引类型> <数据长度> <数据>)组装成二进制数据流
     *
     *
     *
     * @return 组装成的二进制数据流
     */
    private byte[] encodeDataTuple() throws IOException {
        ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        DataOutputStream dataOutput = new DataOutputStream(boutput);
        Iterator<DataTupleItem> it = item.iterator();
        while (it.hasNext()) {
            DataTupleItem dti = it.next();
            byte[] data = dti.getBytes();
            // write(int) keeps only the low eight bits, which hold the whole type byte.
            dataOutput.write(dti.getDataType());
            // writeInt emits the length big-endian, matching readInt in decodeDataTupe; for
            // example, one int item with a four-byte value encodes as 1 + 4 + 4 = 9 bytes.
            dataOutput.writeInt(data.length);
            dataOutput.write(data);
        }
        // A tuple with no items yields null rather than an empty array; decodeDataTupe turns both
        // null and empty input back into an empty tuple.
        if (boutput.size() <= 0) {
            return null;
        }
        return boutput.toByteArray();
    }

    /**
     *
     * DataTuple 通过该方法解析二进制数据流，将其组装成DataTuple
     *
     *
     *
     * @param buff 二进制数据流
     *
     *
     *
     * @return 组装成的DataTuple
     */
    public static DataTuple decodeDataTupe(byte[] buff) throws SrpcPackeageException, UnsupportedSprcDataType, IOException {
        DataTuple dt = new DataTuple();
        if (buff == null || buff.length == 0) {
            return dt;
        }
        DataInputStream dinput = new DataInputStream(new ByteArrayInputStream(buff));
        // Each pass consumes exactly one item until no bytes remain; if fewer than four length
        // bytes are left, readInt throws EOFException.
        while (dinput.available() > 0) {
            try {
                byte tag = (byte) dinput.read();
               // Tags 128 to 255 read back as negative bytes and are rejected as malformed.
               if(tag < 0){
                 throw  new SrpcPackeageException();
               }
                int length = dinput.readInt();
                // The declared length must fit in what remains, so an oversized length is rejected
                // before allocation. Example: the bytes 4,0,0,0,4 followed by four data bytes give
                // tag 4 and length 4 with 4 bytes available, which makes one item and leaves
                // nothing to read.
                if (length < 0 || length > dinput.available()) {
                    throw new SrpcPackeageException();
                }
                byte[] data = new byte[length];
                // A ByteArrayInputStream fills all length bytes here, because length was already
                // checked against available().
                dinput.read(data, 0, data.length);
                // A tag with no decoder throws UnsupportedSprcDataType. An empty data array for a
                // one-byte type makes data[0] throw, and the catch below turns that into
                // SrpcPackeageException.
                SrpcData srpcData = DataType.getSupportObject(tag, data);
                dt.addDataItem(tag, srpcData);
            } catch (IndexOutOfBoundsException idex) {
                SrpcPackeageException spe = new SrpcPackeageException();
                spe.initCause(idex);
                throw spe;
            }
        }
        return dt;
    }

    /**
     *
     * 获取DataTuple的二进制数据流，将DataTuple数据组装成可以直接用于Socket传输的二进制数据流
     *
     *
     *
     * @return 组装成的二进制数据流
     */
    public byte[] getBytes() throws IOException {
        // Returns null for an empty tuple, as encodeDataTuple does.
        return encodeDataTuple();
    }
}
