package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout search screen: back, clear and trigger icons, an edit text input, a
 * highlight LinearLayout and two RecyclerViews for search results and suggestions.
 */
public final class ConstraintRecyclerBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView searchBack;

  @NonNull public final AppCompatImageView searchClear;

  @NonNull public final AppCompatImageView searchTrigger;

  @NonNull public final AppCompatEditText searchInput;

  /**
   * groupSearch is a ConstraintLayout Group, which applies one visibility to all the views it
   * references.
   */
  @NonNull public final Group groupSearch;

  @NonNull public final LinearLayout highlight;

  @NonNull public final RecyclerView listSearch;

  @NonNull public final RecyclerView listSuggestions;

  public ConstraintRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView searchBack, @NonNull AppCompatImageView searchClear,
      @NonNull AppCompatImageView searchTrigger, @NonNull AppCompatEditText searchInput,
      @NonNull Group groupSearch, @NonNull LinearLayout highlight,
      @NonNull RecyclerView listSearch, @NonNull RecyclerView listSuggestions) {
    this.rootView = rootView;
    this.searchBack = searchBack;
    this.searchClear = searchClear;
    this.searchTrigger = searchTrigger;
    this.searchInput = searchInput;
    this.groupSearch = groupSearch;
    this.highlight = highlight;
    this.listSearch = listSearch;
    this.listSuggestions = listSuggestions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
