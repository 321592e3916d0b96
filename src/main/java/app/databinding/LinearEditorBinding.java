/*
 * Holds a LinearLayout root and eight child references passed to the constructor: an ImageView,
 * two MaterialButtons, an EditText and four AppCompatTextViews. The binding does no lookup of its
 * own; getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class LinearEditorBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final ImageView showPassword;

  @NonNull public final MaterialButton clearFields;

  @NonNull public final MaterialButton signIn;

  /**
   * Typed as the framework EditText, so any EditText subclass from the layout can be passed here.
   */
  @NonNull public final EditText inputField;

  /**
   * Four fields share the AppCompatTextView type and sit in a row in the constructor, so argument
   * order is the only thing that keeps them apart.
   */
  @NonNull public final AppCompatTextView loginForm;

  @NonNull public final AppCompatTextView noAccount;

  @NonNull public final AppCompatTextView signUp;

  @NonNull public final AppCompatTextView visitWebsite;

  public LinearEditorBinding(@NonNull LinearLayout rootView, @NonNull ImageView showPassword,
      @NonNull MaterialButton clearFields, @NonNull MaterialButton signIn,
      @NonNull EditText inputField, @NonNull AppCompatTextView loginForm,
      @NonNull AppCompatTextView noAccount, @NonNull AppCompatTextView signUp,
      @NonNull AppCompatTextView visitWebsite) {
    this.rootView = rootView;
    this.showPassword = showPassword;
    this.clearFields = clearFields;
    this.signIn = signIn;
    this.inputField = inputField;
    this.loginForm = loginForm;
    this.noAccount = noAccount;
    this.signUp = signUp;
    this.visitWebsite = visitWebsite;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
