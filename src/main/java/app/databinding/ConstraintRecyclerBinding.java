/*
 * Builds a binding for the activity_doc_search layout. inflate creates the layout with no parent
 * and passes it to bind, which finds eight child views by id and wraps them together with the
 * ConstraintLayout root. The constructor can also be used directly with views the caller already
 * holds. bind depends on the ids array, the views array and the constructor's arguments all
 * sharing one order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravex.allpdf.R;

public final class ConstraintRecyclerBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView searchBack;

  @NonNull public final AppCompatImageView searchClear;

  @NonNull public final AppCompatImageView searchTrigger;

  @NonNull public final AppCompatEditText searchInput;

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

  @NonNull
  public static ConstraintRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root element are not turned into
    // layout params, and false keeps the root unattached.
    return bind(inflater.inflate(R.layout.activity_doc_search, null, false));
  }

  /** Finds each view by id below rootView; throws naming the first one missing. */
  @NonNull
  public static ConstraintRecyclerBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.search_back, R.id.search_clear, R.id.search_trigger, R.id.search_input,
        R.id.group_search, R.id.highlight, R.id.list_search, R.id.list_suggestions};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Example: if search_input at index 3 is missing, the loop throws at i = 3, and the ids
      // after it are never searched.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The casts use fixed indexes, so adding or reordering an id means updating this call to
    // match, or a ClassCastException or a wrongly filled field results; a root that is not a
    // ConstraintLayout also throws here.
    return new ConstraintRecyclerBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0],
        (AppCompatImageView) views[1], (AppCompatImageView) views[2], (AppCompatEditText) views[3],
        (Group) views[4], (LinearLayout) views[5], (RecyclerView) views[6], (RecyclerView) views[7]);
  }
}
