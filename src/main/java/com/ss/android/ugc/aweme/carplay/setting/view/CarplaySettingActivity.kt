/*
 * Builds the car-play settings screen: on creation it computes the cache size for the clear-cache
 * row, attaches a click handler to each row and fills in the version label. Most rows open
 * CarplayContainerActivity with a distinct integer "from_type" extra. Clearing the cache and
 * logging out each pass through a confirmation dialog first. For logout, the activity registers
 * itself with AccountService before calling logout, and onAccountRefresh receives the result,
 * unregisters, clears user state and restarts the app. The version label is read in a runnable
 * handed to EventDispatcher.post and written by a nested runnable sent back with postToMain.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.ToastUtils
import com.bytedance.common.utility.app.PreferenceUtils
import com.bytedance.ies.dmt.ui.dialog.DmtAlertDialog.AlertDialogBuilder
import com.ss.android.base.thread.executor.EventDispatcher
import com.ss.android.common.event.EventLogger
import com.ss.android.common.util.NetworkUtils
import com.ss.android.usersession.core.AccountListener
import com.ss.android.usersession.core.AccountService
import com.ss.android.newmedia.config.AppSettings
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.SharePrefCache
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.main.logout.AutoLogoutState
import com.ss.android.ugc.aweme.carplay.setting.util.CleanCacheManager
import com.ss.android.ugc.aweme.login.loginlog.LoginLogManager
import com.ss.android.ugc.aweme.relaunch.helper.AppRestarter
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.setting.SettingItem
import com.ss.android.ugc.aweme.utils.CacheSizeUtils
import com.ss.android.ugc.aweme.video.FileHelper

/**
 * Implements AccountListener only to receive the result of a logout started from the confirmation
 * dialog.
 */
class CarplaySettingActivity : AmeSSActivity(), AccountListener {

    /**
     * Formatted size of the external video and picture caches; it stays null if the computation
     * throws.
     */
    private var cacheSize: String? = null

    /**
     * 退出登录二次确认dialog
     */
    private var exitDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData and the other setup calls, because each of them
        // looks up views with findViewById.
        setContentView(R.layout.activity_carplay_setting)

