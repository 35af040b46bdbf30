/*
 * Applies the user's saved locale to this activity and the application, first while the base
 * context is attached and again in onCreate, and adds status-bar and text-sizing helpers. The
 * permission flow starts at checkPermissionsAskDialog: its first callback calls
 * requestPermissionsPassed, and its second shows an explanation dialog that either re-checks
 * permissions or sends the user toward app settings. Returning from settings with SETTINGS_REQUEST
 * restarts the flow. onRequestPermissionsResult re-examines each launcher permission for the
 * running API level. Subclasses override requestPermissionsPassed and requestPermissionsFailed to
 * react to the outcome.
 */
package com.selvino.mobileir.mobileirparts.base

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.AppLanguageUtils
import com.selvino.mobileir.mobileirparts.utils.LocaleUtils
import com.selvino.mobileir.mobileirparts.utils.LoginHelper
import com.selvino.mobileir.mobileirparts.utils.DEFAULT_REQUEST_PERMISSION
import com.selvino.mobileir.mobileirparts.utils.SETTINGS_REQUEST
import com.selvino.mobileir.mobileirparts.utils.checkPermissions
import com.selvino.mobileir.mobileirparts.utils.checkPermissionsAskRequest
import com.selvino.mobileir.mobileirparts.utils.getAppDetailSettingIntent
import com.selvino.mobileir.mobileirparts.utils.launcher_permissions
import com.selvino.mobileir.mobileirparts.utils.launcher_permissions2
import com.selvino.mobileir.mobileirparts.view.dialog.AskToSettingsDialog
import com.selvino.mobileir.mobileirparts.view.dialog.DialogNormal
import com.selvino.mobileir.mobileirparts.view.dialog.RequestPermissionDialog

import java.util.Locale

open class BaseActivity : AppCompatActivity() {
    /**
     * Taken from the runtime class, so each subclass gets its own simple name, for example
     * "MainActivity" for a subclass of that name.
     */
    val specialTAG by lazy {
        this.javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the locale is applied again to both the application
        // context and this activity.
        changeLanguage()
    }

    override fun onBackPressed() {
        // Only finishes and does not call super, so back callbacks registered with the activity's
        // back-press dispatcher are not run.
        finish()
    }

    /**
     * Maps index 0 to Chinese and 1 to English, with anything else falling back to the device
     * default, then writes the change into the shared resources configuration.
     */
    @Deprecated("")
    private fun switchLanguage() {
        val languageIndex: Int = AppSettingsManager.getLanguageIndex(this)
        val resources = this.resources
        val configuration: Configuration = resources.configuration
        val dm = resources.displayMetrics
        if (languageIndex == 0) {
            configuration.locale = Locale.CHINESE
        } else if (1 == languageIndex) {
            configuration.locale = Locale.ENGLISH
        } else {
            configuration.locale = Locale.getDefault()
        }
        resources.updateConfiguration(configuration, dm)
    }

    /**
     * 应用保存的语言设置
     */
    private fun changeLanguage() {
        // The same locale value read through the application context is passed to both helpers, so
        // application-level and activity-level resources stay in step.
        val language = LoginHelper.getLocale(MainApp.context)
        Log.d("language", " changeLanguage     $language")
        AppLanguageUtils.setApplicationLanguage(MainApp.context,language)
        LocaleUtils.setAppLocale(this,language)
    }

