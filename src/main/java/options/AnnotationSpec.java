/*
 * Adapter holder for FeatureOptions that carries an optional RewardListener, which is null right
 * after construction until a caller sets it.
 */
package options;

import androidx.annotation.Nullable;

import adapters.AdapterConfig;
import app.reward.RewardListener;
import bidding.AdapterHolder;

public final class AnnotationSpec extends AdapterHolder<FeatureOptions> {

    @Nullable
    public RewardListener annotation;

    public AnnotationSpec(AdapterConfig config) {
        super(config);
        annotation = null;
    }
}
