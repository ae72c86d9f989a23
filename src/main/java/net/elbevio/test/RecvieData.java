/*
 * Debug server that accepts connections on port 8080 and reads one framed request per connection
 * on its own thread, printing the parts. The frame is read as a 4-byte total length, one byte, a
 * 4-byte command length, the command bytes, and then a body whose length is derived from the
 * total. The body is decoded with DataTuple.decodeDataTupe and each item is printed. The socket is
 * closed when run ends, whatever the outcome.
 */
package net.elbevio.test;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.elbevio.core.DataTuple;
import net.elbevio.core.SrpcPackeageException;
import net.elbevio.core.UnsupportedSprcDataType;

class RecvieData implements Runnable {

    private Socket socket = null;

    public RecvieData(Socket socket) {
        this.socket = socket;
        System.out.println(socket.getRemoteSocketAddress().toString());
    }

    @Override
    public void run() {
        try {
            DataInputStream dinput = new DataInputStream(socket.getInputStream());
            System.out.println(dinput.available());
            int packageLength = dinput.readInt();
            System.out.println(packageLength);
            System.out.println(dinput.readByte());
            int cmdLength = dinput.readInt();
            System.out.println(cmdLength);
            byte[] cmd = readData(dinput, cmdLength);
            System.out.println(new String(cmd));
            // The total is treated as covering its own 4-byte field, the single byte, the 4-byte
            // command length and the command. For example, a total of 50 with a command length of
            // 4 leaves 50-4-4-4-1 = 37 body bytes; a negative result makes readData throw.
            int bodyLength = packageLength - 4 - 4 - cmdLength - 1;
            byte[] body = readData(dinput, bodyLength);
            System.out.println(body.length);
            DataTuple dt = null;
            try {
                dt = DataTuple.decodeDataTupe(body);
            } catch (SrpcPackeageException ex) {
                Logger.getLogger(RecvieData.class.getName()).log(Level.SEVERE, null, ex);
            } catch (UnsupportedSprcDataType ex) {
                Logger.getLogger(RecvieData.class.getName()).log(Level.SEVERE, null, ex);
            }
            // A decode failure has already been logged, so return without printing anything;
            // finally still closes the socket.
            if (dt == null) {
                return;
            }
            int count = dt.getDataTupleItemCount();
            for (int i = 0; i < count; i++) {
                System.out.println(dt.getObject(i));
            }
        } catch (IOException ex) {
            Logger.getLogger(RecvieData.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                socket.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Listens on port 8080, as the demo server does, and dumps one request from each connection.
     */
    public static void main(String[] args) throws IOException {
        ServerSocket serverSocket = new ServerSocket(8080);
        while (true) {
            new Thread(new RecvieData(serverSocket.accept())).start();
        }
    }

    /**
     * 阻塞读取数据
     */
    private synchronized byte[] readData(InputStream in, int length) throws IOException {
        if (length == 0) {
            return new byte[0];
        }
        if (length < 0) {
            throw new IOException(String.format("invalid length %d", length));
        }
        // Starts with at most 8192 bytes and doubles, capped at length, only as data arrives. For
        // example, a length of 20000 grows the buffer 8192 -> 16384 -> 20000.
        byte[] data = new byte[Math.min(length, 8192)];
        int count = 0;
        int readCount = 0;
        while (count < length) {
            if (count == data.length) {
                data = Arrays.copyOf(data, (int) Math.min((long) data.length * 2, length));
            }
            readCount = in.read(data, count, data.length - count);
            // read returns -1 at end of stream, so fewer than length bytes ever arrived.
            if (readCount == -1) {
                throw new IOException(String.format("EOF may read %d but read %d", length, count));
            }
            count = count + readCount;
        }
        return data;
    }

}
