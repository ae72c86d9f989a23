/*
 * Runs a Server subclass over real loopback sockets and checks through SprcClient that pooled and
 * one-off calls reach it, that a missing or throwing handler comes back as SrpcServerException,
 * and that refused, blacklisted, over-limit and silent connections surface as SrpcNetException.
 * start picks a free port, launches the server on a daemon thread and retries a first call until
 * the server answers.
 */
package net.elbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import net.elbevio.core.DataTuple;
import net.elbevio.core.DataType;
import net.elbevio.core.SrpcInt;
import net.elbevio.core.SrpcString;

import org.junit.Test;

public class SrpcCallTest {

	public static class Server extends SrpcServer {
		public DataTuple next(Context context, SrpcInt value) {
			DataTuple t = new DataTuple();
			// next replies with one int one greater than its argument, so number(5) yields 6 and
			// number(-2) yields -1.
			t.addDataItem(DataType.srpc_int, new SrpcInt(value.getValue() + 1));
			return t;
		}

		public DataTuple peer(Context context) {
			DataTuple t = new DataTuple();
			// Item 0 is the peer's ip and item 1 its port, the order contextOnlyMethodSeesThePeer
			// reads them in.
			t.addDataItem(DataType.srpc_string, new SrpcString(context.getIp()));
			t.addDataItem(DataType.srpc_int, new SrpcInt(context.getPort()));
			return t;
		}

		public DataTuple fail(Context context) {
			// This message is what remoteErrorsCarryTheServerTrace looks for in the client's
			// exception.
			throw new IllegalStateException("handler failed");
		}
	}

	private static DataTuple number(int value) {
		DataTuple t = new DataTuple();
		t.addDataItem(DataType.srpc_int, new SrpcInt(value));
		return t;
	}

	private static int freePort() throws IOException {
		// Port 0 asks the system for a free port; the socket closes on return, so the number is
		// free for the server, or, in nothingListeningIsANetError, left with nothing listening.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}

	/**
	 * Starts the server on a daemon thread and returns a client whose first, pooled call has
	 * reached it, so that call's socket stays open in the pool.
	 */
	private static SprcClient start(final Server server, final int maxCount) throws Exception {
		final int port = freePort();
		Thread thread = new Thread(() -> {
			// An IOException from start is swallowed, so a server that never binds shows up as the
			// retry loop below running out and rethrowing its last SrpcNetException.
			try {
				server.start("127.0.0.1", port, maxCount);
			} catch (IOException e) {
			}
		});
		// A daemon thread keeps a still-running server from stopping the JVM from exiting after
		// the tests.
		thread.setDaemon(true);
		thread.start();
		SprcClient client = new SprcClient("127.0.0.1", port);
		// Up to 101 attempts 50 ms apart, about five seconds, well inside each test's 20 second
		// timeout; the attempt with i == 100 rethrows.
		for (int i = 0;; i++) {
			try {
				assertEquals(2, client.call("next", number(1)).getInt(0));
				return client;
			} catch (SrpcNetException e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	private static void assertNetError(SprcClient client) throws Exception {
		try {
			// Only SrpcNetException passes; an SrpcServerException or any other exception
			// propagates and fails the test.
			client.call("next", number(1));
			fail("call went through");
		} catch (SrpcNetException e) {
		}
	}

	@Test(timeout = 20000)
	public void callsReachTheServerPooledAndOneOff() throws Exception {
		SprcClient client = start(new Server(), Integer.MAX_VALUE);
		assertEquals(6, client.call("next", number(5)).getInt(0));
		// setMode(false) makes the next call use a one-off connection instead of the pooled one.
		client.setMode(false);
		assertEquals(-1, client.call("next", number(-2)).getInt(0));
	}

	@Test(timeout = 20000)
	public void contextOnlyMethodSeesThePeer() throws Exception {
		SprcClient client = start(new Server(), Integer.MAX_VALUE);
		DataTuple reply = client.call("peer", new DataTuple());
		assertEquals("127.0.0.1", reply.getObject(0).toString());
		assertTrue(reply.getInt(1) > 0);
	}

	@Test(timeout = 20000)
	public void remoteErrorsCarryTheServerTrace() throws Exception {
		SprcClient client = start(new Server(), Integer.MAX_VALUE);
		try {
			client.call("missing", new DataTuple());
			fail("missing method called");
		} catch (SrpcServerException e) {
			assertTrue(e.getMessage().contains("NoSuchMethodException"));
		}
		try {
			client.call("fail", new DataTuple());
			fail("failing method returned");
		} catch (SrpcServerException e) {
			assertTrue(e.getMessage().contains("handler failed"));
		}
	}

	@Test(timeout = 20000)
	public void nothingListeningIsANetError() throws Exception {
		// Nothing listens on this port, so both pooled and one-off calls must fail with a network
		// error.
		SprcClient client = new SprcClient("127.0.0.1", freePort());
		assertNetError(client);
		client.setMode(false);
		assertNetError(client);
	}

	@Test(timeout = 20000)
	public void blacklistedIpIsClosed() throws Exception {
		Server server = new Server();
		SprcClient client = start(server, Integer.MAX_VALUE);
		// The blacklist is added after the pooled socket is open, so a one-off call is needed to
		// make a new connection that the server closes.
		server.addBlacklist("127.0.0.1");
		client.setMode(false);
		assertNetError(client);
	}

	@Test(timeout = 20000)
	public void connectionsOverTheLimitAreClosed() throws Exception {
		// With maxCount 1 the pooled socket left open by start holds the only allowed connection,
		// so the one-off call's second connection is closed.
		SprcClient client = start(new Server(), 1);
		client.setMode(false);
		assertNetError(client);
	}

	@Test(timeout = 10000)
	public void silentServerTimesOut() throws Exception {
		// This socket never accepts or answers, but its backlog lets the connect succeed, so the
		// call fails only when the 300 ms timeout runs out.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			SprcClient client = new SprcClient("127.0.0.1", silent.getLocalPort(), 300,
					TimeUnit.MILLISECONDS);
			client.setMode(false);
			assertNetError(client);
		}
	}
}
