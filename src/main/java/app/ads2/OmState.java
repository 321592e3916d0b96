package app.ads2;

/**
 * Load state of one ad session, also passed as the outcome of a placement load.
 */
public enum OmState {
    OM_NONE,
    OM_PENDING,
    OM_SUCCESS,
    OM_FAILED
}
