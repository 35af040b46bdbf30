package com.selvino.mobileir.mobileirparts.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;

/** The shutter flash and the view animation helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationsTest {
    private final View view = new View(RuntimeEnvironment.getApplication());

    /** Runs a view animation from its first frame past its end. */
    private static void runOut(Animation a) {
        a.getTransformation(0, new Transformation());
        a.getTransformation(10_000, new Transformation());
    }

    /** The photo flash fades in to half, then fades out and leaves the view hidden. */
    @Test
    public void flashFadesInThenOutAndHides() {
        GuideAlphaAnimation flash = new GuideAlphaAnimation(view);
        flash.startDisplayAndDismissAnimation();
        Animation in = view.getAnimation();
        runOut(in);
        Animation out = view.getAnimation();
        assertNotSame(in, out);
        runOut(out);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    /** The alpha and rotationY helpers call their start callback. */
    @Test
    public void alphaAndRotationYReportTheirStart() {
        int[] started = {0};
        SystemUtilKt.alpha(view, () -> { started[0]++; return Unit.INSTANCE; }, null);
        SystemUtilKt.rotationY(view, () -> { started[0]++; return Unit.INSTANCE; }, null);
        assertEquals(2, started[0]);
    }
}
