/*
 * Launch screen that can show a localized splash, can gate the first launch behind a user
 * agreement, starts ParseVideoServer and then opens RealTimeVideoActivity. onCreate reads two
 * manifest meta-data flags. PICTURE_DETAILS picks the theme, the splash image and a 500 ms
 * hand-off delay. USER_DISCLAIMER decides whether the agreement dialog runs before first use.
 * Proceeding launches call startServices with goToRealTimeActivity as the continuation. On Android
 * O and later, if notifications are off and the permission is not granted, that continuation moves
 * to onRequestPermissionsResult or onActivityResult, which share one request code.
 */
package com.selvino.mobileir.mobileirparts

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.AppUtils
import com.selvino.mobileir.mobileirparts.base.BaseActivity
import com.selvino.mobileir.mobileirparts.home.activity.RealTimeVideoActivity
import com.selvino.mobileir.mobileirparts.server.ParseVideoServer
import com.selvino.mobileir.mobileirparts.utils.LoginHelper
import com.selvino.mobileir.mobileirparts.utils.getAppDetailSettingIntent
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.getApplicationMetaDataVal
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil
import com.selvino.mobileir.mobileirparts.view.dialog.AgreementDialog
import com.selvino.mobileir.mobileirparts.view.dialog.AskToSettingsDialog
import com.selvino.mobileir.mobileirparts.view.dialog.DialogNormal

class LogoActivity : BaseActivity() {
    /**
     * Bound to the main looper, so the delayed navigation in goToRealTimeActivity runs on the UI
     * thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var userDisclaimer = true
    /**
     * Set in onCreate before any use. It selects the splash theme and image, and also the
     * navigation delay.
     */
    private var pictureDetails = true
    lateinit var mCtx: Context
    companion object {
        val START_IMMEDIATELY = 0L
        /**
         * Used both for the POST_NOTIFICATIONS request and for the app-settings screen, so each
         * result callback can recognise its own return.
         */
        val REQUEST_CODE_FOREGROUND_SERVICE = 0x1102
        /**
         * Milliseconds the splash stays visible before navigation when PICTURE_DETAILS is on.
         * Otherwise START_IMMEDIATELY, 0 ms, is used.
         */
        val START_DELAY = 500L
    }
    private var isFirstOpenComplete:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCtx = this
        pictureDetails = getApplicationMetaDataVal("PICTURE_DETAILS")
        // The theme has to be set before setContentView to take effect, which is why this check
        // runs ahead of inflating the layout.
        if (pictureDetails) {
            if (LoginHelper.isZh(MainApp.context)) {
                setTheme(R.style.AppThemeActivityC)
            } else {
                setTheme(R.style.AppThemeActivityE)
            }
        }
        setContentView(R.layout.activity_logo)

        if(pictureDetails) {
            if (LoginHelper.isZh(MainApp.context)) {
                findViewById<ImageView>(R.id.login_logo).setImageResource(R.drawable.start_ch)
            } else {
                findViewById<ImageView>(R.id.login_logo).setImageResource(R.drawable.start_eng)
            }
        }

        //全透状态栏
        ScreenUtils.transparentStatusBar(this.window)
        //全透导航栏
        ScreenUtils.transparentNavigationBar(this.window)

        // Only the task root continues. Other instances close only themselves, leaving the task.
        if (!isTaskRoot) {
            super.finish()
            return
        }

