/*
 * Lists every PDF from MediaFileScanner as a selectable row, pre-selects those whose ids arrive in
 * the key_ids extra, and returns the chosen ids under the same key. initView builds the
 * RecyclerView and the adapter, and onViewReady fills that adapter. If onViewReady ran while
 * adapter was still null, the null-safe calls would leave the list empty. The adapter reports
 * selection changes to updateSelectionCount, which enables the confirm button only at two or more
 * selections. The close icon leaves the result at 0, while the button returns -1 with the ids.
 */
package com.selravex.allpdf.view.ui.reader

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings

import app.activity.BaseActivity
import app.base.CounterViewModel

import app.common2.DocType
import app.common2.MediaFileScanner

import app.databinding.ButtonListBinding

import com.selravex.allpdf.R
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.widget.WrapLayoutLinearLayoutManager
import com.google.android.material.button.MaterialButton

import doclist.DocListAdapter2

import docentry.DocItem

/**
 * The activity is the click listener for both the icon and the button, and onClick tells them
 * apart by identity.
 */
class AllLovePDFChoiceActivity : BaseActivity<CounterViewModel, ButtonListBinding>(), View.OnClickListener {

    companion object {
        private const val DEFAULT_RESULT = 0
    }

    /**
     * This is assigned only in initView, and every use either null-checks it or goes through a
     * safe call.
     */
    var adapter: DocListAdapter2? = null

    /**
     * id is updated before each lookup. When a child is missing, the exception therefore names the
     * first view that was not found, rather than the last one that was.
     */
    override fun createBinding(): ButtonListBinding {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.button_list, null, false)
        var id = R.id.button
        val btn = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (btn != null) {
            id = R.id.icon
            val ic = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (ic != null) {
                id = R.id.layout
                val layout = ViewBindings.findChildViewById<FrameLayout>(view, id)
                if (layout != null) {
                    id = R.id.main
                    val main = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                    if (main != null) {
                        id = R.id.progress
                        val progress = ViewBindings.findChildViewById<ProgressBar>(view, id)
                        if (progress != null) {
                            id = R.id.recyclerView
                            val rv = ViewBindings.findChildViewById<RecyclerView>(view, id)
                            if (rv != null) {
                                id = R.id.label
                                val label = ViewBindings.findChildViewById<TextView>(view, id)
                                if (label != null) {
                                    return ButtonListBinding(
                                        view as ConstraintLayout,
                                        btn, ic, layout, rv, label
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    override fun onViewReady() {
        // This is null when the activity starts without the extra, and then no row is
        // pre-selected.
        val idsRaw = intent?.getLongArrayExtra("key_ids")
        val items = ArrayList<DocItem>()

        MediaFileScanner.runSynchronized {
            val entities = MediaFileScanner.entitiesForType(DocType.PDF)
            for (entity in entities) {
                val docItem = DocItem(entity, entity.name)
                val selected = if (idsRaw != null) {
                    // contains scans the whole array, so building the list costs the number of
                    // entities times the number of ids.
                    idsRaw.contains(entity.id)
                } else {
                    false
                }
                docItem.selected = selected
                items.add(docItem)
            }
        }

        // Without the extra, count is 0, so the label shows 0 and the button starts disabled.
        val count = idsRaw?.size ?: 0
        // 7 matches the mode value passed to the adapter's constructor in initView.
        adapter?.setItemsAndMode(items, 7)
        adapter?.selectedCount = count
        updateSelectionCount(count)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The default result is set up front, so leaving by back or by the icon returns 0 with no
        // data.
        setResult(DEFAULT_RESULT)
        binding.icon.setOnClickListener(this)
        binding.button.setOnClickListener(this)

        val rv = binding.recyclerView
        rv.setItemViewCacheSize(7)
        rv.setHasFixedSize(true)
        // The cast relies on the RecyclerView's default item animator. Turning off change
        // animations stops a row from cross-fading when it is rebound after a selection toggle.
        val animator = rv.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false

        rv.context
        rv.layoutManager = WrapLayoutLinearLayoutManager()

        // Only count changes are acted on. Open, more and per-item select events are accepted and
        // ignored.
        val listener = object : DocListAdapter2.DocListListener {
            override fun onSelectionCountChanged(count: Int) {
                updateSelectionCount(count)
            }
            override fun onMoreClick(entity: DocEntity, v: Int) {
            }
            override fun onOpen(entity: DocEntity) {
            }
            override fun onSelectChanged(entity: DocEntity, selected: Boolean) {
            }
        }
        val newAdapter = DocListAdapter2(this, 7, listener)
        newAdapter.setSelectionMode(true)
        adapter = newAdapter
        rv.adapter = newAdapter
    }

    /**
     * For example, a count of 1 writes 1 into the label and disables the button, and a count of 2
     * enables it.
     */
    fun updateSelectionCount(count: Int) {
        val binding = binding
        val str = "${count}"
        val msg = getString(R.string.select_number_files, str)
        binding.label.setText(msg)
        binding.button.isEnabled = count >= 2
    }

    /**
     * Views are compared by reference with the binding's views, so a click from any other view
     * does nothing.
     */
    override fun onClick(v: View) {
        val binding = binding
        if (v == binding.icon) {
            finish()
            return
        }
        if (v == binding.button) {
            val adapter = adapter
            val resultIntent = Intent()
            // With an adapter, the result is -1 (RESULT_OK) and carries the selected entity ids in
            // the order getSelectedItems returns them. Without an adapter, the result stays 0.
            if (adapter != null) {
                val selectedItems = adapter.getSelectedItems()
                val entityIds = ArrayList<Long>(selectedItems.size)
                for (item in selectedItems) {
                    entityIds.add(item.entity.id)
                }
                val longArray = entityIds.toLongArray()
                resultIntent.putExtra("key_ids", longArray)
                setResult(-1, resultIntent)
            } else {
                setResult(DEFAULT_RESULT)
            }
            finish()
        }
    }
}
