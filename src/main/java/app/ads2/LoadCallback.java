/*
 * Callback with a failure hook that receives an ad unit id, and a finish hook.
 */
package app.ads2;

public interface LoadCallback {
    void onFailure(String adUnitId);

    void onFinish();
}
