/*
 * Handler that passes each message to a listener held only through a weak reference, so a queued
 * message does not keep the listener alive; once the listener is collected, messages are dropped.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class WeakHandler<T extends WeakHandler.MessageListener> extends Handler {
   @NotNull
   public final WeakReference<T> ref;

   @Override
   public final void handleMessage(@NotNull Message msg) {
      MessageListener listener = this.ref.get();
      if (listener != null) {
         try {
            // Exceptions from the listener are printed and not rethrown, so they do not escape
            // into the looper.
            listener.onMessage(msg);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * The implicit Handler() super call binds to the calling thread's Looper and throws if that
    * thread has none.
    */
   public WeakHandler(T listener) {
      this.ref = new WeakReference<>(listener);
      if (listener instanceof Context) {
         new WeakReference<>(listener);
      } else if (listener instanceof Fragment) {
         Context context = ((Fragment) listener).getContext();
         if (context != null) {
            new WeakReference<>(context);
         }
      }

   }

   public interface MessageListener {
      void onMessage(Message message);
   }
}
