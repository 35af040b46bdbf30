// Stand-in for the maker's SDK view com.valvatec.modules.analyser.AnalyserRect: a rectangle analyser between two opposite corners (the pixels inside); can carry area dimming.
package com.valvatec.modules.analyser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.valvatec.modules.analyser.bean.AnalyserBean;

import java.util.ArrayList;

public class AnalyserRect extends BaseImageView {
    public AnalyserRect(Context ctx, AnalyserBean bean, String title, float[] pts, int w, int h) { super(ctx, bean, title, pts, w, h); }

    /** Top left corner. */
    public PointF getPoint1() { return new PointF(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3])); }

    /** Bottom right corner. */
    public PointF getPoint2() { return new PointF(Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3])); }

    /** Pixels of the box pts[0..3] inside the shape (the whole box, or its inscribed ellipse). */
    static PointF[] boxPoints(float[] pts, boolean ellipse) {
        int x0 = (int) Math.min(pts[0], pts[2]), x1 = (int) Math.max(pts[0], pts[2]);
        int y0 = (int) Math.min(pts[1], pts[3]), y1 = (int) Math.max(pts[1], pts[3]);
        float cx = (x0 + x1) / 2f, cy = (y0 + y1) / 2f, rx = Math.max(0.5f, (x1 - x0) / 2f), ry = Math.max(0.5f, (y1 - y0) / 2f);
        ArrayList<PointF> l = new ArrayList<>();
        for (int y = y0; y <= y1; y++)
            for (int x = x0; x <= x1; x++) {
                float u = (x - cx) / rx, v = (y - cy) / ry;
                if (!ellipse || u * u + v * v <= 1.0001f) l.add(new PointF(x, y));
            }
        return l.toArray(new PointF[0]);
    }

    static boolean inBox(float[] pts, float x, float y, float tol) {
        return x >= Math.min(pts[0], pts[2]) - tol && x <= Math.max(pts[0], pts[2]) + tol && y >= Math.min(pts[1], pts[3]) - tol && y <= Math.max(pts[1], pts[3]) + tol;
    }

    @Override protected PointF[] coveredPoints() { return boxPoints(pts, false); }

    @Override protected boolean hitBody(float x, float y, float tol) { return inBox(pts, x, y, tol); }

    @Override protected void drawShape(Canvas c, float[] p) { c.drawRect(Math.min(p[0], p[2]), Math.min(p[1], p[3]), Math.max(p[0], p[2]), Math.max(p[1], p[3]), paint); }
}
