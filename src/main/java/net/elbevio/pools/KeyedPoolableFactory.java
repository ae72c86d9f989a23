package net.elbevio.pools;

/**
 * Opens, checks and discards the pooled objects of a key.
 */
public interface KeyedPoolableFactory<K, V> {

    public V makeObject(K key) throws Exception;

    public void destroyObject(K key, V obj);

    public boolean validateObject(K key, V obj);

    public void activateObject(K key, V obj) throws Exception;

    public void passivateObject(K key, V obj) throws Exception;
}
