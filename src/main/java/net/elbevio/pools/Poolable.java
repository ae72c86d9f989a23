package net.elbevio.pools;

/**
 * An object that a pool keeps idle between uses.
 */
public interface Poolable {

    /**
     * Called before the object is kept idle again.
     */
    public void reset();

    /**
     * True when the object must be destroyed instead of kept.
     */
    public boolean needClear();
}
