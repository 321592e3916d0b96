/*
 * Handles the IME done action on a dialog's input field: the text is trimmed, blank input makes
 * the field shake, and other input goes to the host dialog's listener with the id of the bound
 * view; any other action is left unhandled.
 */
package app.dialog;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.databinding.LinearEditorBinding;

public final class EditorActionListener implements TextView.OnEditorActionListener {
   public final LinearEditorBinding binding;
   public final InputDialog host;
   public final View view;

   @Override
   public final boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
      boolean handled;
      // 6 is the IME "done" action
      if (actionId == 6) {
         Editable text = this.binding.inputField.getText();
         // Trimming makes input of only spaces count as empty below; for example "  ab " becomes
         // "ab".
         String content = String.valueOf(text != null ? kotlin.text.StringsKt.trim(text) : null);
         boolean empty;
         if (content.length() == 0) {
            empty = true;
         } else {
            empty = false;
         }

         boolean result;
         // Blank input shakes the field and returns true, so the action counts as consumed and no
         // listener is called.
         if (empty) {
            InputDialog.shakeView(this.binding.inputField);
            result = true;
         } else {
            InputDialog.InputListener listener = this.host.listener3;
            if (listener != null) {
               // The host's listener may be absent; the input is then dropped, but the method
               // still returns false.
               listener.onInput(this.host, this.view.getId(), content);
            }

            // False lets the framework run its default handling for the action after the listener
            // has been called.
            result = false;
         }

         handled = result;
      } else {
         handled = false;
      }

      return handled;
   }

   public EditorActionListener(LinearEditorBinding binding, InputDialog host, View view) {
      this.binding = binding;
      this.host = host;
      this.view = view;
   }
}
