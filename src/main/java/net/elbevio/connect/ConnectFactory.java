/*
 * Hands out a Connection to a given ip and port. In the default long mode the connection is
 * borrowed from one keyed pool that all callers share; with long mode off, each call opens a fresh
 * SocketConnection. The factory and the pool are both created lazily with double-checked locking
 * on the same lock object, and the volatile fields make a fully built instance visible to other
 * threads.
 */
package net.elbevio.connect;

import java.io.IOException;
import java.net.UnknownHostException;

import net.elbevio.pools.impl.GenericKeyedObjectPool;

public class ConnectFactory {
    
    private static volatile ConnectFactory conFactory;
    private static volatile GenericKeyedObjectPool<Key, PoolableConnect, PoolableFactory> pool;
    private static Object objLock = new Object();
    /**
     * True by default, so pooling is used unless setMod(false) is called first.
     */
    private boolean longMode = true;

    private ConnectFactory() {
    }

    public static ConnectFactory getConnectFactory() {
        if (conFactory == null) {
            synchronized (objLock) {
                if (conFactory == null) {
                    conFactory = new ConnectFactory();
                }
            }
        }
        return conFactory;
    }

    public void setMod(boolean longMode) {
        this.longMode = longMode;
    }

    public Connection getConnet(String ip, int port) throws UnknownHostException, IOException, Exception {
        if (!longMode) {
            return new SocketConnection(ip, port);
        } else {
            if (pool == null) {
                synchronized (objLock) {
                    if (pool == null) {
                        pool = new GenericKeyedObjectPool<Key, PoolableConnect, PoolableFactory>(100, new PoolableFactory());
                    }
                }
            }
            // A new Key is built on each call and carries the pool reference, which
            // PoolableConnect.close() later uses to hand the connection back.
            Key key = new Key(ip, port,pool);
            return pool.borrowObject(key);
        }

    }
}
