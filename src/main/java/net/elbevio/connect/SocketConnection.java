/*
 * Wraps one socket opened in the constructor and exposes its streams and read timeout directly,
 * with no pooling. close() closes the socket and ignores any IOException.
 */
package net.elbevio.connect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketConnection implements Connection {

    private Socket socket;

    public SocketConnection(String ip, int port) throws UnknownHostException, IOException {
        socket = new Socket(ip, port);
    }
    @Override
    public InputStream getInputStream() throws IOException{
        return socket.getInputStream();
    }
    @Override
    public OutputStream getOutputStream()throws IOException{
       return socket.getOutputStream();
    }
    @Override
    public void setTimeOut(int time)throws IOException{
        // Sets SO_TIMEOUT in milliseconds; zero means reads block without limit.
        socket.setSoTimeout(time);
    }
    @Override
    public void close(){
        try {
            socket.close();
        } catch (IOException ioe) {
        }
    }
}
