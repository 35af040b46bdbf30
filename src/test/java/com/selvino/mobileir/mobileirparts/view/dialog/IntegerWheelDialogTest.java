/*
 * Drags the dialog's WheelView by exactly two rows with synthetic touch events, then checks both
 * the wheel's index and the value given to onValueSaved. The dialog opens on 25.3, which is item
 * 53 counting from 20 in steps of 0.1. The main looper is idled afterwards so the wheel's settle
 * animation has finished before the assertions.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntegerWheelDialogTest {

    /** Dragging the wheel up by two rows moves 25.3 to 25.5, and the dialog reports that value; the picked value (black) and the others read on the wheel's art. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void draggingTheWheelReportsThePickedValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntegerWheelDialog dialog = new IntegerWheelDialog(activity, 20f, 40f, 25.3f, 0.1f, 0);
        // Holds NaN until the listener runs, so a missing callback fails the last check. It is an
        // array because the anonymous listener can capture only effectively final locals.
        float[] saved = {Float.NaN};
        dialog.setOnTextChangeListener(new IntegerWheelDialog.OnTextChangListener() {
            @Override
            public void onValueSaved(float value) {
                saved[0] = value;
            }

            @Override
            public void onTextChanged(int position, int color, View view) {
            }
        });
        dialog.show();
        dialog.setPosition(400, 400);
        // One corner pixel stands for the art. The cast fails the test if the background stops
        // being a bitmap, and the NATIVE graphics mode gives real pixel values to sample.
        int art = ((BitmapDrawable) dialog.findViewById(R.id.wheel_dialog).getBackground()).getBitmap().getPixel(0, 0);
        assertTrue(ColorUtils.calculateContrast(Color.BLACK, art) >= 4.5
                && ColorUtils.calculateContrast(activity.getColor(R.color.text_color_equal_line), art) >= 4.5);
        WheelView wheel = dialog.findViewById(R.id.wheel_content);
        // (25.3 - 20) / 0.1 = 53.
        assertEquals(53, wheel.getCurrentItem());

        // One row is 16sp text times the dialog's 2.5 line spacing.
        float row = 16 * 2.5f * activity.getResources().getDisplayMetrics().scaledDensity;
        long t = SystemClock.uptimeMillis();
        float y = 3 * row;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten steps of a fifth of a row each, 50 ms apart, lift the finger exactly two rows.
            y -= row / 5;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // Held still before lifting, so the wheel settles where it was dragged rather than flinging on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
        // A full second of looper time lets the settle animation run to its end before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(55, wheel.getCurrentItem());
        // 20 + 55 * 0.1 = 25.5; the 1e-4 tolerance absorbs float rounding.
        assertEquals(25.5f, saved[0], 1e-4f);
    }
}
