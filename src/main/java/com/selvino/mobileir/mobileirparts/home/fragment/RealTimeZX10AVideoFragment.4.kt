package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.album.adapter.ModeAdapter
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.login.activitys.LoginActivity
import com.selvino.mobileir.mobileirparts.model.ModeModel
import com.selvino.mobileir.mobileirparts.setting.HelpInfoActivity
import com.selvino.mobileir.mobileirparts.setting.PersonalInfoActivity
import com.selvino.mobileir.mobileirparts.setting.SettingAboutActivity
import com.selvino.mobileir.mobileirparts.setting.SettingMainActivity
import com.selvino.mobileir.mobileirparts.utils.AnnunciatorMediaPlay
import com.selvino.mobileir.mobileirparts.utils.PixelUtil
import com.hwangjr.rxbus.RxBus
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil
import com.selvino.mobileir.mobileirparts.utils.checkPermissions
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.ScrollPickerView
import com.selvino.mobileir.mobileirparts.view.widget.StringScrollPicker

class RealTimeZX10AVideoFragment:BaseFragment(),RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter>{
    private val TAG="RealTimeZX10AVideoFragment"

    /**
     * Volatile, so a write from another thread is seen by these click handlers without locking.
     */
    @Volatile
    private var isLoadIfrSucc = false

    private var mModeSwitchView: ModeSwitchView? = null

    private lateinit var ivDeviceModeTitleSelect: ImageView

    private lateinit var rvModeList: RecyclerView

    private lateinit var modeAdapter: ModeAdapter

    private val modeModelList: MutableList<ModeModel> = mutableListOf()

    private lateinit var annunciatorMediaPlay: AnnunciatorMediaPlay



    private fun onNavToggleClick(view: View) {
        Log.d(TAG,"toggle start")
        // Any open popup is closed first so it does not stay over the drawer.
        if (isLoadingFinsh()) {
           closePopup()
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
        }
    }

    private fun onNavPersonalClick(view: View) {
        if(UserinfoSpUtil.getOnlineState(requireContext())){
            startActivity(Intent(activity,PersonalInfoActivity::class.java))
        }else{
            startActivity(Intent(activity,LoginActivity::class.java))
        }
    }

    private fun onNavPermissionClick(view: View) {
       checkPermissions(requireActivity(), {
           Log.d(TAG, "permission granted")
       }, {
           Log.d(TAG, "permission denied")
       })
    }

    private fun onNavHelpClick(view: View) {
        startActivity(Intent(activity,HelpInfoActivity::class.java))
    }

    private fun onNavAboutClick(view: View) {
        // The SN and version are only requested from a loaded device.
        if(isLoadIfrSucc){
            presenter.getDeviceSN()
            presenter.getDeviceVersion()
        }
        val intent= Intent(activity,SettingAboutActivity::class.java)
        // The flag is read from the SN MainApp already holds. An empty SN gives false.
        intent.putExtra("isUsbConnected",MainApp.deviceSN.isNotEmpty())
        startActivity(intent)
    }

    private fun onNavSettingClick(view: View) {
        startActivity(Intent(activity,SettingMainActivity::class.java))
    }

    /**
     * Mode taps are ignored until the device has loaded. position must be a valid index into
     * modeModelList.
     */
    private fun onModeSelected(position: Int){
        if(isLoadIfrSucc) {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            updateUIByMeasureMode(modeModelList[position].type, true)
        }
    }

