/*
 * Collects a LinearLayout root with an image view, a MaterialButton, two EditText fields and a
 * text view into public final fields. The constructor only assigns them, and getRoot returns the
 * root for attaching.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView formButton;

  @NonNull
  public final MaterialButton formInput;

  /**
   * formSecondInput and formTitleInput are plain EditText, so their current contents are read
   * through getText on each field at the moment they are needed.
   */
  @NonNull
  public final EditText formSecondInput;

  @NonNull
  public final EditText formTitleInput;

  @NonNull
  public final AppCompatTextView formTitleText;

  public FormBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView formButton,
      @NonNull MaterialButton formInput, @NonNull EditText formSecondInput,
      @NonNull EditText formTitleInput, @NonNull AppCompatTextView formTitleText) {
    this.rootView = rootView;
    this.formButton = formButton;
    this.formInput = formInput;
    this.formSecondInput = formSecondInput;
    this.formTitleInput = formTitleInput;
    this.formTitleText = formTitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
