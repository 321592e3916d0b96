/*
 * Lets an ItemTouchHelper drag and swipe a RecyclerView's items while keeping the backing list in
 * step. Moves shift the list through adjacent swaps and swipes remove the entry, each followed by
 * the matching adapter notification. In a grid, the picked-up cell is scaled to 1.1 while active.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ReorderCallback<T> extends ItemTouchHelper.Callback {
    @NotNull
    public final RecyclerView recyclerView;
    @NotNull
    public final List<T> items;
    /**
     * Captured once in the constructor. If the RecyclerView has no adapter yet, it stays null and
     * list changes go unnotified.
     */
    public final RecyclerView.Adapter adapter;

    public ReorderCallback(@NotNull RecyclerView recyclerView, @NotNull ArrayList items) {
        this.recyclerView = recyclerView;
        this.items = items;
        adapter = recyclerView.getAdapter();
    }

    @Override
    public final void clearView(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
        // Returns a grid cell to normal scale once interaction ends, undoing the 1.1 scale set in
        // onSelectedChanged.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ViewCompat.animate(viewHolder.itemView).setDuration(150L).scaleX(1.0F).scaleY(1.0F).start();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public final int getMovementFlags(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first or
        // grids would get the linear flags. Any other layout manager gets 0, which allows no drag
        // or swipe.
        if (layoutManager instanceof GridLayoutManager) {
            return 983055;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return 208947;
        }
        return 0;
    }

    @Override
    public final boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder fromHolder, @NotNull RecyclerView.ViewHolder toHolder) {
        int bindingAdapterPosition = fromHolder.getBindingAdapterPosition();
        int bindingAdapterPosition1 = toHolder.getBindingAdapterPosition();
        List<T> list = items;
        // Adjacent swaps carry the dragged item to its target and shift the items between by one.
        // For example, from 1 to 4 swaps (1,2), (2,3), (3,4).
        if (bindingAdapterPosition < bindingAdapterPosition1) {
            int next;
            for (int index = bindingAdapterPosition; index < bindingAdapterPosition1; index = next) {
                next = index + 1;
                Collections.swap(list, index, next);
            }
        } else {
            // Moving upward swaps from the source back toward the target. From 4 to 1, next is 2
            // and the swaps are (4,3), (3,2), (2,1). Equal positions make next exceed the source,
            // so nothing is swapped.
            int next = bindingAdapterPosition1 + 1;
            if (next <= bindingAdapterPosition) {
                int index = bindingAdapterPosition;
                while (true) {
                    int previous = index - 1;
                    Collections.swap(list, index, previous);
                    if (index == next) {
                        break;
                    }
                    index = previous;
                }
            }
        }
        RecyclerView.Adapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyItemMoved(bindingAdapterPosition, bindingAdapterPosition1);
        }
        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager && actionState != 0 && viewHolder != null) {
            ViewCompat.animate(viewHolder.itemView).setDuration(150L).scaleX(1.1F).scaleY(1.1F).start();
        }
    }

    @Override
    public final void onSwiped(@NotNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read before removal so the list entry and the notifyItemRemoved index
        // match.
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        items.remove(bindingAdapterPosition);
        RecyclerView.Adapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyItemRemoved(bindingAdapterPosition);
        }
    }

}
