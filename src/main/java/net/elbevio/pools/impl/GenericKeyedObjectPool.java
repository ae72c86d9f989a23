package net.elbevio.pools.impl;

import java.util.HashMap;
import java.util.LinkedList;

import net.elbevio.pools.KeyedPoolableFactory;
import net.elbevio.pools.Poolable;

/**
 * One list of idle objects per key, safe for several threads at once.
 */
public class GenericKeyedObjectPool<K, V extends Poolable, F extends KeyedPoolableFactory<K, V>> {

    private int maxIdle;
    private F factory;
    private HashMap<K, LinkedList<V>> idle = new HashMap<K, LinkedList<V>>();

    /**
     * @param maxIdle the most idle objects kept for one key
     */
    public GenericKeyedObjectPool(int maxIdle, F factory) {
        this.maxIdle = maxIdle;
        this.factory = factory;
    }

    /**
     * Hands out an idle object that the factory accepts, else a new one; the factory's exception
     * reaches the caller.
     */
    public V borrowObject(K key) throws Exception {
        synchronized (idle) {
            LinkedList<V> list = idle.get(key);
            while (list != null && !list.isEmpty()) {
                V obj = list.removeFirst();
                if (factory.validateObject(key, obj)) {
                    return obj;
                }
            }
        }
        return factory.makeObject(key);
    }

    /**
     * Keeps the object idle for the next borrow of its key, unless it needs clearing or the key
     * already holds maxIdle objects; then the factory destroys it.
     */
    public void returnObject(K key, V obj) {
        if (!obj.needClear()) {
            obj.reset();
            synchronized (idle) {
                LinkedList<V> list = idle.get(key);
                if (list == null) {
                    list = new LinkedList<V>();
                    idle.put(key, list);
                }
                if (list.size() < maxIdle) {
                    list.add(obj);
                    return;
                }
            }
        }
        factory.destroyObject(key, obj);
    }
}
