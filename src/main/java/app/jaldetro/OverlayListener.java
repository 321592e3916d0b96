/*
 * Callback interface with five argument-less, result-less events: confirm, skip, retry, cancel and
 * dismiss.
 */
package app.jaldetro;

public interface OverlayListener {
   void onConfirm();

   void onSkip();

   void onRetry();

   void onCancel();

   void onDismiss();
}
