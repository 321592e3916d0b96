/*
 * Builds the settings-style home screen by inflating the layout, wiring the fixed rows to one
 * click handler and filling a one-column list of menu entries. A night-mode flag stored in MMKV
 * through KeyValueStore picks the logo in initData, and the fifth row flips that flag, stores it
 * and applies it through AppCompatDelegate. The second row appears only when AdUmp.gdprGranted is
 * true. Tapping it opens the consent dialog and shows a loading dialog for about three seconds.
 * Both initData and onClick cast binding back to LinearColumnBinding and do nothing if that cast
 * fails.
 */
package app.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.selravex.allpdf.R
import com.selravex.allpdf.view.mone.AdUmp
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import com.selravex.allpdf.view.ui.other.AllLovePDFLanguageActivity
import com.selravex.allpdf.view.ui.setting.AllLovePDFAboutActivity
import com.selravex.allpdf.view.ui.setting.AllLovePDFFeedbackActivity
import com.tencent.mmkv.MMKV
import app.base.CounterViewModel
import app.base2.BaseFragment
import app.common2.KeyValueStore
import app.databinding.LinearColumnBinding
import app.dialog.FullscreenLoadingDialog
import androidx.appcompat.app.AppCompatDelegate
import doclist.MenuAdapter
import app.favorite.ToolClickListener
import app.handlers.ResultAdapter
import app.storage.MmkvInitializer
import app.util.ClickThrottle
import app.widget.GridSpacingDecoration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so a single onClick serves every fixed row, dispatching by view
 * identity.
 */
