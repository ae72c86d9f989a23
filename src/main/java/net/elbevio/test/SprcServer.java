/*
 * Demo RPC server extending SrpcServer, started on port 8080 by main. Its test and test1 methods
 * take a Context and two argument wrappers, ignore the arguments, and each return a tuple holding
 * the byte 1 and the string 你好.
 */
package net.elbevio.test;

import java.io.IOException;

import net.elbevio.Context;
import net.elbevio.SrpcServer;
import net.elbevio.core.DataTuple;
import net.elbevio.core.DataTupleItem;
import net.elbevio.core.DataType;
import net.elbevio.core.SrpcByte;
import net.elbevio.core.SrpcDateTime;
import net.elbevio.core.SrpcLong;
import net.elbevio.core.SrpcString;

public class SprcServer extends SrpcServer {

    public static void main(String[] args) throws IOException {
        SprcServer srpc = new SprcServer();
        srpc.start(8080, 1);

    }

    public DataTuple test(Context context, SrpcLong id, SrpcDateTime dateTime) {
        DataTuple t = new DataTuple();
        t.addDataItem(DataType.srpc_byte, new SrpcByte((byte) 1));
        // Both addDataItem forms are used here: one taking a type plus a value, and one taking a
        // prebuilt DataTupleItem.
        t.addDataItem(new DataTupleItem(DataType.srpc_string, new SrpcString("你好")));
        return t;
    }

    public DataTuple test1(Context context, SrpcString string, SrpcDateTime dateTime) {
        DataTuple t = new DataTuple();
        t.addDataItem(DataType.srpc_byte, new SrpcByte((byte) 1));
        t.addDataItem(new DataTupleItem(DataType.srpc_string, new SrpcString("你好")));
        return t;
    }
}
