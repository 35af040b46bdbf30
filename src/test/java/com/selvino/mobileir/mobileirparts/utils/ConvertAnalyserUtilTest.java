/*
 * Checks that analysers placed on a ManagerAnalyser survive conversion to the stored Analyser form
 * and back. A manager over a 256 × 192 image with an identity matrix gets a default point and a
 * default rectangle, and the rectangle is dragged. The converted list is checked for names, type
 * codes and corner coordinates. A second manager rebuilds the rectangle from its stored form, and
 * a removal is observed through the callback list.
 */
package com.selvino.mobileir.mobileirparts.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Matrix;
import android.widget.FrameLayout;

import com.selvino.mobileir.mobileirparts.jni.Analyser;
import com.valvatec.modules.analyser.ManagerAnalyser;
import com.valvatec.modules.analyser.bean.AnalyserBean;
import com.valvatec.modules.analyser.enumeration.AnalyserType;
import com.valvatec.modules.analyser.inter.AnalysersInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

// MainApp cannot start under Robolectric yet, so a plain Application hosts the test.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConvertAnalyserUtilTest {

    private static ManagerAnalyser manager(Activity activity, ArrayList<AnalysersInterface> removed) {
        ManagerAnalyser m = new ManagerAnalyser();
        // removed::add is the removal callback, so every analyser the manager drops is appended to
        // the caller's list. The 256 × 192 size puts the centre at 128, 96.
        m.setContainViewInfo(activity, removed::add, 256, 192, new FrameLayout(activity));
        // With an identity matrix, view coordinates equal image coordinates, so points come back
        // unchanged.
        m.setCurrentMatrix(new Matrix());
        return m;
    }

    private static AnalyserBean bean(AnalyserType type) {
        AnalyserBean b = new AnalyserBean();
        b.setAnalyserType(type);
        return b;
    }

    /** A point and a dragged rectangle are stored as native analysers and come back at the same place. */
    @Test
    public void analysersOfTheManagerTurnIntoStoredAnalysersAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AnalysersInterface> removed = new ArrayList<>();
        ManagerAnalyser m = manager(activity, removed);
        m.addDefaultAnalyser(bean(AnalyserType.POINT));
        AnalysersInterface rect = m.addDefaultAnalyser(bean(AnalyserType.RECT));
        // The default rectangle spans 64 x 48 around the centre; a drag inside moves it whole.
        assertSame(rect, m.getAnalyserByPoint(128, 96));
        rect.move(10, -6);
        rect.endMove();
        // The 64 × 48 span includes both edges, so the rectangle covers 65 × 49 points.
        assertEquals(65 * 49, rect.getAllPoints().length);

        ArrayList<Analyser> stored = ConvertAnalyserUtil.convertAnalyserInterface2Analysers(m.getAllAnalyser());
        assertEquals(2, stored.size());
        assertEquals("P1", stored.get(0).name);
        assertEquals(1, stored.get(0).analyser_type);
        // The default point sits on the image centre, 256 / 2 by 192 / 2.
        assertEquals(128, stored.get(0).points[0].x);
        assertEquals(96, stored.get(0).points[0].y);
        Analyser r = stored.get(1);
        assertEquals("R1", r.name);
        assertEquals(2, r.analyser_type);
        assertEquals(2, r.point_number);
        // The default rectangle spans 96..160 by 72..120 around the centre; moved by (10, -6) it
        // spans 106..170 by 66..114, which gives these corners.
        assertEquals(106, r.points[0].x);
        assertEquals(66, r.points[0].y);
        assertEquals(170, r.points[1].x);
        assertEquals(114, r.points[1].y);

        ManagerAnalyser again = manager(activity, removed);
        // addAnalyser takes the bean as stored instead of placing a default, so the rebuilt
        // analyser keeps the title and the corners.
        AnalysersInterface back = again.addAnalyser(ConvertAnalyserUtil.convertAnalyser2AnalyserBean(r));
        assertEquals("R1", back.getTitle());
        assertEquals(AnalyserType.RECT, back.getType());
        assertEquals(170f, back.getPositionPoint()[1].x, 0f);
        assertEquals(rect.getAllPoints().length, back.getAllPoints().length);

        m.removeAnalyser(rect);
        assertEquals(1, m.getAllAnalyserNums());
        // The removed rectangle arrives through the callback passed in manager(), as the same
        // instance.
        assertSame(rect, removed.get(0));
    }
}
