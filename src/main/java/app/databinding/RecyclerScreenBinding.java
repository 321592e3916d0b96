/*
 * Pairs a ConstraintLayout root with an AppCompatImageView, imageGar, and a RecyclerView, all
 * stored by the constructor. getRoot returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageGar;

  /**
   * No adapter is set here; the RecyclerView shows no items until a caller assigns one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageGar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageGar = imageGar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
