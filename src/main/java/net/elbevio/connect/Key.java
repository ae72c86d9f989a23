/*
 * Identifies a pooled connection target by ip and port, and also carries the pool that a
 * connection should be returned to. Equality and hashing use only ip and port, so keys made on
 * separate calls for the same address match each other.
 */
package net.elbevio.connect;

import java.io.Serializable;

import net.elbevio.pools.impl.GenericKeyedObjectPool;

public class Key implements Serializable {

    private String ip;
    private int port;

    private GenericKeyedObjectPool<Key, PoolableConnect, PoolableFactory> pool;

    public Key(String ip, int port, GenericKeyedObjectPool<Key, PoolableConnect, PoolableFactory> pool) {
        this.ip = ip;
        this.port = port;
        this.pool = pool;
    }

    public int getPort() {
        return port;
    }

    public String getIp() {
        return ip;
    }

    public GenericKeyedObjectPool<Key, PoolableConnect, PoolableFactory> getPool() {
        return pool;
    }

    @Override
    public boolean equals(Object obj) { // 判断相等
        if (obj instanceof Key) {
            Key pk = (Key) obj;
            // A null ip equals only another null ip; otherwise String equality decides, and the
            // ports must also match.
            return (null == this.ip ? null == pk.ip : ip.equals(pk.ip)) && (pk.port == this.port);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() { // 获取hashCode
        // Example: ip "a" and port 80 give 97 for the ip part, then 29 * 97 + 80 = 2893.
        int h = 0;
        if (ip != null) {
            h += ip.hashCode(); // 保证HashSet中相同的插入不同对象, 一定使得hashCode相同
        }
        // ip null and port 80 give 29 * 0 + 80 = 80.
        h = 29 * h + port;

        return h;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(50);
        sb.append("Key(");
        sb.append(ip).append(", ").append(port);
        sb.append(')');
        return sb.toString();
    }
}
