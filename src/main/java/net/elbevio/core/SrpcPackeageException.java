/*
 * Checked exception carrying an optional message, with no cause attached.
 */
package net.elbevio.core;

public class SrpcPackeageException extends Exception {

    public SrpcPackeageException() {
    }

    public SrpcPackeageException(String msg) {
        super(msg);
    }
}
