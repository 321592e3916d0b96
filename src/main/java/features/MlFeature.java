package features;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Xác định loại tính năng.
 */
@KeepForSdk
public enum MlFeature {
    /**
     * Reordering these constants changes their ordinal() and values() order.
     */
    FACE_DETECTION,
    SMART_REPLY,
    TRANSLATE,
    ENTITY_EXTRACTION,
    TOXICITY_DETECTION,
    IMAGE_CAPTIONING,
}
