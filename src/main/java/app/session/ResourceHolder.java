package app.session;

/**
 * Holds a resource to be released once; TaskRunnable's kinds above 25 release it unless released
 * is already set.
 */
public class ResourceHolder {
    public boolean released;
    private final Releasable resource;

    public ResourceHolder(Releasable resource) {
        this.resource = resource;
    }

    public Releasable getResource() {
        return resource;
    }

    /** A resource that frees what it holds. */
    public interface Releasable {
        void release();
    }
}
