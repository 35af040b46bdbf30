// Stand-in for the maker's SDK view com.valvatec.modules.analyser.BaseImageView: base of the analyser views; draws one analyser (its mark, max / min marks and texts) through an image matrix from analyser space to the view, and lets it be hit, moved and resized.
package com.valvatec.modules.analyser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.valvatec.modules.analyser.bean.AnalyserBean;
import com.valvatec.modules.analyser.bean.PointBean;
import com.valvatec.modules.analyser.enumeration.AnalyserMarkType;
import com.valvatec.modules.analyser.enumeration.AnalyserType;
import com.valvatec.modules.analyser.inter.AnalysersInterface;

import java.util.Locale;

public abstract class BaseImageView extends View implements AnalysersInterface {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private float fontSize;
    private int fontOffset, cursorRadius, cursorStrokeWidth, lineWidth, borderWidth;
    /** Defining points x0, y0, x1, y1 ... in analyser space. */
    protected float[] pts;
    protected final int spaceW, spaceH;
    private AnalyserBean bean;
    private String title;
    private float rangeMax = Float.MAX_VALUE, rangeMin = -Float.MAX_VALUE;
    private boolean areaDimming, autoTemp = true;
    private int dragHandle = -1;
    private volatile PointF[] allPoints;

    protected BaseImageView(Context ctx, AnalyserBean bean, String title, float[] pts, int spaceW, int spaceH) {
        super(ctx);
        this.bean = bean;
        this.title = title;
        this.pts = pts;
        this.spaceW = spaceW;
        this.spaceH = spaceH;
        float d = ctx.getResources().getDisplayMetrics().density;
        fontSize = 12 * d;
        fontOffset = (int) (4 * d);
        cursorRadius = (int) (4 * d);
        cursorStrokeWidth = Math.max(1, (int) d);
        lineWidth = Math.max(1, (int) (1.5f * d));
        borderWidth = (int) (8 * d);
        clamp();
    }

    public float getFontSize() { return fontSize; }
    public void setFontSize(float v) { fontSize = v; invalidate(); }
    public int getFontOffset() { return fontOffset; }
    public void setFontOffset(int v) { fontOffset = v; invalidate(); }
    public int getCursorRadius() { return cursorRadius; }
    public void setCursorRadius(int v) { cursorRadius = v; invalidate(); }
    public int getCursorStrokeWidth() { return cursorStrokeWidth; }
    public void setCursorStrokeWidth(int v) { cursorStrokeWidth = v; invalidate(); }
    public int getLineWidth() { return lineWidth; }
    public void setLineWidth(int v) { lineWidth = v; invalidate(); }
    public int getBorderWidth() { return borderWidth; }
    public void setBorderWidth(int v) { borderWidth = v; invalidate(); }
    public Matrix getImageMatrix() { return matrix; }
    public void setImageMatrix(Matrix m) { matrix.set(m); invalidate(); }

    @Override public AnalyserType getType() { return bean.getAnalyserType(); }
    @Override public String getTitle() { return title; }
    @Override public boolean isSelect() { return isSelected(); }
    @Override public AnalyserBean getAnalyserEntity() { return bean; }
    @Override public void setAnalyserEntity(AnalyserBean b, boolean refresh) { bean = b; if (refresh) postInvalidate(); }
    @Override public void setMaxMin(float max, float min) { rangeMax = max; rangeMin = min; }
    @Override public boolean isAreaDimmingOpen() { return areaDimming; }
    @Override public void setAreaDimmingOpen(boolean open) { areaDimming = open; invalidate(); }
    @Override public void setAutoTemp(boolean v) { autoTemp = v; invalidate(); }
    @Override public void setAutoDimm(boolean v) { setAreaDimmingOpen(v); }

    @Override
    public PointF[] getPositionPoint() {
        PointF[] p = new PointF[pts.length / 2];
        for (int i = 0; i < p.length; i++) p[i] = new PointF(pts[2 * i], pts[2 * i + 1]);
        return p;
    }

    @Override
    public PointF getCentrePoints() {
        float x = 0, y = 0;
        int n = pts.length / 2;
        for (int i = 0; i < n; i++) { x += pts[2 * i]; y += pts[2 * i + 1]; }
        return new PointF(x / n, y / n);
    }

    @Override
    public PointF[] getAllPoints() {
        PointF[] p = allPoints;
        if (p == null) allPoints = p = coveredPoints();
        return p;
    }

    /** The whole pixels the shape covers, computed from pts. */
    protected abstract PointF[] coveredPoints();

    /** Draws the shape; p = pts mapped to the view. */
    protected abstract void drawShape(Canvas canvas, float[] p);

    /** -1 = missed, 0 = the body, k > 0 = defining point k - 1 (a handle) hit, tol in analyser units. */
    protected int hit(float x, float y, float tol) {
        for (int i = 0; i < pts.length / 2; i++) if (Math.hypot(x - pts[2 * i], y - pts[2 * i + 1]) <= tol) return i + 1;
        return hitBody(x, y, tol) ? 0 : -1;
    }

    protected abstract boolean hitBody(float x, float y, float tol);

