/*
 * Unchecked exception that NetTableHeader throws for duplicate or missing column names and
 * unsupported types.
 */
package net.elbevio.core;

public class SrpcException extends RuntimeException{

    public SrpcException(){}
    public SrpcException(String msg){
        super(msg);
    }
}