class HomeFragment : BaseFragment<CounterViewModel, LinearColumnBinding>(), View.OnClickListener {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * Starts consent syncing once the view model is ready, and does nothing if the fragment has no
     * activity at that moment.
     */
    override fun onViewModelReady() {
        activity?.let { AdUmp.setupConsentSync(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val binding = binding as? LinearColumnBinding ?: return
        // Read the stored night-mode flag, initialising MMKV on first use
        var isNight = false
        if (!TextUtils.isEmpty("key_day_night_mode")) {
            try {
                // Double-checked locking: the outer null test skips the lock on later calls, and
                // the inner test stops two threads from both initialising MMKV and overwriting
                // KeyValueStore.mmkv.
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                isNight = KeyValueStore.mmkv?.decodeBool("key_day_night_mode", false) ?: false
            } catch (e: Throwable) {
                isNight = false
            }
        }
        // Night mode shows the land logo and day mode the portrait logo; onClick repeats the same
        // choice after toggling.
        binding.icon?.setImageResource(if (isNight) R.drawable.splash_logo_round_land else R.drawable.splash_logo_round_portrait)
        binding.fourthRow.setOnClickListener(this)
        binding.fifthRow.setOnClickListener(this)
        binding.thirdRow.setOnClickListener(this)
        binding.firstRow.setOnClickListener(this)
        // The divider and second row keep the state the layout gives them unless consent is
        // granted; only then are they made visible and given the click listener.
        if (AdUmp.gdprGranted) {
            binding.divider.visibility = View.VISIBLE
            binding.secondRow.visibility = View.VISIBLE
            binding.secondRow.setOnClickListener(this)
        }
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.spacing_16dp)
        val grid = binding.recyclerView
        // A span count of one turns the grid into a single-column list, and the spacing decoration
        // is placed first in the decoration list.
        grid.layoutManager = GridLayoutManager(activity, 1)
        grid.addItemDecoration(GridSpacingDecoration(itemSpacing), 0)
        // Each entry is (label string, icon drawable, extra text), with the extra text empty for
        // most entries.
        val data = arrayListOf(
            Triple(R.string.settings_screen, R.drawable.ic_settings, ""),
            Triple(
                R.string.feedback,
                R.drawable.ic_feedback,
                this.resources.getString(R.string.home)
            ),
            Triple(R.string.thanks, R.drawable.ic_thanks, ""),
            Triple(R.string.language, R.drawable.ic_language, ""),
            Triple(R.string.light_dark, R.drawable.ic_day_night, ""),
            Triple(R.string.agreement, R.drawable.ic_private, ""),
            Triple(
                R.string.privacy,
                R.drawable.ic_privacy,
                this.resources.getString(R.string.menu_badge)
            ),
            Triple(
                R.string.open_source_license,
                R.drawable.ic_open_source,
                this.resources.getString(R.string.menu_badge)
            ),
            Triple(R.string.logo, R.drawable.ic_logo, "")
        )
        // The feedback entry at index 1 is dropped unless the host is AllLovePDFReaderHomeActivity
        // with a scanLauncher whose enabled is true. A missing activity or launcher counts as
        // disabled, leaving eight of the nine entries. The removal depends on the feedback entry
        // staying second in the list above.
        val helper = (activity as? AllLovePDFReaderHomeActivity)?.scanLauncher
        if (helper?.enabled != true) {
            data.removeAt(1)
        }
        binding.recyclerView.adapter = MenuAdapter(data, ToolClickListener(this, 1))
    }

    /**
     * Shows or hides the loading dialog kept in the child fragment manager under its class name as
     * tag. Showing reuses an instance found by that tag before creating a new one. Hiding
     * dismisses only if one exists. Nothing happens without an activity or while it is finishing.
     */
    fun toggleFeedbackDialog(show: Boolean) {
        val act = activity ?: return
        if (act.isFinishing) {
            return
        }
        val tag = FullscreenLoadingDialog::class.simpleName
        val dialog = childFragmentManager.findFragmentByTag(tag)
        if (show) {
            val feedbackDialog: FullscreenLoadingDialog = (dialog ?: FullscreenLoadingDialog()) as FullscreenLoadingDialog
            feedbackDialog.showIfNotShowing(childFragmentManager)
        } else {
            dialog?.let { (it as FullscreenLoadingDialog).dismiss() }
        }
    }

    override fun onClick(v: View?) {
        // Taps that ClickThrottle reports as too fast are ignored before any dispatch, as are null
        // views.
        if (ClickThrottle.isFastClick() || v == null) {
            return
        }
        val activity = activity ?: return
        val binding = binding as? LinearColumnBinding ?: return
        // Rows are matched by identity against the binding's views, so a click from any other view
        // falls through and does nothing.
        when (v) {
            binding.fourthRow -> {
                AllLovePDFLanguageActivity.start(activity, null, true)
            }
            binding.thirdRow -> {
                activity.startActivity(Intent(activity, AllLovePDFFeedbackActivity::class.java))
            }

            binding.firstRow -> {
                startActivity(Intent(activity, AllLovePDFAboutActivity::class.java))
            }

            binding.fifthRow -> {
                // Example: a stored false becomes true and is written back, and the land logo is
                // shown. The read-back below then yields true and switches the default mode to 2.
                var isNightMode = KeyValueStore.getBoolean("key_day_night_mode", false)
                isNightMode = !isNightMode
                KeyValueStore.putBoolean("key_day_night_mode", isNightMode)
                (this.binding as? LinearColumnBinding)?.icon?.setImageResource(if (isNightMode) R.drawable.splash_logo_round_land else R.drawable.splash_logo_round_portrait)
                // Read the flag back from MMKV, initialising it on first use
                var isNight = false
                // The flag is read back from MMKV rather than reusing isNightMode. Read errors are
                // swallowed and leave isNight false, which applies day mode.
                if (!TextUtils.isEmpty("key_day_night_mode")) {
                    try {
                        if (KeyValueStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.initialize()
                                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        val store = KeyValueStore.mmkv
                        if (store != null) {
                            isNight = store.decodeBool("key_day_night_mode", false)
                        }
                    } catch (e: Throwable) {
                    }
                }
                try {
                    // 2 = night mode, 1 = day mode
                    val currentMode = AppCompatDelegate.getDefaultNightMode()
                    // setDefaultNightMode is called only when the mode actually changes, because
                    // changing it makes AppCompat recreate the activities in use.
                    if (isNight) {
                        if (currentMode != 2) {
                            AppCompatDelegate.setDefaultNightMode(2)
                        }
                    } else {
                        if (currentMode != 1) {
                            AppCompatDelegate.setDefaultNightMode(1)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            binding.secondRow -> {
                // The loading dialog is shown first, and a coroutine hides it after 3000 ms.
                // withStateAtLeast holds the dismiss until the fragment is at least STARTED. The
                // coroutine is cancelled if the lifecycle is destroyed before then.
                toggleFeedbackDialog(true)

                lifecycleScope.launch {
                    delay(3000)
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        toggleFeedbackDialog(false)
                    }
                }

                // The consent dialog opens immediately, in parallel with the delayed dismiss above
                // rather than after it.
                AdUmp.showConsentDialog(activity, true, ResultAdapter(9))
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): LinearColumnBinding {
        // attachToParent is not used: the view is always inflated detached, with parent only
        // supplying layout parameters.
        val rootView = inflater.inflate(R.layout.linear_column, parent, false)
        // Each required child is looked up by ID, and a missing one throws at once with its
        // resource name, so a layout mismatch fails during inflation instead of at first use.
        val fourthRow = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.fourth_row)
            ?: throw missingId(
                rootView,
                R.id.fourth_row
            )
        val fifthRow = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.fifth_row)
            ?: throw missingId(
                rootView,
                R.id.fifth_row,
            )
        val divider = ViewBindings.findChildViewById<View>(rootView, R.id.divider)
            ?: throw missingId(
                rootView,
                R.id.divider
            )
        val firstRow = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.first_row)
            ?: throw missingId(
                rootView,
                R.id.first_row,
            )
        val secondRow = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.second_row)
            ?: throw missingId(
                rootView,
                R.id.second_row
            )
        val thirdRow = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.third_row)
            ?: throw missingId(
                rootView,
                R.id.third_row
            )
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.icon)
            ?: throw missingId(
                rootView,
                R.id.icon
            )
        val premiumLayout =
            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.premium_layout)
                ?: throw missingId(
                rootView,
                R.id.premium_layout
            )
        val premiumTv = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.premium_tv)
            ?: throw missingId(
                rootView,
                R.id.premium_tv
            )
        val recyclerView =
            ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_view)
                ?: throw missingId(
                rootView,
                R.id.recycler_view
            )
        // The root is cast to FrameLayout, so a layout whose root has another type throws
        // ClassCastException here.
        return LinearColumnBinding(
            rootView as FrameLayout,
            fourthRow,
            fifthRow,
            divider,
            firstRow,
            secondRow,
            thirdRow,
            icon,
            recyclerView
        )
    }

    /**
     * Puts the full resource name of the missing ID, in package:type/entry form, into the
     * exception message.
     */
    private fun missingId(rootView: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
    }
}
