/*
 * Runs the fragment's video recording, photo capture and record-timer messages on the Looper it is
 * given, matching msg.what against RealTimeOperation ordinals. It reads and writes state held on
 * the fragment: the recording flags, the recordingTimes counter, and the Timer with its task. It
 * also calls the fragment's presenter to start or stop recording and to take pictures.
 * RECORD_START either starts recording at once or only sets isStartRecord, in which case the later
 * SURFACE_RECREATE message does the start and clears that flag. Each RECORD_ING message advances
 * the on-screen time by one second and hides the normal controls the first time, while STOP or
 * PAUSE cancels the timer and restores those controls. Every branch goes through requireView() or
 * requireActivity(), so a message handled after the fragment's view is gone throws
 * IllegalStateException.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.Context
import android.media.AudioManager
import android.media.MediaActionSound
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group

import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.engine.RealTimeOperation
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.GuideDateUtils
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView
import com.selvino.mobileir.mobileirparts.view.widget.StringScrollPicker

import java.util.Timer

class RealTimeMessageHandler(per: RealTimeZX10AVideoFragment, looper: Looper) : Handler(looper) {
    /**
     * The fragment whose fields and views every branch reads and changes.
     */
    private val activity: RealTimeZX10AVideoFragment = per

    override fun handleMessage(msg: Message) {
        // Finishes a start that RECORD_START deferred, using the same steps as the immediate path,
        // except that this start sound checks only the ringer mode and not the camera voice
        // setting.
        if (msg.what == RealTimeOperation.REAL_TIME_RECORD_SURFACE_RECREATE.ordinal) {
            val manager = activity.requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (manager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                activity.mMediaActionSound.play(MediaActionSound.START_VIDEO_RECORDING)
            }

            // The counter restarts at 0, and the new task first runs after 10 ms, then every 1000
            // ms.
            activity.recordingTimes = 0
            activity.mRecordCountTimer = Timer()
            activity.mRecordCountTimerTask = activity.RecordCountTimerTask()
            activity.mRecordCountTimer?.schedule(activity.mRecordCountTimerTask, 10, 1000)
            // Clears the deferral flag so the same start is not repeated.
            activity.isStartRecord = false

            // Encodes the two album flags: 0 when neither is set, 1 for high only, 2 for low only,
            // 3 for both; for example, isHighAlbum true and isLowAlbum false gives 1.
            var drawType = 0
            if (activity.isHighAlbum && !activity.isLowAlbum) {
                drawType = 1
            } else if (!activity.isHighAlbum && activity.isLowAlbum) {
                drawType = 2
            } else if (activity.isHighAlbum && activity.isLowAlbum) {
                drawType = 3
            }
            val presenter = activity.presenter
            // isRecording takes whatever startVideoRecord returns, so a failed start leaves it as
            // reported by the presenter.
            activity.isRecording = presenter.startVideoRecord(
                activity.requireView().findViewById<ImageView>(R.id.draw_hide_imageview),
                activity.requireView().findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout),
                activity.requireView().findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show),
                activity.requireView().findViewById<FrameLayout>(R.id.high_low_cursor_mark_show),
                drawType
            )
        } else if (msg.what == RealTimeOperation.REAL_TIME_TAKEPIC_IR.ordinal) {
            // Same flag-to-drawType mapping as the recording branches.
            var drawType = 0
            if (activity.isHighAlbum && !activity.isLowAlbum) {
                drawType = 1
            } else if (!activity.isHighAlbum && activity.isLowAlbum) {
                drawType = 2
            } else if (activity.isHighAlbum && activity.isLowAlbum) {
                drawType = 3
            }
            val presenter = activity.presenter
            presenter.takeIfrPic(
                activity.requireView().findViewById<ImageView>(R.id.draw_hide_imageview),
                activity.requireView().findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout),
                activity.requireView().findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show),
                activity.requireView().findViewById<FrameLayout>(R.id.high_low_cursor_mark_show),
                drawType
            )
            activity.ifrSurfaceView.setNextDrawTakePhoto()
            activity.mFlashAnimation.startDisplayAndDismissAnimation()
            val manager = activity.requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (manager.ringerMode == AudioManager.RINGER_MODE_NORMAL && AppSettingsManager.getCameraVoiceSwitch(activity.requireActivity())) {
                activity.mMediaActionSound.play(MediaActionSound.SHUTTER_CLICK)
            }
            // Clearing isTakeVisSucc before takePicture means a repeated shutter message skips the
            // vis capture until the flag is set true again.
            if (activity.isVisOpen && activity.isTakeVisSucc) {
                activity.isTakeVisSucc = false
                activity.visSurfaceView.takePicture()
            }
        } else if (msg.what == RealTimeOperation.REAL_TIME_RECORD_START.ordinal) {
            activity.closeHomePip()
            // When the IR surface is loaded, vis is open and the mode is MODE_VIS_OUT_IR_IN,
            // recording is only flagged here; the sound, timer and presenter start wait for
            // SURFACE_RECREATE.
            if (activity.isIfrSurfaceViewLoadSucc && activity.isVisOpen && activity.mCurrentMode == activity.MODE_VIS_OUT_IR_IN) {
                activity.isStartRecord = true
            } else {
                val manager = activity.requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (manager.ringerMode == AudioManager.RINGER_MODE_NORMAL && AppSettingsManager.getCameraVoiceSwitch(activity.requireActivity())) {
                    activity.mMediaActionSound.play(MediaActionSound.START_VIDEO_RECORDING)
                }

                // Immediate start: reset the counter and schedule a fresh timer task, 10 ms first
                // delay then 1000 ms period.
                activity.recordingTimes = 0
                activity.mRecordCountTimer = Timer()
                activity.mRecordCountTimerTask = activity.RecordCountTimerTask()
                activity.mRecordCountTimer?.schedule(activity.mRecordCountTimerTask, 10, 1000)
                var drawType = 0
                if (activity.isHighAlbum && !activity.isLowAlbum) {
                    drawType = 1
                } else if (!activity.isHighAlbum && activity.isLowAlbum) {
                    drawType = 2
                } else if (activity.isHighAlbum && activity.isLowAlbum) {
                    drawType = 3
                }
                val presenter = activity.presenter
                activity.isRecording = presenter.startVideoRecord(
                    activity.requireView().findViewById<ImageView>(R.id.draw_hide_imageview),
                    activity.requireView().findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout),
                    activity.requireView().findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show),
                    activity.requireView().findViewById<FrameLayout>(R.id.high_low_cursor_mark_show),
                    drawType
                )
            }
        } else if (msg.what == RealTimeOperation.REAL_TIME_RECORD_STOP.ordinal || msg.what == RealTimeOperation.REAL_TIME_RECORD_PAUSE.ordinal) {
            // Stop and pause share this path, and both play the START_VIDEO_RECORDING sound when
            // the ringer is normal and the camera voice setting is on.
            val manager = activity.requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (manager.ringerMode == AudioManager.RINGER_MODE_NORMAL && AppSettingsManager.getCameraVoiceSwitch(activity.requireActivity())) {
                activity.mMediaActionSound.play(MediaActionSound.START_VIDEO_RECORDING)
            }
            // The task and timer are cancelled and set to null so the next start builds new ones,
            // since a cancelled java.util.Timer cannot be scheduled again.
            activity.mRecordCountTimerTask?.cancel()
            activity.mRecordCountTimerTask = null
            activity.mRecordCountTimer?.purge()
            activity.mRecordCountTimer?.cancel()
            activity.mRecordCountTimer = null
            // Clears the elapsed-time label and counter, so the next recording counts from 0.
            activity.requireView().findViewById<TextView>(R.id.record_tv).text = ""
            activity.recordingTimes = 0
            activity.requireView().findViewById<ImageView>(R.id.guide_photo_video)
                .setImageResource(R.drawable.video_end)
            // record_layout becomes visible only on the first RECORD_ING tick, so the hidden
            // controls are restored only if that tick happened.
            if (activity.requireView().findViewById<RelativeLayout>(R.id.record_layout).visibility == View.VISIBLE) {
                activity.requireView().findViewById<Group>(R.id.realtime_topbar).visibility =
                    View.VISIBLE
                activity.requireView().findViewById<RoundImageView>(R.id.guide_album).visibility =
                    View.VISIBLE
                activity.requireView().findViewById<ImageView>(R.id.guide_album_crycle).visibility =
                    View.VISIBLE
                activity.requireView().findViewById<ImageView>(R.id.btn_palette).visibility =
                    View.VISIBLE
                // The mode switch is shown only for the sighting type, though it is made clickable
                // below in every case.
                if (MainApp.isSightingType()) {
                    activity.requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility =
                        View.VISIBLE
                }
                activity.requireView().findViewById<RelativeLayout>(R.id.record_layout).visibility =
                    View.GONE
                activity.requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                activity.requireView().findViewById<LinearLayout>(R.id.topbar).visibility =
                    View.VISIBLE
                activity.requireView().findViewById<LinearLayout>(R.id.colortape_layout).visibility =
                    View.VISIBLE
                activity.requireView().findViewById<ImageView>(R.id.guide_photo_video).isClickable =
                    true
                activity.requireView().findViewById<ImageView>(R.id.btn_palette).isClickable = true
                activity.requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable =
                    true
                activity.requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility =
                    View.VISIBLE
                activity.requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).visibility =
                    View.VISIBLE
                activity.requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).visibility =
                    View.VISIBLE
                activity.showDelayHint()
            }
            // isRecording takes the value stopVideoRecord returns.
            activity.isRecording = activity.presenter.stopVideoRecord()
            if (MainApp.isSupportAF()) {
                activity.auFocusShow.visibility = View.VISIBLE
            }
        } else if (msg.what == RealTimeOperation.REAL_TIME_RECORD_ING.ordinal) {
            // While the presenter reports shutting, a tick neither updates the label nor advances
            // the counter.
            if (!activity.presenter.getShutting()) {
                // The time is formatted before the increment, so ticks show 0, 1000, 2000 ms in
                // turn; for example, the third tick displays 2000 and leaves recordingTimes at
                // 3000.
                val currentSeconds = GuideDateUtils.guideMillisecondsToString(activity.recordingTimes)
                // Only the first tick switches the screen into recording layout; later ticks just
                // refresh the text.
                if (activity.requireView().findViewById<RelativeLayout>(R.id.record_layout).visibility != View.VISIBLE) {
                    activity.requireView().findViewById<RelativeLayout>(R.id.record_layout).visibility =
                        View.VISIBLE
                    activity.closeHomePip()
                    activity.requireView().findViewById<LinearLayout>(R.id.topbar).visibility =
                        View.GONE
                    activity.requireView().findViewById<Toolbar>(R.id.toolbar).visibility =
                        View.GONE
                    // The top bar group is set INVISIBLE instead of GONE, so it keeps its space in
                    // the layout.
                    activity.requireView().findViewById<Group>(R.id.realtime_topbar).visibility =
                        View.INVISIBLE
                    activity.requireView().findViewById<RoundImageView>(R.id.guide_album).visibility =
                        View.GONE
                    activity.requireView().findViewById<ImageView>(R.id.guide_album_crycle).visibility =
                        View.GONE
                    activity.requireView().findViewById<ImageView>(R.id.btn_palette).visibility =
                        View.GONE
                    activity.requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility =
                        View.GONE
                    activity.requireView().findViewById<ImageView>(R.id.guide_photo_video)
                        .setImageResource(R.drawable.videoing)
                    activity.closeToolCabinet()
                    activity.requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility =
                        View.GONE
                    activity.requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).visibility =
                        View.GONE
                    activity.requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).visibility =
                        View.GONE
                    activity.requireView().findViewById<Group>(R.id.gp_delay_hint).visibility =
                        View.GONE
                    // Closes an open palette popup and resets its icon, so the popup does not stay
                    // over the recording screen.
                    if (activity.isPalettePopShow) {
                        activity.requireView().findViewById<ImageView>(R.id.btn_palette)
                            .setImageResource(R.drawable.label_color_normal)
                        activity.presenter.dismissPalettePop()
                        activity.isPalettePopShow = false
                    }
                    // colortape_layout stays laid out but hidden, and STOP sets it back to
                    // VISIBLE.
                    activity.requireView().findViewById<LinearLayout>(R.id.colortape_layout).visibility =
                        View.INVISIBLE
                }
                activity.requireView().findViewById<TextView>(R.id.record_tv)
                    .text = currentSeconds
                activity.recordingTimes += 1000
            }
        }
    }
}
