package com.selravex.allpdf.view.ui.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 1 is LinearLayoutManager.VERTICAL; LinearLayoutManager never reads its context.
 */
class WrapLayoutLinearLayoutManager @JvmOverloads constructor() :
    LinearLayoutManager(null, 1, false) {
    // Logs layout failures instead of letting them crash the list
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // Only Exception is caught; an Error still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }
}
