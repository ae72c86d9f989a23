/*
 * Wraps one socket, opened at construction, so that it can live in a keyed pool. The pool
 * callbacks check whether the socket is alive and close it for good. close() from the Connection
 * side does not close the socket; it returns this object to the pool found through its Key.
 */
package net.elbevio.connect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import net.elbevio.pools.Poolable;

public class PoolableConnect implements Poolable, Connection {

    private Socket socket;
    private Key key;

  
    /**
     * Connects at once; a failed lookup or connect throws, so no half-built object exists.
     */
    public PoolableConnect(String ip, int port, Key key) throws UnknownHostException, IOException {
        this.key = key;
        socket = new Socket(ip, port);
    }
   
    public void reset() {
        //不需要重置
    }

    /**
     * Closes the socket for good; an IOException raised while closing is ignored.
     */
    public void clear() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ioe) {
            }
        }
    }

    /**
     * Live only if the socket is connected, not closed, and not shut down for input or output.
     */
    public boolean isActive() {
        if (socket == null) {
            return false;
        } else {
            return socket.isConnected() && (!socket.isClosed()) && (!socket.isInputShutdown()) && (!socket.isOutputShutdown());
        }
    }
    public boolean needClear(){
       return false;
    }
    @Override
    public InputStream getInputStream() throws IOException {
        if (socket != null) {
            return socket.getInputStream();
        } else {
            return null;
        }
    }
    @Override
    public OutputStream getOutputStream() throws IOException {
        if (socket != null) {
            return socket.getOutputStream();
        }else{
            return null;
        }
    }
    @Override
    public void setTimeOut(int time) throws IOException{
        if (socket != null) {
            socket.setSoTimeout(time);
        }
    }
    /**
     * Returns this connection to its pool under its own key instead of closing the socket; any
     * failure is printed and not rethrown.
     */
    @Override
    public void close() {
        try {
            key.getPool().returnObject(key, this);
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
}
