/*
 * Checks against a bare loopback ServerSocket that the shared ConnectFactory in pooled mode hands
 * back the same Connection after close, and opens a new one once that connection has been cleared.
 */
package net.elbevio.connect;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class ConnectFactoryTest {

    @Test(timeout = 10000)
    public void pooledSocketIsReusedUntilCleared() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            ConnectFactory factory = ConnectFactory.getConnectFactory();
            factory.setMod(true);
            int port = server.getLocalPort();

            Connection first = factory.getConnet("127.0.0.1", port);
            server.accept();
            // In pooled mode close returns the connection for reuse, so the next request for the
            // same host and port gets the same object.
            first.close();
            Connection again = factory.getConnet("127.0.0.1", port);
            assertSame(first, again);

            ((PoolableConnect) again).clear();
            again.close();
            Connection fresh = factory.getConnet("127.0.0.1", port);
            assertNotSame(first, fresh);
            server.accept();
            fresh.close();
        }
    }
}
