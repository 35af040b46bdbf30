// Stand-in for the maker's SDK view com.valvatec.modules.analyser.AnalyserLine: a line analyser between two end points (the pixels along it).
package com.valvatec.modules.analyser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.valvatec.modules.analyser.bean.AnalyserBean;

import java.util.ArrayList;

public class AnalyserLine extends BaseImageView {
    public AnalyserLine(Context ctx, AnalyserBean bean, String title, float[] pts, int w, int h) { super(ctx, bean, title, pts, w, h); }

    @Override
    protected PointF[] coveredPoints() {
        int x0 = (int) pts[0], y0 = (int) pts[1], x1 = (int) pts[2], y1 = (int) pts[3];
        int dx = Math.abs(x1 - x0), dy = -Math.abs(y1 - y0), sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1, err = dx + dy;
        ArrayList<PointF> l = new ArrayList<>();
        while (true) {
            l.add(new PointF(x0, y0));
            if (x0 == x1 && y0 == y1) break;
            int e2 = 2 * err;
            if (e2 >= dy) { err += dy; x0 += sx; }
            if (e2 <= dx) { err += dx; y0 += sy; }
        }
        return l.toArray(new PointF[0]);
    }

    @Override
    protected boolean hitBody(float x, float y, float tol) {
        float vx = pts[2] - pts[0], vy = pts[3] - pts[1], len = vx * vx + vy * vy;
        float t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - pts[0]) * vx + (y - pts[1]) * vy) / len));
        return Math.hypot(x - pts[0] - t * vx, y - pts[1] - t * vy) <= tol;
    }

    @Override protected void drawShape(Canvas c, float[] p) { c.drawLine(p[0], p[1], p[2], p[3], paint); }
}
