/*
 * Shows local documents in four swipeable tabs, one per document type, after asking for storage
 * access. Permission launchers are registered during construction. On Android 11 and up the
 * launcher opens the all-files-access screen; below that it makes a runtime permission request.
 * Both feed the shared resultLauncher callback. initView wires the pager and tabs, then starts the
 * request. Each emission of the view model's entities stream refills every attached adapter from
 * the media scanner, and the confirmation dialog's buttons either retry the request or close the
 * screen.
 */
package com.selravex.allpdf.view.ui.cloud

import activityresult.PermissionResultCallback
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import app.activity.BaseActivity
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.listeners.CloudLocalPagerAdapter
import app.ui.listeners.PageChangeListener
import cloudlocal.PermissionListener
import cloudlocal.TabSelectionCallback
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.widget.CustomViewPager
import com.google.android.material.tabs.CustomTabLayout
import com.google.android.material.tabs.TabLayout
import android.os.Environment
import app.common2.DocType
import app.common2.MediaFileScanner
import app.databinding.TabPagerBinding
import app.databinding.TextViewBinding
import app.dialog.ConfirmationDialog
import app.session.OpenDoc
import app.base2.ActionListener
import listener.CallbackObserver
import localfiles.LocalFilesAdapter
import doclist.TabLayoutHelper
import app.files.AllFilesAccessAction
import app.files.StoragePermissionAction
import app.files.StoragePermissions
import app.util.ClickThrottle
import app.files2.UploadListViewModel

class AllLovePDFCloudLocalFilesActivity : BaseActivity<UploadListViewModel, ViewBinding>(), View.OnClickListener, ActionListener {

    /**
     * Kept so that onResume can dismiss it; the reference is cleared only when that dismissal
     * reports success.
     */
    var pendingRequest: ConfirmationDialog? = null

    /**
     * The pager's page count, offscreen limit and adapter size all come from this array's length
     * of four.
     */
    @JvmField val documentTypes = arrayOf(DocType.PDF, DocType.WORD, DocType.EXCEL, DocType.PPT)

    /**
     * Holds one slot per document type, all null at start; observeToast skips any slot that is
     * still null.
     */
    @JvmField val adapters: Array<LocalFilesAdapter?> = arrayOfNulls(documentTypes.size)

    /**
     * Shared by the launcher registered in init and the request made in initView; its result
     * callback takes four boolean flags.
     */
    val resultLauncher = StoragePermissions.PermissionResult<(Boolean, Boolean, Boolean, Boolean) -> Unit>()

    /**
     * Registration runs at construction because AndroidX requires launchers to be registered
     * before the activity reaches STARTED; registering later throws.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // When the settings screen returns, the callback, if one is set, gets the current
            // manager status first, two fixed true values, and the inverse status last, so a grant
            // gives (true, true, true, false).
            val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { Environment.isExternalStorageManager().let { resultLauncher.result?.invoke(it, true, true, !it) } }
            resultLauncher.launcherAction = AllFilesAccessAction(launcher, this)
        } else {
            // Below Android 11 the ordinary single-permission contract is used, and its result is
            // routed through PermissionResultCallback into the same resultLauncher.
            val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(resultLauncher, this))
            resultLauncher.launcherAction = StoragePermissionAction(launcher)
        }
    }

    /**
     * Checks each required child in turn and moves id along, so the exception names the first view
     * that is missing. The binding is built, with the root cast to LinearLayout, only when all
     * four exist.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558448, null, false)
        var id = com.appsflyer.R.id.action_bar
        if (ViewBindings.findChildViewById<LinearLayout>(view, com.appsflyer.R.id.action_bar) != null) {
            id = 2131362304
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
            if (icon != null) {
                id = 2131363356
                val tabs = ViewBindings.findChildViewById<CustomTabLayout>(view, 2131363356)
                if (tabs != null) {
                    id = 2131363536
                    val pager = ViewBindings.findChildViewById<CustomViewPager>(view, 2131363536)
                    if (pager != null) {
                        return TabPagerBinding(view as LinearLayout, icon, tabs, pager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        (binding as TabPagerBinding).icon.setOnClickListener(this)

        (binding as TabPagerBinding).pager.apply {
            setEnableScroll(true)
            setSmoothScroll(false)
            // With four pages and a limit of four, every tab's page stays created, so switching
            // tabs does not rebuild them.
            offscreenPageLimit = documentTypes.size
            adapter = TabLayoutHelper(supportFragmentManager, documentTypes.size, CloudLocalPagerAdapter(this@AllLovePDFCloudLocalFilesActivity, this))
            addOnPageChangeListener(PageChangeListener(this@AllLovePDFCloudLocalFilesActivity))
        }

        val tabPagerBinding = binding as TabPagerBinding
        val tabSelectionCallback = TabSelectionCallback(this, tabPagerBinding)
        tabPagerBinding.tabs.apply {
            addOnTabSelectedListener(tabSelectionCallback)
            setTabMode(TabLayout.MODE_FIXED)
            setTabGravity(TabLayout.GRAVITY_FILL)
        }
        val pager = (binding as TabPagerBinding).pager
        (binding as TabPagerBinding).tabs.run {
            setupWithViewPager(pager)
            // Each tab gets an inflated custom view that carries its own title text. Long press is
            // disabled and the tooltip is emptied, but the tooltip call runs only on API levels
            // above O.
            for (i in 0 until tabCount) {
                getTabAt(i)?.apply {
                    TextViewBinding.inflate(layoutInflater, this@run).apply {
                        subtitle.text = text
                        setCustomView(root)
                    }
                    view.run {
                        setLongClickable(false)
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                            setTooltipText("")
                        }
                    }
                }
            }
        }

        // Runs after the pager and tabs are set up and uses the resultLauncher configured in init,
        // so either launcher path handles the request.
        StoragePermissions.requestStoragePermission(this, resultLauncher, PermissionListener(this))
    }

    /**
     * The positive button relaunches the access request and the neutral button closes the screen;
     * any other button does nothing.
     */
    override fun onAction(dialog: DialogFragment, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> resultLauncher.launch()
            DialogInterface.BUTTON_NEUTRAL -> finish()
        }
    }

    override fun onDismissed(dialog: DialogFragment) {}

    override fun observeToast() {
        super.observeToast()
        // On every emission, each non-null adapter's list is rebuilt from MediaFileScanner for
        // that adapter's own type. The list is cleared before adding, so entries never pile up
        // across emissions, and then the whole list is redrawn.
        viewModel.entities.observe(this, CallbackObserver(2) { exist ->
            for (adapter in adapters) {
                adapter?.apply {
                    val docList = MediaFileScanner.entitiesForType(documentType()).map(::OpenDoc)
                    items.run { clear(); addAll(docList) }
                    recyclerAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // Taps inside the throttle window are dropped before any branch runs, so a double tap
        // cannot finish twice.
        if (ClickThrottle.isFastClick()) return
        when (v?.id) {
            R.id.back_button -> finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The reference is cleared only when dismissal succeeded, so a dialog that was not
        // dismissed stays referenced for the next resume.
        if (ConfirmationDialog.dismissIfShowing(this, pendingRequest)) {
            pendingRequest = null
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
