/*
 * Blocking thread-per-connection server: start accepts sockets in a loop, rejects blacklisted
 * addresses and any connection beyond the limit, and hands each accepted socket to a
 * DealRecvThread that invokes methods of this object. The live connection count is raised here
 * before the thread starts and lowered by that thread when its socket ends.
 */
package net.elbevio;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Srpc 的server端
 */
public class SrpcServer {
	private int maxCount;

	private AtomicInteger connectCount = new AtomicInteger();
	/**
	 * A Vector lets addBlacklist run from other threads while the accept loop reads the list;
	 * entries must match the peer's textual host address exactly.
	 */
	private Vector<String> blackIp = new Vector<String>();

	private ServerSocket serverSocket = null;

	private AtomicBoolean stop = new AtomicBoolean();
	
	public SrpcServer() {
		maxCount = Integer.MAX_VALUE;
		stop.set(false);
	}

	/***
	 * 启动server 无最大连接数限制
	 * 
	 * @param port
	 *           --  端口
	 * @throws IOException 
	 * 
	 */
	public void start(int port) throws IOException {
		start(port, Integer.MAX_VALUE);
	}

	/**
	 * 启动server
	 * 
	 * @param bindIp
	 *            -- 绑定的ip
	 * @param port
	 *            -- 端口
	 * @param maxCount
	 *            -- 最大连接数
	 * @throws IOException 
	 */
	public void start(String bindIp,int port, int maxCount) throws IOException {
		this.maxCount = maxCount;
		
		if (serverSocket == null) {
			// maxCount is also used as the listen backlog; the socket is created only on the first
			// start, so later calls keep its original port and address.
			serverSocket = new ServerSocket(port, maxCount,InetAddress.getByName(bindIp));
		}
		
		// start does not return while stop is false, which the constructor sets.
		while (!stop.get()) {
			Socket socket = serverSocket.accept();

			String ip = socket.getInetAddress().getHostAddress();

			if (checkIp(ip) || !canConect()) {
				socket.close();
				continue;
			}

			addConnect();

			Thread thread = new DealRecvThread(socket, this);
			thread.start();
		}
	}

	/**
	 * 启动server
	 * 
	 * @param port
	 *            -- 端口
	 * @param maxCount
	 *            -- 最大连接数
	 * @throws IOException 
	 */
	public void start(int port, int maxCount) throws IOException {
		start("0.0.0.0", port, maxCount);
	}

	/***
	 * 加入黑名单
	 * 
	 * @param ip
	 */
	public void addBlacklist(String ip) {
		blackIp.add(ip);
	}

	protected boolean canConect() {
		// The comparison is strict: with maxCount 2, a third connection is refused while two are
		// live.
		return maxCount > connectCount.intValue();
	}

	protected void addConnect() {
		connectCount.incrementAndGet();
	}

	/***
	 * 通讯链接减少
	 */
	protected void decrementConnect() {
		connectCount.decrementAndGet();
	}

	protected final boolean checkIp(String ip) {
		return blackIp.contains(ip);
	}
}
