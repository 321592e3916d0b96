package providers;

import spi.Provider;

/**
 * The only Provider implementation MediaProviderHelper.providers yields.
 */
public final class DefaultProvider implements Provider {
}
