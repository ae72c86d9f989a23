/*
 * Writes a hand-built frame of an int 9, a byte 1 and an int 0, then runs RecvieData on the
 * accepted socket in the test thread.
 */
package net.elbevio.test;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class RecvieDataTest {

    @Test(timeout = 10000)
    public void emptyCommandAndBodyAreDumped() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                Socket client = new Socket(server.getInetAddress(), server.getLocalPort())) {
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            out.writeInt(9);
            out.writeByte(1);
            out.writeInt(0);
            out.flush();
            // run is called directly, so the test passes when run returns within 10 seconds
            // without throwing.
            new RecvieData(server.accept()).run();
        }
    }
}
