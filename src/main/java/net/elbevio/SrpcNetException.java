/*
 * Checked exception the client raises for connect, send and receive failures.
 */
package net.elbevio;

/***
 * rpc通讯的时候，因某些原因发生异常
 */
public class SrpcNetException extends Exception {

	public SrpcNetException() {
		super();
	}

	public SrpcNetException(String msg) {
		super(msg);
	}
}
