/*
 * Shows the signed-in account's profile, storage and transfer usage, and membership state, and
 * sends its buttons to sign-out, account management, cloud files or the subscription screen. On
 * view ready it fills the screen from the third-party login record through updateAccountUi, then
 * lays the cached quota over it through bindUsage. Later quota emissions from
 * LoginSessionManager.capacityLiveData rerun bindUsage, and ReaderConfig account changes rerun
 * updateAccountUi. The activity registers itself with ReaderConfig in onViewReady and removes
 * itself in onDestroy, so those two calls must stay paired. A ThirdPartyLoginEvent, a missing
 * login record or a successful sign-out closes the screen.
 */
package com.selravex.allpdf.view.ui.login

import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.base.CounterViewModel
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.common2.Analytics
import app.common2.ApiClient
import app.common2.FileTypes
import app.common2.LogoutFunction
import config.AccountChangeListener
import app.reader.ReaderConfig
import databinding.AccountBinding
import app.event.ThirdPartyLoginEvent
import app.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import app.login.GoogleSignInHelper
import app.login.LoginSessionManager
import login.SignOutCompleteListener
import app.ui.listeners.AccountNavObserver
import app.quota.Quota
import app.util.ClickThrottle
import java.text.Format
import java.text.SimpleDateFormat

class AllLovePDFAccountActivity : BaseActivity<CounterViewModel, AccountBinding>(), View.OnClickListener, AccountChangeListener {

    /**
     * Built with this activity when the activity is constructed; the sign-out path uses it to find
     * and sign out any cached Google account.
     */
    val googleSignInHelper = GoogleSignInHelper(this)

    /**
     * Besides the base toasts, adds two observers bound to this activity's lifecycle: the login
     * event closes the screen, and each non-null quota from the capacity live data goes to
     * bindUsage, so usage text and colours follow later quota updates.
     */
    override fun observeToast() {
        super.observeToast()
        EventBus.get().observe<ThirdPartyLoginEvent>(
            this@AllLovePDFAccountActivity,
            ThirdPartyLoginEvent::class.java.name,
            Dispatchers.Main.immediate
        ) {
            // Any ThirdPartyLoginEvent posted while this activity is alive closes it, delivered on
            // the main dispatcher without a re-dispatch when already on the main thread.
            finish()
        }

        LoginSessionManager.capacityLiveData.observe(
            this@AllLovePDFAccountActivity,
            AccountNavObserver(2) { quota ->
                if (quota != null) {
                    bindUsage(quota as Quota)
                }
            })
    }

