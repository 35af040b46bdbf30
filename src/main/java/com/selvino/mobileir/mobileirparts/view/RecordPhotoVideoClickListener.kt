/*
 * Handles taps on the shutter control of a RealTimeVideoFragment, choosing behaviour from the
 * shared mPhotoVideoType value. In video mode a tap either starts recording or stops it; starting
 * also starts a one-second timer, and stopping cancels that timer and brings back the hidden
 * controls. In photo mode a tap takes a picture through presenter.takeIfrPic. It then plays a
 * flash animation and, when the ringer allows, a shutter sound, and it can also take a second
 * capture from visSurfaceView. All state is read and written directly on the owner fragment. Every
 * tap ends by scheduling ClickResetTimerTask one second later.
 */
package com.selvino.mobileir.mobileirparts.view

import android.content.Context
import android.media.AudioManager
import android.media.MediaActionSound
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.view.RealTimeVideoFragment.Companion.TYPE_PHOTO
import com.selvino.mobileir.mobileirparts.view.RealTimeVideoFragment.Companion.TYPE_VIDEO
import com.selvino.mobileir.mobileirparts.view.RealTimeVideoFragment.Companion.mPhotoVideoType
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView

import java.util.Timer

/**
 * Keeps no state of its own; every flag, timer and view it touches belongs to the owner fragment.
 */
class RecordPhotoVideoClickListener(private val owner: RealTimeVideoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each tap installs PhotoVideoTouchListener on the shutter image again, before any mode
        // check.
        owner.requireView().findViewById<ImageView>(R.id.guide_photo_video).setOnTouchListener(PhotoVideoTouchListener)
        //是视频
        if (mPhotoVideoType == TYPE_VIDEO) {
            owner.mModeSwitchView?.setModeImgView(TYPE_VIDEO)

            // After a start, isRecording holds the result of startVideoRecord. If that returns
            // false, the next tap takes this start branch again instead of stopping.
            if (!owner.isRecording) {
                //视频未录制，点击则开始录制
                /**开启定时任务记录录制时间*/
                owner.recordingTimes = 0
                owner.mRecordCountTimer = Timer()
                owner.mRecordCountTimerTask = owner.RecordCountTimerTask()
                // The first tick comes after 10 ms and then every 1000 ms, and recordingTimes is
                // reset just before, so the count starts from zero.
                owner.mRecordCountTimer?.schedule(owner.mRecordCountTimerTask, 10, 1000)

                owner.isRecording = owner.presenter.startVideoRecord()
            } else {
                //视频录制中，点击则结束录制
                owner.mRecordCountTimer!!.cancel()
                owner.mRecordCountTimer = null
                owner.mRecordCountTimerTask!!.cancel()
                owner.mRecordCountTimerTask = null
                owner.requireView().findViewById<TextView>(R.id.record_tv).text = ""
                owner.recordingTimes = 0

                owner.requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
                owner.requireView().apply {
                    // The controls are restored only while record_layout is visible. Setting it to
                    // GONE below means a repeat of this block changes nothing.
                    if (findViewById<RelativeLayout>(R.id.record_layout).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.realtime_topbar).visibility = View.VISIBLE
                        findViewById<RoundImageView>(R.id.guide_album).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.guide_album_crycle).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.btn_palette).visibility = View.VISIBLE
                        findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.record_layout).visibility = View.GONE
                        findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.topbar).visibility = View.VISIBLE

                        findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
                        findViewById<ImageView>(R.id.btn_palette).isClickable = true
                        findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
                    }
                }



                // isRecording takes the return value of stopVideoRecord rather than being set to
                // false.
                owner.isRecording = owner.presenter.stopVideoRecord()
            }
        } else if (mPhotoVideoType == TYPE_PHOTO) {
            //是拍照
            owner.mModeSwitchView?.setModeImgView(TYPE_PHOTO)

            // isTakeIfrSucc serves as a busy flag that is cleared here. Until other code sets it
            // back, taps only show the is_taking toast.
            if (owner.isTakeIfrSucc) {
                owner.isTakeIfrSucc = false
                // For example, high only gives 1, low only gives 2, both give 3, and neither
                // leaves 0.
                var savebitmaptype = 0
                if (owner.isHighAlbum && !owner.isLowAlbum) {
                    savebitmaptype = 1
                } else if (!owner.isHighAlbum && owner.isLowAlbum) {
                    savebitmaptype = 2
                } else if (owner.isHighAlbum && owner.isLowAlbum) {
                    savebitmaptype = 3
                }

                owner.presenter.takeIfrPic(owner.requireView().findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout),
                        owner.requireView().findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show),
                        owner.requireView().findViewById<FrameLayout>(R.id.high_low_cursor_mark_show), savebitmaptype)

                owner.mFlashAnimation.startDisplayAndDismissAnimation()

                //根据设置播放拍照声音
                if ((owner.requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    owner.mMediaActionSound.play(MediaActionSound.SHUTTER_CLICK)
                }

                // The second capture needs visSurfaceView open and isTakeVisSucc set. Clearing
                // that flag blocks overlapping captures.
                if (owner.isVisOpen) {
                    if (owner.isTakeVisSucc) {
                        owner.isTakeVisSucc = false

                        owner.visSurfaceView.takePicture()
                    }
                }
            } else {
                Toast.makeText(owner.requireActivity(), R.string.is_taking, Toast.LENGTH_SHORT).show()
            }
        }
        // This runs after every tap in any mode, and each call creates a new Timer thread.
        Timer().schedule(ClickResetTimerTask(), 1000)
    }
}