        initData()
        // 点击事件
        addOnClickListener()
        // 设置版本名
        setVersionName()
    }

    private fun initData() {
        try {
            // Any exception is printed and swallowed, so the screen still opens when the cache
            // directories cannot be measured.
            cacheSize = CacheSizeUtils.getCacheSize(FileHelper.getExternalVideoCacheDir(), FileHelper.getExternalPictureCacheDir())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Logger.d("Abc", cacheSize)
        // When no size is available, the row shows the literal "0.00MB", the same text the
        // clear-cache confirmation writes.
        if (!StringUtils.isEmpty(cacheSize)) {
            findViewById<SettingItem>(R.id.si_car_play_clean_cache).setRightTxt(cacheSize)
        } else {
            findViewById<SettingItem>(R.id.si_car_play_clean_cache).setRightTxt("0.00MB")
        }
    }

    private fun addOnClickListener() {
        // Back only finishes this activity; no result is returned.
        findViewById<FrameLayout>(R.id.btn_car_play_setting_back).setOnClickListener { finish() }

        // 账号与绑定
        findViewById<SettingItem>(R.id.si_car_play_account).setOnSettingItemClickListener { _ ->
            val intent = Intent(this@CarplaySettingActivity, CarplayContainerActivity::class.java)
            // Each row sends its own from_type value: 1 account, 2 general, 3 community rules, 4
            // user agreement, 5 privacy, 6 about us, and 8 traffic statistics below. No row here
            // sends 7.
            intent.putExtra("from_type", 1)
            startActivity(intent)
        }
        // 通用
        findViewById<SettingItem>(R.id.si_car_play_general).setOnSettingItemClickListener { _ ->
            val intent = Intent(this@CarplaySettingActivity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 2)
            startActivity(intent)
        }

        // 社区规则
        findViewById<SettingItem>(R.id.si_car_play_community_regulation).setOnSettingItemClickListener { _ ->
            val intent = Intent(this@CarplaySettingActivity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 3)
            startActivity(intent)
        }
        // 用户协议
        findViewById<SettingItem>(R.id.si_car_play_user_protocal).setOnSettingItemClickListener { _ ->
            val intent = Intent(this@CarplaySettingActivity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 4)
            startActivity(intent)
        }
        // 隐私
        findViewById<SettingItem>(R.id.si_car_play_privacy).setOnSettingItemClickListener { _ ->
            val intent = Intent(this@CarplaySettingActivity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 5)
            startActivity(intent)
        }
        // 关于我们
        findViewById<SettingItem>(R.id.si_car_play_about_us).setOnSettingItemClickListener { _ ->
            val intent = Intent(this@CarplaySettingActivity, CarplayContainerActivity::class.java)
            intent.putExtra("from_type", 6)
            startActivity(intent)
        }

        // 清除缓存
        findViewById<SettingItem>(R.id.si_car_play_clean_cache).setOnSettingItemClickListener { _ ->
            onClearCache()
        }

        //流量统计
        if (!AppContext.isVerticalscreen) {
            // The traffic statistics row gets a handler only when AppContext.isVerticalscreen is
            // false. In vertical-screen mode it is hidden with GONE instead.
            findViewById<SettingItem>(R.id.si_car_play_flow_statistic).setOnSettingItemClickListener { _ ->
                val intent = Intent(this@CarplaySettingActivity, CarplayContainerActivity::class.java)
                intent.putExtra("from_type", 8)
                startActivity(intent)
            }
        } else {
            findViewById<SettingItem>(R.id.si_car_play_flow_statistic).visibility = View.GONE
        }


        //退出登录
        findViewById<SettingItem>(R.id.si_car_play_log_out).setOnSettingItemClickListener { _ ->
            onExit()
        }
    }

    private fun setVersionName() {
        // Reading the stored version name is posted to EventDispatcher, so the label is filled in
        // some time after onCreate returns.
        EventDispatcher.post(VersionNameRunnable(this))
    }

    override fun onResume() {
        super.onResume()

    }

    private fun onExit() {
        // Network is checked before the dialog appears. LogoutConfirmListener checks again because
        // the connection can drop while the dialog is open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_unavailable)
        } else {
            showExitDialog()
        }
    }

    private fun onClearCache() {
        // 弹清理缓存的弹窗
        try {
            // A new dialog is built on every click and is not kept in a field. A failure while
            // building or showing it is printed and ignored.
            val builder = AlertDialogBuilder(this)
                    .setNegativeButton("取消", CancelDialogListener, true)
                    .setPositiveButton("清理", ConfirmClearCacheListener(this))
                    .setMessage(R.string.clean_cache_ask)
                    .create()
            builder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showExitDialog() {
        // No dialog is shown once the activity is no longer active.
        if (isActive) {
            if (exitDialog == null) {
                exitDialog = AlertDialogBuilder(this)
                        .setTitle(R.string.confirm_logout)
                        .setNegativeButton(R.string.cancel, CarplaySettingActivity.DismissDialogListener, true)
                        .setPositiveButton(R.string.button_ok, CarplaySettingActivity.LogoutConfirmListener(this))
                        .create().show()
            } else {
                // A kept dialog is shown again only if it is not already on screen, so repeated
                // taps do not stack copies.
                exitDialog?.let {
                    if (it.isShowing) return@let
                    it.show()
                }

            }
        }
    }

    override fun onAccountRefresh(isLogin: Boolean, showToastResId: Int) {
        // Unregisters first, so this listener handles one refresh per logout attempt whether or
        // not logout succeeded.
        AccountService.getInstance().unregister(this)
        if (isLogin) {
            UserManager.inst().logout()
            UserManager.inst().checkOut()
            LoginLogManager.getInstance().logEvent("user_click_loginout", "", false, "user_login_out")
            // User state is cleared and the logout event is logged before the restart is
            // scheduled.
            SharePrefCache.inst().clearCache()
            // 延迟500ms后标记手动退出并重启应用
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    // manualLogout is set just before the restart, so the flag is already true
                    // when AppRestarter.restart is called.
                    AutoLogoutState.manualLogout = true
                    AppRestarter.restart(this@CarplaySettingActivity)
                }
            }, 500)
        } else {
            // The failure toast is skipped when the view is no longer valid.
            if (!isViewValid) return
            ToastUtils.showToast(this, showToastResId)
        }
    }

    /**
     * 二次确认logout
     */
    class LogoutConfirmListener(private val activity: CarplaySettingActivity) : DialogInterface.OnClickListener {
        override fun onClick(v: DialogInterface?, which: Int) {
            // If the network is unavailable, the dialog stays open and no logout call is made.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, R.string.network_unavailable)
                return
            }
            EventLogger.onEvent(activity, "log_out_popup", "confirm")
            // Registration must come before logout so that onAccountRefresh on this activity
            // receives the outcome.
            AccountService.getInstance().register(activity)
            AccountService.getInstance().logout()

            activity.exitDialog?.dismiss()

            // Clearing the field makes the next showExitDialog build a new dialog instead of
            // reusing this one.
            activity.exitDialog = null
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Any button bound to this object simply closes its dialog. It is shared by every exit dialog.
     */
    object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            di?.dismiss()
        }
    }

    private class VersionNameRunnable(private val activity: CarplaySettingActivity) : Runnable {
        override fun run() {
            // Runs on the EventDispatcher thread. The string is read there and only the view
            // update goes to the main thread.
            val versionName = PreferenceUtils.getString(activity.applicationContext, "SS_VERSION_NAME")
            EventDispatcher.postToMain(VersionNameRunnable.VersionTextRunnable(this, versionName))
        }

        private class VersionTextRunnable(private val parent: VersionNameRunnable, private val versionName: String?) : Runnable {
            override fun run() {
                // Skipped if the activity is finishing by the time the main thread runs it.
                if (!parent.activity.isFinishing) {
                    val build = AppSettings.getInstance(AwemeApplication.getApplication()).getString("release_build", "")
                    val versionText = parent.activity.findViewById<TextView>(R.id.tv_car_play_version)
                    // The version argument is the version name and the release build joined by one
                    // space. For example, "5.0" and "b12" give "5.0 b12" inside the
                    // setting_version format.
                    versionText.text = parent.activity.getString(R.string.setting_version, "$versionName $build")
                }
            }
        }
    }

    /**
     * Same behaviour as DismissDialogListener but private; used only by the clear-cache dialog.
     */
    private object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dlg: DialogInterface?, btnId: Int) {
            dlg?.dismiss()
        }
    }

    private class ConfirmClearCacheListener(private val activity: CarplaySettingActivity) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            // The row is reset to "0.00MB" without measuring the caches again after
            // CleanCacheManager.clearCache returns.
            CleanCacheManager.clearCache()
            activity.findViewById<SettingItem>(R.id.si_car_play_clean_cache).setRightTxt("0.00MB")
            ToastUtils.showToast(activity, R.string.clean_cache_success)
        }
    }


}
