/*
 * Common contract for a stream connection, met both by a direct socket wrapper and by a pooled
 * connection whose close() returns it to its pool.
 */
package net.elbevio.connect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Connection {

    public InputStream getInputStream()throws IOException;
    public OutputStream getOutputStream()throws IOException;
    public void setTimeOut(int time)throws IOException;
    public void close(); 
}
