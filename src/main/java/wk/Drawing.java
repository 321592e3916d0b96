package wk;

/**
 * A drawing kept in a cache; release frees what it holds.
 */
public interface Drawing {
    void release();
}