        isFirstOpenComplete = UserinfoSpUtil.getFirstOpenComplete(mCtx)
        userDisclaimer = getApplicationMetaDataVal("USER_DISCLAIMER")
        // With the disclaimer on, a stored first-open flag skips straight to services. Without it,
        // nothing proceeds until the agreement dialog is answered.
        if(userDisclaimer) {
            //第一次打开app，需要弹出用户协议
            if (isFirstOpenComplete) {
                startServices { goToRealTimeActivity() }
            } else {
                showAgreementDialog()
            }
        } else {
            //不需要用户协议，直接设置属性，误删以前已经同意了协议
            if(!isFirstOpenComplete) {
                // Writes the same five first-use flags as accepting the agreement does, so if
                // USER_DISCLAIMER is turned on later this install is treated as already agreed.
                UserinfoSpUtil.setFirstOpenComplete(mCtx, true)
                UserinfoSpUtil.setFirstUserUseHuman(mCtx,true)
                UserinfoSpUtil.setFirstUserUseNight(mCtx,true)
                UserinfoSpUtil.setFirstUserUseCommon(mCtx,true)
                UserinfoSpUtil.setFirstUserUseMobIR(mCtx,true)
            }
            startServices { goToRealTimeActivity() }
        }
    }

    /**
     * On O and later, the service starts in the foreground only when notifications are enabled. If
     * they are off and the permission is missing, operate is not called here but is resumed from
     * the permission result. If the permission is granted but notifications are still off, the
     * service is skipped and operate runs immediately. Below O, a plain background start is used.
     */
    private fun startServices(operate: () -> Unit) {
        Log.d("MobIR", "DeviceType  " + MainApp.deviceType.nameStr)
        val service = Intent(this, ParseVideoServer::class.java)
        service.putExtra("status", 1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.areNotificationsEnabled()) {
                this.startForegroundService(service)
                operate()
                Log.d("MobIR", " are notificationsenabled  ")
            } else {
                Log.d("MobIR", "not are notificationsenabled  ")
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("MobIR", "request permissions post notifications ")
                    ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        REQUEST_CODE_FOREGROUND_SERVICE)
                } else {
                    Log.d("MobIR", "foreground service enabled  ")
                    operate()
                }
            }
        } else {
            this.startService(service)
            operate()
        }
    }

    private fun showAgreementDialog() {
        val mDialog = AgreementDialog(this)
        mDialog.show(object : DialogNormal.DialogNormalClickListener {
            override fun onDialogNormalOkBtnClick() {
                UserinfoSpUtil.setFirstOpenComplete(mCtx,true)
                UserinfoSpUtil.setFirstUserUseHuman(mCtx,true)
                UserinfoSpUtil.setFirstUserUseNight(mCtx,true)
                UserinfoSpUtil.setFirstUserUseCommon(mCtx,true)
                UserinfoSpUtil.setFirstUserUseMobIR(mCtx,true)
                mDialog.dismiss()
                startServices { goToRealTimeActivity() }
            }

            // Declining stores no flags, so the agreement shows again on the next launch. The
            // activity closes and the whole app exits.
            override fun onDialogNormalCancelBtnClick() {
                mDialog.dismiss()
                finish()
                AppUtils.exitApp()
            }
        })
    }

    /**
     * Posting to the handler lets the splash stay on screen for START_DELAY. Starting the next
     * activity before finish() keeps the transition from an empty task.
     */
    fun goToRealTimeActivity(){
        mHandler.postDelayed({
            val intent = Intent(this, RealTimeVideoActivity::class.java)
            intent.putExtra("account_conflict", false)
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.anim_show_out, R.anim.anim_show_out)
        }, if (pictureDetails) START_DELAY else START_IMMEDIATELY)
    }

    /**
     * Sends every finish() on this activity to finishAndRemoveTask. The non-root branch in
     * onCreate calls super.finish() directly to avoid this.
     */
    override fun finish() {
        super.finishAndRemoveTask()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reached on return from the app settings screen that the rationale dialog opens. It
        // rechecks notifications and always moves on.
        if (requestCode == REQUEST_CODE_FOREGROUND_SERVICE) startServiceIfNotifyingAndGoOn()
    }

    /**
     * BaseActivity permission hooks are left empty. The notification permission outcome is handled
     * in onRequestPermissionsResult instead.
     */
    override fun requestPermissionsPassed() {
    }

    override fun requestPermissionsFailed() {
    }

    /**
     * Any other request code simply navigates on. For the notification request, three outcomes are
     * handled: still denied with a rationale available offers the settings screen; denied without
     * a rationale navigates on with no service; granted starts the service if notifications are
     * enabled, then navigates.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE_FOREGROUND_SERVICE)  goToRealTimeActivity()
        else if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.d("MobIR", "permissions post notifications  permission_delay")
            // When this returns false after a denial, the code treats it as no further prompt to
            // offer and proceeds without the service.
            if(shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                val dialog = AskToSettingsDialog(this)
                dialog.show(object : DialogNormal.DialogNormalClickListener {
                    override fun onDialogNormalOkBtnClick() {
                        dialog.dismiss()
                        startActivityForResult(this@LogoActivity.getAppDetailSettingIntent(), REQUEST_CODE_FOREGROUND_SERVICE)
                    }

                    override fun onDialogNormalCancelBtnClick() {
                        dialog.dismiss()
                        goToRealTimeActivity()
                    }
                })
            } else {
                Log.d("MobIR", "permissions not should show requestpermissionrationale")
                goToRealTimeActivity()
            }
        } else {
            Log.d("MobIR", "permissions post notifications  permission_granted")
            startServiceIfNotifyingAndGoOn()
        }
    }

    /**
     * The service starts only if notifications are now enabled, and navigation follows in every
     * case. ContextCompat.startForegroundService falls back to startService below O.
     */
    private fun startServiceIfNotifyingAndGoOn() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.areNotificationsEnabled()) {
            val service = Intent(this, ParseVideoServer::class.java)
            service.putExtra("status", 1)
            ContextCompat.startForegroundService(mCtx, service)
        }
        goToRealTimeActivity()
    }
}