    /**
     * Runs before onCreate, so resources are already localized when the layout is inflated.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = LocaleUtils.getUserSetLocale(newBase)
        // The let block returns Unit, which is non-null, so the elvis branch runs only when no
        // locale was saved; super.attachBaseContext is called exactly once either way.
        language?.let {
            val context = AppLanguageUtils.attachBaseContext(newBase, it)
            super.attachBaseContext(context)
        }?: super.attachBaseContext(newBase)
    }

    /**
     * 改变状态栏文字颜色
     * @param isWhite
     */
    fun changeStatusBarTextImgColor(isWhite: Boolean) {
        // Assigning systemUiVisibility replaces every other UI flag. SYSTEM_UI_FLAG_VISIBLE clears
        // them all, giving light icons on a black bar; the light-status-bar flag gives dark icons
        // on a white bar.
        if (isWhite) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            window.statusBarColor = Color.BLACK
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    /**
     * 修改状态栏
     */
    fun initStatusBar() {
        // Looks up the framework's status-bar background view by name; if the lookup finds
        // nothing, the result is null and the drawable is skipped.
        val statusBarBackgroundId = resources.getIdentifier("statusBarBackground", "id", "android")
        val statusBarBackground: View? = window.findViewById(statusBarBackgroundId)
        if (statusBarBackground != null) {
            statusBarBackground.setBackgroundResource(R.drawable.top_bar_background)
        }
    }

    /**
     * 隐藏状态栏
     */
    fun hideStatusBar() {
        var uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.decorView.systemUiVisibility = uiFlags
        // Below API 30 the window fullscreen flag is added on top of the immersive flags. On 30
        // and above, the flags set just before are overwritten with sticky immersive mode that
        // also hides the navigation bar.
        if (Build.VERSION.SDK_INT < 30) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    fun showStatusBar() {
        // Keeps only the layout flags, so content still draws behind the bars while the fullscreen
        // and hide flags set by hideStatusBar are cleared.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    /**
     * 通过缩小字体让 textView 完全显示所有文本
     *
     * @param tv         要处理的TextView
     * @param mTvWidth   这个是这个TextView所显示的长度
     * @param textPaint  用于测量文本宽度的画笔
     */
    private fun setTvSize(tv: TextView, mTvWidth: Int, textPaint: TextPaint) {
        // Converts the current size to whole dp, measures the text at that size and, while it is
        // wider than mTvWidth, lowers the size by one and recurses. For example, at density 2 a
        // 32px size gives 16dp; if the text is too wide, 15 is set. Empty text measures 0 and
        // returns at once.
        var textSize: Int = px2dip(this, tv.textSize)
        val mText = tv.text.toString()
        textPaint.textSize = dp2px(this, textSize.toFloat()).toFloat()
        val width: Float = textPaint.measureText(mText)
        if (width > mTvWidth) {
            textSize--
            tv.textSize = textSize.toFloat()
            setTvSize(tv, mTvWidth, textPaint)
        }
    }

    /**
     * Truncates toward zero: 10dp at density 2.75 gives 27.5, which becomes 27.
     */
    fun dp2px(context: Context, dpVal: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal, context.resources.displayMetrics
        ).toInt()
    }

    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest integer: 45px at density 2 gives 22.5 + 0.5, which
        // becomes 23.
        return (pxValue / scale + 0.5f).toInt()
    }

    fun checkPermissionsAskDialog() {
        checkPermissionsAskRequest({
            requestPermissionsPassed()
        }, {
            val dialogNormal = RequestPermissionDialog(this)
            dialogNormal.show(object : DialogNormal.DialogNormalClickListener {
                override fun onDialogNormalOkBtnClick() {
                    dialogNormal.dismiss()
                    // After the explanation is accepted, a granted result proceeds, and any other
                    // result offers the settings screen.
                    checkPermissions(
                        {
                        requestPermissionsPassed()
                    }, {
                        showAskToSettings()
                    }
                    )
                }

                override fun onDialogNormalCancelBtnClick() {
                    dialogNormal.dismiss()
                    // Declining the explanation still continues as passed rather than failed.
                    requestPermissionsPassed()
                }
            })
        })
    }

    fun showAskToSettings() {
        val dialogNormal = AskToSettingsDialog(this)
        dialogNormal.show(object : DialogNormal.DialogNormalClickListener {
            override fun onDialogNormalOkBtnClick() {
                dialogNormal.dismiss()
                // The result returns through onActivityResult under SETTINGS_REQUEST.
                startActivityForResult(getAppDetailSettingIntent(), SETTINGS_REQUEST)
            }

            override fun onDialogNormalCancelBtnClick() {
                dialogNormal.dismiss()
                // This is the only path in this class that reports failure.
                requestPermissionsFailed()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored; the permissions are checked again instead.
        if (requestCode == SETTINGS_REQUEST) {
            checkPermissionsAskDialog()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == DEFAULT_REQUEST_PERMISSION) {
            // API 23 to 32 checks launcher_permissions, API 33 and up checks
            // launcher_permissions2, and below 23 goes straight to passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                launcher_permissions.forEach {
                    if (checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                        // The first permission not granted decides the outcome. If a rationale may
                        // be shown, the whole list is requested again; otherwise the system will
                        // no longer prompt, so the settings dialog is offered. Either way the
                        // return skips requestPermissionsPassed.
                        if (shouldShowRequestPermissionRationale(it)) {
                            requestPermissions(launcher_permissions, DEFAULT_REQUEST_PERMISSION)
                        } else {
                            showAskToSettings()
                        }
                        return
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                launcher_permissions2.forEach {
                    if (checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(it)) {
                            requestPermissions(launcher_permissions2, DEFAULT_REQUEST_PERMISSION)
                        } else {
                            showAskToSettings()
                        }
                        return
                    }
                }
            }
            // Reached only when every permission in the chosen list is granted, or on API levels
            // below 23.
            requestPermissionsPassed()
        }
    }

    /**
     * These hooks do nothing by default and are meant to be overridden.
     */
    open fun requestPermissionsPassed(){}
    open fun requestPermissionsFailed(){}
}
