/*
 * Routes clicks on home-screen views, matched by id, to navigation, analytics events or actions on
 * the documents shown in the current page. The document actions find the home fragment's current
 * page and its adapter, and do nothing when either is missing. Delete, share and merge read the
 * adapter's selected items, so they act only on rows already marked selected, for example by the
 * select-all handler. Login state from LoginSessionManager sets both the analytics label and which
 * screen opens for the avatar and cloud-drive entries.
 */
package app.event

import android.content.Intent
import android.view.View
import app.R
import app.util.ClickThrottle
import app.common2.Analytics
import app.common2.ShareUtils
import app.databinding.ActivityHomeBinding
import app.favorite.EntityRefreshCoroutine
import app.favorite.HomeViewModel
import app.login.LoginSessionManager
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLoginGuideActivity
import com.selravex.allpdf.view.ui.login.AllLovePDFAccountActivity
import com.selravex.allpdf.view.ui.login.AllLovePDFLoginActivity
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity
import com.selravex.allpdf.view.ui.reader.AllLovePDFMergeActivity
import com.selravex.allpdf.view.ui.search.AllLovePDFDocSearchActivity
import java.io.File
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers

// Click handler for the reader home screen: search, subscription, account, cloud files,
// selection mode and the actions on selected documents (select all, delete, share, merge).
class HomeClickListener(private val activity: AllLovePDFReaderHomeActivity, private val homeModel: ActivityHomeBinding) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The throttle runs first so a quick double tap cannot launch two screens or two deletes.
        // Clicks that arrive while the activity is finishing are then ignored, so nothing is
        // started from it.
        if (ClickThrottle.isFastClick()) return
        if (activity.isFinishing) return

        when (view?.id) {
            R.id.apto_toolbar_search -> {
                val intent = Intent(activity, AllLovePDFDocSearchActivity::class.java)
                intent.putExtra("", false)
                activity.startActivity(intent)
            }
            R.id.frameLayout_vip -> {
                Analytics.sendEvent("vip_button_click", null)
                Analytics.sendEvent("enter_vip_page_source", "home")
                AllLovePDFSubscriptionActivity.start(activity, "home")
            }
            // Enters selection mode; positiveButton below leaves it through the same static
            // helper.
            R.id.favorites_select_all -> AllLovePDFReaderHomeActivity.setSelectionMode(activity, true)
            R.id.positiveButton -> AllLovePDFReaderHomeActivity.setSelectionMode(activity, false)
            R.id.favorites_select_memu_all -> {
                // The toolbar icon's selected flag is the state being flipped. For example, if the
                // icon is unselected, next is true and every item is marked selected.
                val next = !homeModel.selectionTopBar.ivSelectAll.isSelected
                val home = activity.homeFragment
                val favorites = home?.currentPage()
                // Items change only when the page is attached and has an adapter, but the icon
                // below is set to next in every case.
                if (favorites?.getContext() != null) {
                    val adapter = favorites.adapter
                    if (adapter != null) {
                        val it = adapter.items.iterator()
                        while (it.hasNext()) {
                            it.next().selected = next
                        }
                        // A full refresh is used because every row's selected flag may have
                        // changed.
                        adapter.notifyDataSetChanged()
                    }
                }
                homeModel.selectionTopBar.ivSelectAll.setSelected(next)
            }
            R.id.favorites_select_menu_delete -> {
                val home = activity.homeFragment
                val favorites = home?.currentPage()
                if (favorites?.getContext() != null) {
                    val adapter = favorites.adapter
                    if (adapter != null) {
                        val selected = adapter.getSelectedItems()
                        // The list is sized to the selection; it holds the DocEntity of each
                        // selected row.
                        val entities = ArrayList<DocEntity>(selected.size)
                        for (item in selected) {
                            entities.add(item.entity)
                        }
                        val vm = favorites.viewModel
                        // The refresh runs on the IO dispatcher in the page view model's scope, so
                        // it is cancelled if that view model is cleared.
                        vm.viewModelScope.launch(Dispatchers.IO) {
                            EntityRefreshCoroutine(entities, vm).run()
                        }
                    }
                }
            }
            R.id.favorites_select_menu_share -> {
                val home = activity.homeFragment
                val favorites = home?.currentPage()
                if (favorites != null) {
                    // Sharing needs the page's Context; the tap is dropped if the page is not
                    // attached.
                    val ctx = favorites.getContext()
                    if (ctx != null) {
                        val adapter = favorites.adapter
                        if (adapter != null) {
                            val selected = adapter.getSelectedItems()
                            val files = ArrayList<File>(selected.size)
                            for (item in selected) {
                                // A File is built from each entity's stored path; nothing here
                                // checks that the file exists.
                                files.add(File(item.entity.path))
                            }
                            ShareUtils.shareFiles(ctx, files)
                        }
                    }
                }
            }
            R.id.favorites_select_menu_merge -> {
                val home = activity.homeFragment
                val favorites = home?.currentPage()
                if (favorites != null) {
                    // The fragment's host activity is used to start the merge screen.
                    val ctx = favorites.getActivity()
                    if (ctx != null) {
                        val adapter = favorites.adapter
                        if (adapter != null) {
                            val selected = adapter.getSelectedItems()
                            val ids = ArrayList<Long>(selected.size)
                            for (item in selected) {
                                ids.add(item.entity.id)
                            }
                            // Ids go as a primitive long array under key_ids, and key_from records
                            // that the request came from home.
                            val intent = Intent(ctx, AllLovePDFMergeActivity::class.java)
                                .putExtra("key_ids", ids.toLongArray())
                                .putExtra("key_from", "home")
                            ctx.startActivity(intent)
                        }
                    }
                }
            }
            R.id.user_infomation_tools -> {
                if (LoginSessionManager.hasValidLogin()) {
                    val login = LoginSessionManager.getThirdPartyLogin()
                    // The label is login_user when the expiry is 0 or already past, and login_vip
                    // otherwise. A null login gives null == 0L as false, but (null ?: 0L) < now is
                    // true, so it still yields login_user. An expiry one hour ahead gives
                    // login_vip.
                    val value = if ((login?.vipExpireTime == 0L || (login?.vipExpireTime ?: 0L) < System.currentTimeMillis())) "login_user" else "login_vip"
                    Analytics.sendEvent("click_avatar", value)
                } else {
                    Analytics.sendEvent("click_avatar", "no_login")
                }
                // The second login check picks the destination: the account screen, or the login
                // screen after a show_login_page event.
                if (LoginSessionManager.hasValidLogin()) {
                    activity.startActivity(Intent(activity, AllLovePDFAccountActivity::class.java))
                } else {
                    Analytics.sendEvent("show_login_page", "home")
                    activity.startActivity(Intent(activity, AllLovePDFLoginActivity::class.java))
                }
            }
            R.id.menu_tianyi_dirve_file -> {
                // Cloud files need a login; without one the login guide opens with source home.
                if (!LoginSessionManager.hasValidLogin()) {
                    AllLovePDFCloudLoginGuideActivity.LoginGuideLauncher.start(activity, "home")
                } else {
                    val intent = Intent(activity, AllLovePDFCloudFilesActivity::class.java).apply {
                        putExtra("PAGE_SOURCE", "home")
                    }
                    activity.startActivity(intent)
                }
            }
            else -> {}
        }
    }
}
