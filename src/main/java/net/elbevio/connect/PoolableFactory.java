/*
 * Creates, checks and discards PoolableConnect objects for the keyed pool, each make opening one
 * new socket to the key's address.
 */
package net.elbevio.connect;

import net.elbevio.pools.KeyedPoolableFactory;

public class PoolableFactory implements KeyedPoolableFactory<Key, PoolableConnect> {

    @Override
    public PoolableConnect makeObject(Key key) throws Exception {
        // The key is passed through so that the connection can find its pool again in close().
        return new PoolableConnect(key.getIp(), key.getPort(),key);
    }

    @Override
    public void destroyObject(Key key, PoolableConnect poolableConnect) {
        poolableConnect.clear();
    }

    @Override
    public boolean validateObject(Key key, PoolableConnect poolableConnect) {
        // An inactive connection is closed here before false is returned, so the rejected object
        // already has its socket shut.
        boolean active = poolableConnect.isActive();
        if (!active) {
            destroyObject(key, poolableConnect);
        }
        return active;
    }

    @Override
    public void activateObject(Key key, PoolableConnect poolableConnect) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void passivateObject(Key key, PoolableConnect poolableConnect) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
