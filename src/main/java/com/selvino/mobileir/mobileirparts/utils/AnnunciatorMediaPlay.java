/*
 * Drives an alarm cue that pairs a looping beep, loaded from a raw resource, with vibration
 * through VibratorPlayer. The constructor loads the sound, sends the activity's volume keys to the
 * music stream, and registers a receiver that keeps ringerMode current. isSilent reads that field
 * so play can decide whether the beep may sound, while vibration starts regardless. Callers must
 * call release when done, which unregisters the receiver and frees the MediaPlayer, leaving the
 * player field null.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.selvino.mobileir.mobileirparts.R;

import java.io.IOException;

public class AnnunciatorMediaPlay {
    private MediaPlayer mMediaPlayer;

    private Context mContext;

    private VibratorPlayer vibratorPlayer;

    private final AudioManager audio;

    private int ringerMode;

    private final RingerBroadcast receiver;
    /**
     * The context must be an Activity, because it is cast to one to route the volume keys to
     * STREAM_MUSIC; the same context registers the receiver and later unregisters it in release.
     */
    public AnnunciatorMediaPlay(Context context) {
        mContext = context;
        mMediaPlayer = MediaPlayer.create(context, R.raw.beep);
        vibratorPlayer = new VibratorPlayer(context);
        mMediaPlayer.setLooping(true);
        ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //注册广播接收者
        audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Seeds the mode now, because the receiver only reports later changes.
        ringerMode = audio.getRingerMode();
        IntentFilter intentFilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
        receiver = new RingerBroadcast();
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * True for vibrate or silent; the -1 fallback set by the receiver counts as not silent, so the
     * beep may play.
     */
    public boolean isSilent() {
        Log.d("xxxx", "ringerMode  " + ringerMode);
        return ringerMode == AudioManager.RINGER_MODE_VIBRATE || ringerMode == AudioManager.RINGER_MODE_SILENT;
    }

    private void startVibrator() {
        // Only starts when not already vibrating, so repeated play calls do not restart the
        // repeating pattern.
        if (!vibratorPlayer.isVibrator()) {
            vibratorPlayer.play(950, 50, true);
        }
    }

    /**
     * The three one-shot variants differ only in the second argument given to VibratorPlayer.play:
     * 50, 5, or the caller's value.
     */
    public void playOnece() {
        if (!vibratorPlayer.isVibrator()) {
            vibratorPlayer.stop();
        }
        vibratorPlayer.play(0, 50, false);
    }

    public void playSmallOnece() {
        if (!vibratorPlayer.isVibrator()) {
            vibratorPlayer.stop();
        }
        vibratorPlayer.play(0, 5, false);
    }

    public void playSmallOnece(int times) {
        if (!vibratorPlayer.isVibrator()) {
            vibratorPlayer.stop();
        }
        vibratorPlayer.play(0, times, false);
    }

    private void stopVibrator() {
        if (vibratorPlayer.isVibrator()) {
            vibratorPlayer.stop();
        }
    }

    /**
     * Returns early while the beep is already looping; otherwise the player is stopped and
     * prepared again, because a stopped MediaPlayer cannot start until it has been re-prepared.
     */
    public void playSound() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            return;
        }
        mMediaPlayer.stop();
        try {
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibration always starts; sound plays only when soundOnly is true and the ringer is normal,
     * otherwise any running beep is stopped. Example: play(false) vibrates without sound.
     */
    public void play(boolean soundOnly) {
        startVibrator();
        if (!soundOnly || isSilent()) {
            stopSound();
        } else {
            playSound();
        }
    }

    public void stopSound() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    public void stop() {
        stopSound();
        stopVibrator();
    }

    /**
     * Any exception is printed and swallowed, so callers never see a failure from release.
     */
    public void release() {
        try {
            if (receiver != null) {
                mContext.unregisterReceiver(receiver);
            }
            stopVibrator();
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class RingerBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                Log.d("xxxx", "RingerBroadcast  ringerMode  " + ringerMode);
                // Falls back to -1 when the extra is absent.
                ringerMode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1);
            }
        }
    }

}
