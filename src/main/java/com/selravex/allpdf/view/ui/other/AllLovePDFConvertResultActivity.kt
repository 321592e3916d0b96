/*
 * Shows the list of conversion results and keeps it current while the screen is open. The activity
 * registers itself with ConvertManager as a ResultListener in observeToast and removes itself in
 * onDestroy. Each list emitted by the view model's results replaces the RecyclerView adapter. Each
 * single result passed to onResult is posted to the RecyclerView as a ConvertResultRunnable.
 * initView must store recyclerView before results arrive, because every update goes through that
 * nullable field and is silently skipped while it is null.
 */
package com.selravex.allpdf.view.ui.other

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.databinding.RecyclerScreenBinding
import app.event.ForwardingObserver
import app.util.ClickThrottle
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.widget.WrapLayoutLinearLayoutManager
import convert.ConvertEntity
import convert.ConvertManager
import convert.ResultListener
import convertresult.ConvertResultRunnable
import convertresult.ConvertResultViewModel
import doclist.ConvertResultAdapter

class AllLovePDFConvertResultActivity : BaseActivity<ConvertResultViewModel, RecyclerScreenBinding>(), View.OnClickListener, ResultListener {
    private var recyclerView: RecyclerView? = null

    override fun observeToast() {
        super.observeToast()
        // Registration is undone in onDestroy, so the manager keeps a reference to this activity
        // only while it lives.
        ConvertManager.instance.listeners.add(this)
        val layoutManager = WrapLayoutLinearLayoutManager()
        (binding as RecyclerScreenBinding).imageGar.setOnClickListener(this)
        (viewModel
                as ConvertResultViewModel).results.observe(
            this,
            ForwardingObserver(5, { o: Any? ->
                val entities = o as MutableList<ConvertEntity?>
                // Every emission builds a fresh adapter around the new list and reapplies the one
                // layout manager created above.
                recyclerView?.let {
                    it.setHasFixedSize(true)
                    it.setLayoutManager(layoutManager)
                    val adapter = ConvertResultAdapter(entities, this)
                    it.adapter = adapter
                }
            })
        )
    }

    /**
     * Each lookup first sets missingId to the id it checks, so the exception below names the first
     * absent view.
     */
    override fun createBinding(): RecyclerScreenBinding {
        val view = layoutInflater.inflate(2131558431, null, false)
        // Tracks the id of the first required view that is missing
        var missingId = com.appsflyer.R.id.action_bar
        if (ViewBindings.findChildViewById<LinearLayout>(view, com.appsflyer.R.id.action_bar) != null) {
            missingId = R.id.iv_back
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)
            if (imageView != null) {
                missingId = 2131363213
                val listView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363213)
                if (listView != null) {
                    return RecyclerScreenBinding(view as ConstraintLayout, imageView, listView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onClick(v: View?) {
        // Clicks that arrive within the throttle window are ignored, so a double tap cannot finish
        // the screen twice.
        if (ClickThrottle.isThrottled()) {
            return
        }
        if (v == null) {
            return
        } else {
            val id = v.id
            if (id == R.id.iv_back) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy, so no further results are posted to this
        // screen once it is torn down.
        ConvertManager.instance.listeners.remove(this)
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        recyclerView = (binding as RecyclerScreenBinding).recyclerView
    }

    override fun onResult(type: Int, entity: ConvertEntity) {
        // Posting through the view queues the update on the UI thread. If recyclerView is still
        // null, the result is dropped.
        recyclerView?.post(ConvertResultRunnable(this, type, entity))
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
