package adcallback;

import app.ads2.OmState;
import errors.AdError;

/**
 * Receives the outcome of a placement load. error is null on success.
 */
public interface OmCallback {
    void onOmResult(OmState result, AdError error);

    void onOmStatus(OmState result);

    void onOmLoading();
}
