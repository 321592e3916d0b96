package app.load;

import androidx.core.util.Consumer;

/** A product lookup and the consumer that gets the product details found. */
public final class LoadRequest {
    public final LoadSpec spec;
    public final Consumer<Object> callback;

    public LoadRequest(LoadSpec spec, Consumer<Object> callback) {
        this.spec = spec;
        this.callback = callback;
    }
}
