package source;

/**
 * Counts source registrations; Entry and Holder are what the dispatchers are handed.
 */
public final class SourceRegistry {
    public static int registrationCount;

    private SourceRegistry() {
    }

    /** A registered source. */
    public static final class Entry {
    }

    /** Holds a source until it is released. */
    public static final class Holder {
        public final Releasable source;

        public Holder(Releasable source) {
            this.source = source;
        }
    }

    public interface Releasable {
        void release();
    }
}
