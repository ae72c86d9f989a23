/*
 * Checked exception the client throws when a reply's status is nonzero, carrying the server's
 * error text.
 */
package net.elbevio;

/**
 * rpc 调用时发生异常
 */
public class SrpcServerException extends Exception{

	public SrpcServerException(){
		super();
	}
	
	public SrpcServerException(String msg){
		super(msg);
	}
}
