// Stand-in for the maker's SDK view com.valvatec.modules.analyser.AnalyserEllipse: an ellipse analyser inscribed in the box of two opposite corners (the pixels inside).
package com.valvatec.modules.analyser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.valvatec.modules.analyser.bean.AnalyserBean;

public class AnalyserEllipse extends BaseImageView {
    public AnalyserEllipse(Context ctx, AnalyserBean bean, String title, float[] pts, int w, int h) { super(ctx, bean, title, pts, w, h); }

    @Override protected PointF[] coveredPoints() { return AnalyserRect.boxPoints(pts, true); }

    @Override protected boolean hitBody(float x, float y, float tol) { return AnalyserRect.inBox(pts, x, y, tol); }

    @Override protected void drawShape(Canvas c, float[] p) { c.drawOval(Math.min(p[0], p[2]), Math.min(p[1], p[3]), Math.max(p[0], p[2]), Math.max(p[1], p[3]), paint); }
}
