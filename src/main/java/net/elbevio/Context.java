/*
 * Per-connection request state: the server thread fills it with the peer address, frame length,
 * command name and body bytes, and passes it as the first argument of each invoked method. The
 * body buffer keeps growing across append calls, so the reader must call clearBuff between
 * requests.
 */
package net.elbevio;

import java.io.ByteArrayOutputStream;

/**
 * 消息上下文
 */
public class Context {
	private int packageLength;
	private String cmd;
	/**
	 * Collects the request body; getBodyBytes returns a copy of everything appended since the last
	 * clearBuff.
	 */
	private ByteArrayOutputStream boutput = new ByteArrayOutputStream();
	private String ip;
	private int port;
	private Object invObject;
	private byte type;

	public Context() {
		// -1 marks that no frame header has been read yet.
		this.packageLength = -1;
	}

	public int getPackageLength() {
		return packageLength;
	}

	public void setPackageLength(int packageLength) {
		this.packageLength = packageLength;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	protected void append(byte[] buf, int offset, int length) {
		boutput.write(buf, offset, length);
	}

	protected void append(byte[] buf) {
		boutput.write(buf, 0, buf.length);
	}

	protected void append(byte b) {
		boutput.write(b);
	}

	protected byte[] getBodyBytes() {
		return boutput.toByteArray();
	}

	public Object getInvObject() {
		return invObject;
	}

	public void setInvObject(Object invObject) {
		this.invObject = invObject;
	}

	protected void clearBuff() {
		boutput.reset();
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}
}