    /**
     * Inflates the account layout with no parent and builds AccountBinding from the children it
     * needs. Any missing child ends the run block early, and the method throws
     * NullPointerException naming that child's resource. Lookups whose result is discarded still
     * abort on null, so those views are required too, and the root is cast to LinearLayout, so the
     * layout's root must be one.
     */
    override fun createBinding(): AccountBinding {
        val view = layoutInflater.inflate(2131558434, null, false)
        // Each required child is looked up in turn; id holds the one reported if it is missing
        var id = 2131362304
        run {
            val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362317
            val accountButton = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362323
            val cloudButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362324
            val flowUpgradeButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362328
            val signOutButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362350
            val vipUpgradeButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362394
            val flowCard = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362718
            val planIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362722
            val avatarImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362752
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362769
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362795
            val vipCard = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362850
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362866
            val storageProgress = ViewBindings.findChildViewById<LinearProgressIndicator>(view, id) ?: return@run
            id = 2131362867
            val flowProgress = ViewBindings.findChildViewById<LinearProgressIndicator>(view, id) ?: return@run
            id = 2131363368
            val upgradeSection = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363369
            val uidText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363370
            val nameText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363470
            val capacityText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363471
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363472
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363473
            val usedCapacityText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363488
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363498
            val flowText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363499
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363500
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363501
            val usedFlowText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363504
            val vipStatusText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363505
            val expiryText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            return AccountBinding(
                view as LinearLayout,
                backButton,
                accountButton,
                cloudButton,
                flowUpgradeButton,
                signOutButton,
                vipUpgradeButton,
                flowCard,
                planIcon,
                avatarImage,
                vipCard,
                storageProgress,
                flowProgress,
                upgradeSection,
                uidText,
                nameText,
                capacityText,
                usedCapacityText,
                flowText,
                usedFlowText,
                vipStatusText,
                expiryText
            )
        }
        // Reached only when a lookup returned null; id still names the failing child because it is
        // set before each lookup.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * updateAccountUi runs first and writes the usage texts from the login record; bindUsage then
     * overwrites those texts and colours with the cached quota when there is one, and changes
     * nothing when the cached value is null.
     */
    override fun onViewReady() {
        updateAccountUi()
        ReaderConfig.register(this)
        bindUsage(LoginSessionManager.capacityLiveData.value)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.signOutButton.setOnClickListener(this@AllLovePDFAccountActivity)
        binding.backButton.setOnClickListener(this@AllLovePDFAccountActivity)
        binding.vipUpgradeButton.setOnClickListener(this@AllLovePDFAccountActivity)
        binding.cloudButton.setOnClickListener(this)
        binding.flowUpgradeButton.setOnClickListener(this@AllLovePDFAccountActivity)
        binding.accountButton.setOnClickListener(this@AllLovePDFAccountActivity)
    }


    /**
     * Writes capacity and transfer figures from a Quota, formatted by FileTypes.formatFileSize,
     * and gives each used figure the error colour when it exceeds its maximum, otherwise the
     * normal text colour. The progress bars keep the values updateAccountUi set.
     */
    fun bindUsage(quota: Quota?) {
        if (quota == null) return
        val capacity = quota.maxCapacity
        binding.capacityText.text = FileTypes.formatFileSize(capacity, this)
        val usedCapacity = quota.useCapacity
        // The comparison is strict: useCapacity 500 with maxCapacity 400 shows the error colour,
        // while 400 with 400 keeps the normal colour.
        if (usedCapacity > capacity) {
            binding.usedCapacityText.setTextColor(ContextCompat.getColor(this, R.color.st_error))
        } else {
            binding.usedCapacityText.setTextColor(ContextCompat.getColor(this, R.color.st_text))
        }
        val useFlow = quota.useFlow
        val maxFlow = quota.maxFlow
        if (useFlow > maxFlow) {
            binding.usedFlowText.setTextColor(ContextCompat.getColor(this, R.color.st_error))
        } else {
            binding.usedFlowText.setTextColor(ContextCompat.getColor(this, R.color.st_text))
        }
        binding.usedFlowText.text = FileTypes.formatFileSize(useFlow, this)
        binding.usedCapacityText.text = FileTypes.formatFileSize(usedCapacity, this)
        binding.flowText.text = FileTypes.formatFileSize(maxFlow, this)
    }

    /**
     * Rebuilds the profile area from ReaderConfig.subscribed and the stored third-party login
     * record. Subscribers see the cloud list title and no upgrade prompts; others see a different
     * button label plus the upgrade section and the flow upgrade button. With a record, the VIP
     * card ends in one of two states: active, with an expiry date and highlighted backgrounds, or
     * inactive, with plain backgrounds and the upgrade button visible. Without a record the
     * activity finishes.
     */
    @SuppressLint("SetTextI18n")
    fun updateAccountUi() {
        val vip = ReaderConfig.subscribed
        if (vip) {
            binding.cloudButton.text = getString(R.string.cloud_list_title)
        } else {
            binding.cloudButton.text = getString(2131820833)

        }
        binding.upgradeSection.visibility = if (!vip) View.VISIBLE else View.GONE
        binding.flowUpgradeButton.visibility = if (!vip) View.VISIBLE else View.GONE
        val userInfo = LoginSessionManager.getThirdPartyLogin()
        if (userInfo != null) {
            Glide.with(binding.avatarImage)
                .asDrawable()
                .load(userInfo.photoUrl())
                .circleCrop()
                .into(binding.avatarImage)
            binding.planIcon.setImageResource(userInfo.planIcon())
            binding.nameText.text = userInfo.displayName()
            binding.uidText.text = "UID: ${userInfo.uid()}"
            binding.capacityText.text =
                FileTypes.formatFileSize(userInfo.maxCapacity(), this)
            binding.usedCapacityText.text =
                FileTypes.formatFileSize(userInfo.useCapacity(), this)
            binding.flowText.text =
                FileTypes.formatFileSize(userInfo.maxFlow(), this)
            binding.usedFlowText.text =
                FileTypes.formatFileSize(userInfo.useFlow(), this)
            // Progress is a whole percentage out of 100: useCapacity 300 over maxCapacity 1200
            // gives 0.25 * 100 = 25. Because the division is done in Float, a zero maximum yields
            // Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
            binding.storageProgress!!.max = 100
            binding.storageProgress!!.progress =
                ((userInfo.useCapacity() / userInfo.maxCapacity().toFloat()) * 100f).toInt()
            binding.flowProgress!!.max = 100
            binding.flowProgress!!.progress =
                ((userInfo.useFlow() / userInfo.maxFlow().toFloat()) * 100F).toInt()
            // The membership counts as active only while it expires after both the last check and now
            if (ReaderConfig.subscribed) {
                // Example: with expiryTime 10_000, lastCheckTime 12_000 and a current time of
                // 9_000, the result is 10_000 - 12_000 = -2_000, so the inactive styling is used
                // even though the clock alone is still before expiry.
                val compareTime: Long = userInfo.expiryTime() - maxOf(
                    userInfo.lastCheckTime(),
                    System.currentTimeMillis()
                )
                if (compareTime > 0) {
                    binding.vipStatusText.setText(R.string.vip_status_active)
                    binding.vipStatusText.setTextColor(0xFFFB8D22.toInt())
                    binding.vipStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_crown_yellow_small,
                        0,
                        0,
                        0
                    )
                    // Formats the expiry time in milliseconds as year-month-day in the
                    // configuration's locale and shows it after the expiry label.
                    val format: Format = SimpleDateFormat("yyyy-MM-dd", resources.configuration.locale)
                    binding.expiryText.text = "${getString(R.string.expiry_date)} ${format.format(userInfo.expiryTime())}"
                    binding.vipCard.setBackgroundResource(R.drawable.gradient_vip_active)
                    binding.flowCard.setBackgroundResource(R.drawable.gradient_flow_active)
                    binding.vipUpgradeButton.visibility = View.GONE
                    // The early return keeps the inactive styling below from overwriting the
                    // active state.
                    return
                }
            }

            // Reached when the user is not subscribed or the membership has lapsed by the check
            // above; removes the crown icon and shows the bare expiry label with no date.
            binding.vipStatusText.setText(R.string.vip_status_inactive)
            binding.vipStatusText.setTextColor(getColor(R.color.st_text))
            binding.vipStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
            binding.expiryText.setText(R.string.expiry_date)
            binding.vipCard.setBackgroundResource(R.drawable.gradient_vip)
            binding.flowCard.setBackgroundResource(R.drawable.gradient_flow)
            binding.vipUpgradeButton.visibility = View.VISIBLE
        } else {
            finish()
        }

    }

