/*
 * Wraps the system Vibrator for alarm patterns and tracks whether a repeating pattern is running.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates for the alarm: {@code play(pause, vibrate, repeat)} waits pause ms, vibrates vibrate ms,
 * and with repeat loops until {@link #stop()}.
 */
public class VibratorPlayer {
    private final Vibrator vibrator;
    private boolean vibrating;

    public VibratorPlayer(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public boolean isVibrator() {
        return vibrating;
    }

    public void play(long pauseMs, long vibrateMs, boolean repeat) {
        if (vibrator == null) return;
        // Only a repeating pattern marks the player as vibrating, since a one-shot ends by itself.
        // play(200, 500, true) waits 200 ms, vibrates 500 ms and loops from index 0.
        vibrating = repeat;
        vibrator.vibrate(new long[]{pauseMs, vibrateMs}, repeat ? 0 : -1);
    }

    public void stop() {
        vibrating = false;
        if (vibrator != null) vibrator.cancel();
    }
}
