package adunit;

import app.ads2.AdFactory;
import app.ads2.AdSession;

/**
 * What an ad provider loads and shows from: the factory of its placement, which owns the
 * placement's pool of loaded sessions.
 */
public class AdBase<F extends AdFactory<S>, S extends AdSession> {
    public final F factory;

    public AdBase(F factory) {
        this.factory = factory;
    }
}
