package spi;

/**
 * A service type whose implementations MediaProviderHelper.providers lists in place of a ServiceLoader lookup.
 */
public interface Provider {
}
