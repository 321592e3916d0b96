/*
 * Names the AdCallbacks type bound to AnnotationSpec, its AdResultHolder, and NamedSpec.
 */
package app.ads;

import app.ads.callbacks.AdCallbacks;
import app.ads.callbacks.AdResultHolder;
import options.AnnotationSpec;
import options.NamedSpec;

public interface AdListener2 extends AdCallbacks<AnnotationSpec, AdResultHolder<AnnotationSpec>, NamedSpec> {
}