    /** Called by the manager on a touch: remembers which part the next moves drag. */
    boolean touch(float x, float y, float tol) {
        int h = hit(x, y, tol);
        dragHandle = pts.length > 2 ? h : 0;
        return h >= 0;
    }

    @Override
    public void move(float dx, float dy) {
        if (dragHandle > 0) {
            pts[2 * dragHandle - 2] += dx;
            pts[2 * dragHandle - 1] += dy;
        } else {
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (int i = 0; i < pts.length; i += 2) {
                minX = Math.min(minX, pts[i]); maxX = Math.max(maxX, pts[i]);
                minY = Math.min(minY, pts[i + 1]); maxY = Math.max(maxY, pts[i + 1]);
            }
            dx = Math.max(-minX, Math.min(spaceW - 1 - maxX, dx));
            dy = Math.max(-minY, Math.min(spaceH - 1 - maxY, dy));
            for (int i = 0; i < pts.length; i += 2) { pts[i] += dx; pts[i + 1] += dy; }
        }
        clamp();
        allPoints = null;
        invalidate();
    }

    @Override
    public void endMove() {
        dragHandle = -1;
        for (int i = 0; i < pts.length; i++) pts[i] = Math.round(pts[i]);
        allPoints = null;
        storePoints();
        invalidate();
    }

    private void clamp() {
        for (int i = 0; i < pts.length; i += 2) {
            pts[i] = Math.max(0, Math.min(spaceW - 1, pts[i]));
            pts[i + 1] = Math.max(0, Math.min(spaceH - 1, pts[i + 1]));
        }
    }

    void storePoints() {
        PointBean[] pb = new PointBean[pts.length / 2];
        for (int i = 0; i < pb.length; i++) {
            pb[i] = new PointBean();
            pb[i].setX((int) pts[2 * i]);
            pb[i].setY((int) pts[2 * i + 1]);
        }
        bean.setPointBeans(pb);
        bean.setPointNumber(pb.length);
    }

    private String value(float t) {
        if (t > rangeMax) return ">" + String.format(Locale.US, "%.1f", rangeMax);
        if (t < rangeMin) return "<" + String.format(Locale.US, "%.1f", rangeMin);
        return String.format(Locale.US, "%.1f", t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] p = pts.clone();
        matrix.mapPoints(p);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth + 2);
        paint.setColor(Color.BLACK);
        drawShape(canvas, p);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(areaDimming ? Color.YELLOW : Color.WHITE);
        drawShape(canvas, p);
        if (isSelected() && p.length > 2) {
            paint.setStrokeWidth(cursorStrokeWidth);
            for (int i = 0; i < p.length; i += 2) canvas.drawCircle(p[i], p[i + 1], cursorRadius * 1.5f, paint);
        }
        AnalyserMarkType mt = bean.getMarkType();
        boolean marks = bean.isMarkStatus() && bean.isTempBeInit() && mt != null;
        String hi = mt == null ? "" : mt.name();
        if (marks && hi.contains("HIGH")) mark(canvas, bean.getMaxTempPoint(), Color.RED);
        if (marks && (hi.contains("LOW"))) mark(canvas, bean.getMinTempPoint(), Color.BLUE);
        StringBuilder sb = new StringBuilder(title == null ? "" : title);
        if (autoTemp && bean.isTempBeInit()) {
            if (getType() == AnalyserType.POINT) sb.append(' ').append(value(bean.getTempMax()));
            else {
                if (mt == null || hi.contains("HIGH") || mt == AnalyserMarkType.NONE) sb.append(" H:").append(value(bean.getTempMax()));
                if (mt == null || hi.contains("LOW") || mt == AnalyserMarkType.NONE) sb.append(" L:").append(value(bean.getTempMin()));
                if (mt == null || hi.contains("AVG") || mt == AnalyserMarkType.NONE) sb.append(" A:").append(value(bean.getTempAvg()));
            }
        }
        float tx = p[0], ty = p[1];
        for (int i = 2; i < p.length; i += 2) { tx = Math.min(tx, p[i]); ty = Math.min(ty, p[i + 1]); }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(fontSize);
        float tw = paint.measureText(sb.toString());
        tx = Math.max(0, Math.min(getWidth() - tw, tx + (getType() == AnalyserType.POINT ? borderWidth : 0)));
        ty = ty - fontOffset - (getType() == AnalyserType.POINT ? borderWidth : 0);
        if (ty - fontSize < 0) ty = fontSize;
        paint.setColor(Color.BLACK);
        canvas.drawText(sb.toString(), tx + 1, ty + 1, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(sb.toString(), tx, ty, paint);
    }

    private void mark(Canvas canvas, PointF pt, int color) {
        if (pt == null) return;
        float[] q = {pt.x, pt.y};
        matrix.mapPoints(q);
        float r = cursorRadius;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cursorStrokeWidth);
        paint.setColor(color);
        canvas.drawLine(q[0] - 2 * r, q[1], q[0] + 2 * r, q[1], paint);
        canvas.drawLine(q[0], q[1] - 2 * r, q[0], q[1] + 2 * r, paint);
        canvas.drawCircle(q[0], q[1], r, paint);
    }
}
