/*
 * Signals that an operation has completed and reports integer progress while it runs.
 */
package callback;

public interface SuccessCallback
{
  void onSuccess();

  void onProgress(int progress);
}
