/*
 * Maps LoadCallback outcomes onto one AdCallback.onComplete call: a failure passes false with its
 * error text, and finish passes true with an empty message.
 */
package app.ads2;

public final class CallbackAdapter implements LoadCallback {
   public final AdCallback callback;

   public CallbackAdapter(AdCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onFailure(String error) {
      this.callback.onComplete(false, error);
   }

   @Override
   public void onFinish() {
      this.callback.onComplete(true, "");
   }
}
