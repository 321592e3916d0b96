package com.selravex.allpdf.view.ui.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 1 is LinearLayoutManager.VERTICAL.
 */
class WrapLayoutLinearLayoutManager @JvmOverloads constructor() :
    LinearLayoutManager(1) {
    // Logs layout failures instead of letting them crash the list
    override fun g0(recycler: RecyclerView.t_2, state: RecyclerView.y_2) {
        try {
            // Only Exception is caught; an Error still propagates.
            super.g0(recycler, state);
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }
}
