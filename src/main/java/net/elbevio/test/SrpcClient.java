/*
 * Demo client extending SprcClient that calls the remote methods test and test1 through the
 * inherited call. Each call passes an argument tuple and prints every item of the tuple it gets
 * back. main connects to the local host on port 8080 and sends the test1 request repeatedly.
 */
package net.elbevio.test;

import net.elbevio.SprcClient;
import net.elbevio.SrpcNetException;
import net.elbevio.SrpcServerException;
import net.elbevio.core.DataTuple;
import net.elbevio.core.DataType;
import net.elbevio.core.SrpcDateTime;
import net.elbevio.core.SrpcLong;
import net.elbevio.core.SrpcPackeageException;
import net.elbevio.core.SrpcString;
import net.elbevio.core.UnsupportedSprcDataType;

public class SrpcClient extends SprcClient {

    /**
     * Incremented before each send, so the first test call passes 1.
     */
    private long id = 0;

    public SrpcClient(String addr, int port) {
        super(addr, port);
    }

    public void send() throws UnsupportedSprcDataType, SrpcNetException, SrpcServerException, SrpcPackeageException {
        DataTuple args = new DataTuple();

        id++;
        args.addDataItem(DataType.srpc_long, new SrpcLong(id));
        args.addDataItem(DataType.srpc_datetime, new SrpcDateTime());
        // The argument order matches the server's test signature: a long, then a date-time.
        DataTuple dataTuple = call("test", args);
        for (int i = 0; i < dataTuple.getDataTupleItemCount(); i++) {
            System.out.println(dataTuple.getObject(i));
        }
    }

    public void send1() throws UnsupportedSprcDataType, SrpcNetException, SrpcServerException, SrpcPackeageException {
        DataTuple args = new DataTuple();

        // The text is multibyte, and SrpcString encodes it with the platform default charset.
        String text = "三岁的毛毛听见爸爸叫妈妈小宝贝，向爸爸抗议道：妈妈不是小宝贝，我才是小宝贝。爸爸问：那我该叫妈妈什么？毛毛说：叫老宝贝吧。 三岁的毛毛听见爸爸叫妈妈小宝贝，向爸爸抗议道：妈妈不是小宝贝，我才是小宝贝。爸爸问：那我该叫妈妈什么？毛毛说：叫老宝贝吧。";

        args.addDataItem(DataType.srpc_string, new SrpcString(text));

        args.addDataItem(DataType.srpc_datetime, new SrpcDateTime());
        DataTuple dataTuple = call("test1", args);
        for (int i = 0; i < dataTuple.getDataTupleItemCount(); i++) {
            System.out.println(dataTuple.getObject(i));
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws UnsupportedSprcDataType, SrpcNetException, SrpcServerException, SrpcPackeageException, InterruptedException {
        SrpcClient client = new SrpcClient("127.0.0.1", 8080);
        int i = 1;
        // Starts at 1 and stops below 10000, so send1 runs 9999 times; any exception ends both the
        // loop and main.
        while (i < 10000) {
            client.send1();
            i++;
        }

    }
}
