package app.load;

/** What a product lookup asks for: type 1 is a subscription lookup keyed by key (the product type). */
public final class LoadSpec {
    public final int type;
    public final String key;

    public LoadSpec(int type, String key) {
        this.type = type;
        this.key = key;
    }
}
