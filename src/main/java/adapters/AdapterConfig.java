package adapters;

import bidsource.BidSource;
import options.FeatureOptions;

/**
 * The bid source an {@link options.AnnotationSpec} is built on.
 */
public interface AdapterConfig extends BidSource<FeatureOptions> {
}
