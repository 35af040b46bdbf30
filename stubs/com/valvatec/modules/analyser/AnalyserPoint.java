// Stand-in for the maker's SDK view com.valvatec.modules.analyser.AnalyserPoint: a point analyser (cross mark, one pixel).
package com.valvatec.modules.analyser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.valvatec.modules.analyser.bean.AnalyserBean;

public class AnalyserPoint extends BaseImageView {
    public AnalyserPoint(Context ctx, AnalyserBean bean, String title, float[] pts, int w, int h) { super(ctx, bean, title, pts, w, h); }

    @Override protected PointF[] coveredPoints() { return new PointF[]{new PointF((int) pts[0], (int) pts[1])}; }

    @Override protected boolean hitBody(float x, float y, float tol) { return false; }

    @Override
    protected void drawShape(Canvas c, float[] p) {
        float r = getBorderWidth();
        c.drawLine(p[0] - r, p[1], p[0] - r / 3, p[1], paint);
        c.drawLine(p[0] + r / 3, p[1], p[0] + r, p[1], paint);
        c.drawLine(p[0], p[1] - r, p[0], p[1] - r / 3, paint);
        c.drawLine(p[0], p[1] + r / 3, p[0], p[1] + r, paint);
        if (isSelected()) c.drawCircle(p[0], p[1], r, paint);
    }
}
