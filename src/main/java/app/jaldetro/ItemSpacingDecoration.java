/*
 * RecyclerView decoration that leaves a fixed gap between neighbouring items along the list axis.
 * The constructor fixes the axis as horizontal, so gaps are applied as left offsets.
 */
package app.jaldetro;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
   public final boolean vertical;
   public final int spacing;

   // Puts the spacing before every item except the first one.
   @Override
   public final void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
      RecyclerView.Adapter adapter = parent.getAdapter();
      if (adapter != null) {
         // Positions below zero, from a missing holder or a detached item, leave the offsets
         // unchanged.
         RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
         int position;
         if (holder != null) {
            position = holder.getAbsoluteAdapterPosition();
         } else {
            position = -1;
         }

         if (position >= 0) {
            if (this.vertical) {
               // Only the leading edge gets the gap. For example, spacing 8 over three items gives
               // top offsets 0, 8 and 8.
               outRect.top = position == 0 ? 0 : this.spacing;

               if (position == adapter.getItemCount() - 1) {
                  outRect.bottom = 0;
               }
            } else {
               // Same rule along the horizontal axis: with spacing 8, left offsets are 0, 8, 8 and
               // so on.
               outRect.left = position == 0 ? 0 : this.spacing;

               if (position == adapter.getItemCount() - 1) {
                  outRect.right = 0;
               }
            }
         }
      }

   }

   public ItemSpacingDecoration(int spacing) {
      this.spacing = spacing;
      // This constructor is the only place the axis is set, and it always chooses horizontal.
      this.vertical = false;
   }
}
