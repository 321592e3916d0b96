package pn;

/**
 * Something told when its owner is destroyed.
 */
public interface Lifecycle {
    void onDestroy();
}
