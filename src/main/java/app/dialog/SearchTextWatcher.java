/*
 * Keeps a dialog's confirm button in step with its input field: after each edit the sign-in button
 * is enabled only while the field holds at least one character, and the host's caption is cleared.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import app.databinding.LinearEditorBinding;

public final class SearchTextWatcher implements TextWatcher {
   public final LinearEditorBinding binding;
   public final InputDialog host;

   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
   }

   @Override
   public void afterTextChanged(Editable editable) {
      LinearEditorBinding editorBinding = this.binding;
      int length = 0;
      if (editable != null) {
         length = editable.length();
      }

      // A null editable counts as length zero, so the button is disabled.
      editorBinding.signIn.setEnabled(length > 0);
      this.host.setCaption(null);
   }

   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
   }

   public SearchTextWatcher(LinearEditorBinding binding, InputDialog host) {
      this.binding = binding;
      this.host = host;
   }
}
