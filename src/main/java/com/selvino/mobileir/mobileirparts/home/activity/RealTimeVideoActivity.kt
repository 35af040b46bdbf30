/*
 * Hosts a full-screen real-time video view. On creation it keeps the screen on, makes the system
 * bars transparent, clears any leftover fragments and installs a fresh RealTimeZX10AVideoFragment
 * wired to a RealTimeVideoZX10APresenterImpl. It stays registered on RxBus from onCreate to
 * onDestroy, so a post on "rxbus_change_usb_type" rebuilds the fragment and presenter. Back must
 * be pressed twice within two seconds to finish, and the exit may first start ParseVideoServer. A
 * new intent flagged as an account conflict wipes the saved login data and offers the login
 * screen.
 */
package com.selvino.mobileir.mobileirparts.home.activity

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.valvatec.devices.test.ZX01AConfig
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseActivity
import com.selvino.mobileir.mobileirparts.home.fragment.RealTimeZX10AVideoFragment
import com.selvino.mobileir.mobileirparts.login.activitys.LoginActivity
import com.selvino.mobileir.mobileirparts.presenter.RealTimeVideoZX10APresenterImpl
import com.selvino.mobileir.mobileirparts.server.ParseVideoServer
import com.hwangjr.rxbus.RxBus
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil
import java.util.Timer
import java.util.TimerTask

class RealTimeVideoActivity : BaseActivity() {
    /**
     * Set on the first Back press and cleared 2000 ms later by a Timer thread, so it is written
     * off the main thread and read on it.
     */
    private var mBackKeyPressed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.v("MobIR","onCreate")
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        ScreenUtils.transparentStatusBar(window)
        ScreenUtils.transparentNavigationBar(window)
        setContentView(R.layout.activity_real_time_video)
        // Registration enables rxBusNotify and is undone in onDestroy, so the two calls must stay
        // paired.
        RxBus.get().register(this)
        // Fragments restored by the manager after recreation are removed one transaction each, so
        // showRealTime does not stack a second video fragment on an old one.
        for (fragment in supportFragmentManager.fragments) {
            val ft = supportFragmentManager.beginTransaction()
            ft.setCustomAnimations(R.anim.anim_show_in, R.anim.anim_show_out, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
            ft.remove(fragment)
            ft.commitAllowingStateLoss()

        }
        showRealTime();
    }



    @Subscribe(tags = arrayOf(Tag("rxbus_change_usb_type")))
    fun rxBusNotify(typeIndex: Int?)//USB类型的切换
    {
        Log.d("MobIR", "change_usb_type = "+typeIndex)
        // typeIndex is only logged, and any post rebuilds the fragment and presenter from the
        // current MainApp configuration.
        showRealTime();
    }

    private fun showRealTime() {
        //替换Fragment
        val fragment: RealTimeZX10AVideoFragment;
        fragment = RealTimeZX10AVideoFragment.newInstance();
        // A default ZX01AConfig is used when MainApp returns no device config, and the presenter
        // is not kept in a field here.
        RealTimeVideoZX10APresenterImpl(MainApp.getDeviceConfig()?:ZX01AConfig(), fragment, this);
        val fragmentTransaction = supportFragmentManager.beginTransaction();
        //显示动画
        fragmentTransaction.setCustomAnimations(R.anim.anim_show_in, R.anim.anim_show_out, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        val deviceType = MainApp.getDeviceType()
        Log.d("MobIR", "DeviceType  "+MainApp.getDeviceType().nameStr)
        if (!fragment.isAdded) {
            // replace swaps out whatever sits in realtime_frameLayout and tags the new fragment
            // with the device type's nameStr, and both branches log the same line.
            fragmentTransaction.replace(R.id.realtime_frameLayout, fragment, deviceType.nameStr).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            Log.d("MobIR"," type " + deviceType.name + "  MainApp.getDeviceType().name "+ MainApp.getDeviceType().name);
        } else {
            Log.d("MobIR"," type " + deviceType.name + "  MainApp.getDeviceType().name "+ MainApp.getDeviceType().name);
        }

        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    override fun onBackPressed() {
        if (!mBackKeyPressed) {
            Toast.makeText(this@RealTimeVideoActivity, R.string.click_double_exit, Toast.LENGTH_SHORT).show()
            mBackKeyPressed = true
            // A fresh Timer reopens the window after 2000 ms, so presses at 0 ms and 1500 ms exit,
            // while presses at 0 ms and 2500 ms only show the toast twice.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    mBackKeyPressed = false
                }
            }, 2000)
        } else {

            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // ParseVideoServer gets the status 2 extra only when the app may post notifications,
            // and the activity finishes either way.
            if (manager.areNotificationsEnabled()) {
                val intent = Intent(this@RealTimeVideoActivity, ParseVideoServer::class.java)
                intent.putExtra("status", 2);
                startService(intent)
            }
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        //判断账号是否在其他地方异地登录
        val isConflict = intent.getBooleanExtra("account_conflict", false)
        if (isConflict) {
            UserinfoSpUtil.clean(MainApp.getContext()!!)
            UserinfoSpUtil.setLoginEmailPassword(MainApp.getContext()!!, "")
            UserinfoSpUtil.setLoginPhonePassword(MainApp.getContext()!!, "")
            showConflictDialog()
            // The flag is reset on the intent so the same intent does not trigger the conflict
            // handling a second time if it is read again.
            intent.putExtra("account_conflict", false)
        }
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    /**
     * 显示账号异地登录的对话框
     */
    private fun showConflictDialog() {
        val builder = AlertDialog.Builder(this)
        builder.run {
            setMessage(MainApp.getContext()!!.getString(R.string.login_conflict))
            setTitle(MainApp.getContext()!!.getString(R.string.prompt))
            setPositiveButton(MainApp.getContext()!!.getString(R.string.sure)) { di, _ ->
                di.dismiss()
                startActivity(Intent(this@RealTimeVideoActivity, LoginActivity::class.java))
            }
            setNegativeButton(MainApp.getContext()!!.getString(R.string.cancel)) { di, _ -> di.dismiss() }
            create().show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 拦截系统音量调节
        if(!MainApp.isZX05AModule() && !MainApp.isSupportAF())
            return super.onKeyDown(keyCode, event);
        // Volume up posts "1" and volume down posts "0" on the "AUTO_AF" tag, and returning true
        // keeps the system volume unchanged.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            RxBus.get().post("AUTO_AF", "1");
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            RxBus.get().post("AUTO_AF", "0");
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