    private fun onModeTitleClick(view: View){
        // The list's visibility follows the title icon's selected state, so each tap flips both.
        ivDeviceModeTitleSelect.isSelected=!ivDeviceModeTitleSelect.isSelected
        rvModeList.visibility= if(ivDeviceModeTitleSelect.isSelected){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    /**
     * Updates the mode list and scene widgets for modeType. The device is told to switch only when
     * maunal is true, so a programmatic call just syncs the UI.
     */
    private fun updateUIByMeasureMode(modeType: MainApp.ScenesType, maunal: Boolean) {
        // Marks every entry whose type matches as selected and clears all others.
        modeModelList.forEach {
            it.selected=it.type==modeType
        }
        modeAdapter.notifyDataSetChanged()

        when (modeType) {
            MainApp.ScenesType.SightingType ->{
                requireView().findViewById<ImageView>(R.id.night_see_mode)
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.home_scene_mode_nature_selector))
                requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.VISIBLE
                requireView().findViewById<Group>(R.id.gp_delay_hint).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(R.id.area_dimmen_switch_fl).visibility =
                    View.GONE

                mModeSwitchView?.updateLayout(1)
            }
            MainApp.ScenesType.HumanBodyType -> {
                requireView().findViewById<ImageView>(R.id.night_see_mode)
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.home_exchange_photo_video_selector))
                requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.GONE
                requireView().findViewById<Group>(R.id.gp_delay_hint).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(R.id.area_dimmen_switch_fl).visibility =
                    View.GONE

                mModeSwitchView?.updateLayout(1)
            }
            MainApp.ScenesType.CommonType -> {
                requireView().findViewById<ImageView>(R.id.night_see_mode)
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.home_exchange_photo_video_selector))
                requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.GONE
                requireView().findViewById<Group>(R.id.gp_delay_hint).visibility =
                    View.GONE
                // The dimension switch area is shown only when the module is complete.
                if (MainApp.isCompleteModule()) {
                    requireView().findViewById<FrameLayout>(R.id.area_dimmen_switch_fl).visibility =
                        View.VISIBLE
                }
                mModeSwitchView?.updateLayout(1)
            }
            else -> {}
        }

        // Re-selecting the current scene stops here, after the widgets are refreshed. The
        // annunciator keeps playing and no device command is sent.
        if(MainApp.scenesType==modeType) return
        if(closeToolCabinet()){
            requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
        }
        // The new scene is recorded before the device request, so MainApp.scenesType already holds
        // modeType while the change is in flight.
        MainApp.scenesType = modeType

        annunciatorMediaPlay.stop()
        if (maunal) {
            presenter.changDevicesMeasureParam(modeType,{
                // A status of 1 shows the loading view, and the completion callback dismisses it.
                // Other status values leave it as it is.
                if(it==1){
                    showLoadingView(getStr(R.string.loading))
                }
            },{i1, i2, i3 ->
                dismisLoadingView()
                // Lets other listeners reset their state after the scene change finishes.
                RxBus.get().post("rxbus_change_reset","sence_mode")
            })
        }
    }

    private fun initMediaType() {
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).setTextSize(
            resources.getDimensionPixelSize(R.dimen.sp_12),
            resources.getDimensionPixelSize(R.dimen.sp_12)
        )
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).setColor(
            ContextCompat.getColor(requireContext(), R.color.select_text_color),
            ContextCompat.getColor(requireContext(), R.color.color_white)
        )
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).setItemSize(
            resources.getDimensionPixelSize(R.dimen.dimen_56dp),
            resources.getDimensionPixelSize(R.dimen.dimen_60dp)
        )

        val datas: MutableList<CharSequence> = mutableListOf<CharSequence>()
        // List order sets the picker positions: PIP is 0 and IRI is 1.
        datas.add("PIP")
        datas.add("IRI")
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).data = datas

        // 默认选中第二个
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type)
            .setSelectedPosition(1, true)
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type)
            .setDisallowTouch(false)
        requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type)
            .setOnSelectedListener(object : ScrollPickerView.OnSelectedListener {
                override fun onSelected(scrollPickerView: ScrollPickerView, position: Int) {
                    // The selection takes effect only through checkPermissions. On denial only a
                    // log is written.
                    val changeMode = {
                        Log.d(TAG, "media type selected: $position")
                    }
                    checkPermissions(
                        requireActivity(),
                        changeMode,
                        {
                            Log.d(TAG, "permission denied")
                        }
                    )
                }
            })
    }

    companion object {

        /**
         * Computed once from the application context when the companion object is first used. It
         * is 48dp in pixels for that screen's density.
         */
        val LEN_48 =
            PixelUtil.dp_to_px(Utils.getApp(), 48).toFloat()

        fun newInstance(): RealTimeZX10AVideoFragment {
            return RealTimeZX10AVideoFragment()
        }

    }

}