    /**
     * Handles clicks for the six buttons registered in initView; ClickThrottle drops rapid repeat
     * clicks before any branch runs.
     */
    override fun onClick(v: View) {
        if (ClickThrottle.isThrottled()) {
            return
        }

        when {

            v == binding.backButton -> finish()

            v == binding.signOutButton -> {
                // Looks up the ConnectivityManager by its service name. No active network, an
                // unavailable one, or any exception counts as offline, and being offline shows the
                // network-error toast without contacting the server.
                val networkAvailable = try {
                    val connectivityManager = getSystemService("connectivity") as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isAvailable
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }
                if (networkAvailable) {
                    toggleLoading(true)
                    // The callback first clears the loading state, so it clears on success and on
                    // failure alike. A non-null token means success: any cached Google account is
                    // signed out with a no-op completion listener, the token goes to
                    // LoginSessionManager.saveLoginResult, and the screen closes. A null token
                    // only shows the failure toast and leaves the user on this screen.
                    ApiClient.getToken(LogoutFunction { token ->
                        toggleLoading(false)
                        if (token != null) {
                            if (GoogleSignIn.getLastSignedInAccount(googleSignInHelper.activity) != null) {
                                googleSignInHelper.getClient().signOut()
                                    .addOnCompleteListener(googleSignInHelper.activity, SignOutCompleteListener {})
                            }
                            LoginSessionManager.saveLoginResult(token)
                            ToastUtils.showShort(getString(R.string.logout_success))
                            finish()
                        } else {
                            ToastUtils.showShort(getString(R.string.logout_failure))
                        }
                    }
                    )
                } else {
                    ToastUtils.showShort(getString(R.string.setting_exit_network_error))
                }
            }

            v == binding.accountButton -> {
                // Signed-in users go to account management; everyone else triggers a login-page
                // analytics event and opens the login screen.
                if (LoginSessionManager.hasThirdPartyLogin()) {
                    startActivity(Intent(this, AllLovePDFAccountManagerActivity::class.java))
                } else {
                    Analytics.sendEvent("show_login_page", "home")
                    startActivity(Intent(this, AllLovePDFLoginActivity::class.java))
                }
            }

            v == binding.cloudButton -> {
                // Subscribers open the cloud files screen with PAGE_SOURCE set to user. Others go
                // to the subscription screen, and the tag naming this entry point is sent both as
                // the analytics source and as the SOURCE_VIP_TAG extra.
                if (ReaderConfig.subscribed) {
                    val intent = Intent(this, AllLovePDFCloudFilesActivity::class.java)
                    intent.putExtra("PAGE_SOURCE", "user")
                    startActivity(intent)
                } else {
                    val tag = "user_up_storage"
                    Analytics.sendEvent("enter_vip_page_source", tag)
                    val intent = Intent(this, AllLovePDFSubscriptionActivity::class.java)
                    intent.putExtra("SOURCE_VIP_TAG", tag)
                    startActivity(intent)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                        overridePendingTransition(
                            R.anim.anim_right_in,
                            R.anim.anim_left_out
                        )
                }
            }


            // Uses the same subscription route as the other upgrade buttons; only the tag value
            // sent to analytics and placed in SOURCE_VIP_TAG differs.
            v == binding.flowUpgradeButton -> {
                val tag = "user_up_flow"
                Analytics.sendEvent("enter_vip_page_source", tag)
                val intent = Intent(this, AllLovePDFSubscriptionActivity::class.java)
                intent.putExtra("SOURCE_VIP_TAG", tag)
                startActivity(intent)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    overridePendingTransition(
                        R.anim.anim_right_in,
                        R.anim.anim_left_out
                    )
            }

            v == binding.vipUpgradeButton -> {
                val tag = "user_up_vip"
                Analytics.sendEvent("enter_vip_page_source", tag)
                val intent = Intent(this, AllLovePDFSubscriptionActivity::class.java)
                intent.putExtra("SOURCE_VIP_TAG", tag)
                startActivity(intent)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    overridePendingTransition(
                        R.anim.anim_right_in,
                        R.anim.anim_left_out
                    )
            }
        }

    }


    /**
     * Removes the listener added in onViewReady before the base teardown, so
     * ReaderConfig.listeners no longer holds this activity once it is destroyed.
     */
    override fun onDestroy() {
        ReaderConfig.listeners.remove(this)
        super.onDestroy()
    }

    /**
     * The isVip argument is ignored, because updateAccountUi reads ReaderConfig.subscribed itself.
     */
    override fun onAccountChanged(isVip: Boolean) {
        updateAccountUi()
    }

    companion object {
        const val defaultIndex = 0
    }
}
