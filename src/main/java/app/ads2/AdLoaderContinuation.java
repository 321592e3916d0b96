package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class AdLoaderContinuation extends km.c_2 {
    public Object lastResult;
    public AdSourceFactoryBase lastLoader;
    public int label;
    public final AdSourceFactoryBase loader;

    @Override
    public final Object j(@NotNull Object obj) {
        this.lastResult = obj;
        // The sign bit of label is set before loadWaterfall is re-entered with this object, so the
        // call can tell a resume from a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadWaterfall(null, this);
    }

    public AdLoaderContinuation(AdSourceFactoryBase loader, im.d_2 completion) {
        super(completion);
        this.loader = loader;
    }
}
