// Stand-in for the maker's SDK class com.valvatec.modules.analyser.ManagerAnalyser: adds, finds, selects and removes the analyser views in the container it is given, keeps them in one live list and reports changes.
package com.valvatec.modules.analyser;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valvatec.modules.analyser.bean.AnalyserBean;
import com.valvatec.modules.analyser.bean.PointBean;
import com.valvatec.modules.analyser.enumeration.AnalyserType;
import com.valvatec.modules.analyser.inter.AnalysersInterface;

import java.util.ArrayList;

public class ManagerAnalyser {
    public interface RemoveAnalyserI {
        void removeAnalyser(AnalysersInterface analysersInterface);
        default void modifyAnalyser() {}
        default void onAnalyserNumsChange() {}
    }

    private final ArrayList<AnalysersInterface> analysers = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private Context context;
    private RemoveAnalyserI listener;
    private ViewGroup container;
    private int width, height;

    /** w, h: size of the analyser space (the image the points refer to); the container shows it through the current matrix. */
    public void setContainViewInfo(Context ctx, RemoveAnalyserI listener, int w, int h, ViewGroup container) {
        this.context = ctx;
        this.listener = listener;
        this.width = w;
        this.height = h;
        this.container = container;
    }

    public ArrayList<AnalysersInterface> getAllAnalyser() { return analysers; }
    public int getAllAnalyserNums() { return analysers.size(); }

    public int getAnalyserNums(AnalyserType type) {
        int n = 0;
        for (AnalysersInterface a : analysers) if (a.getType() == type) n++;
        return n;
    }

    /** Adds an analyser at the points its bean carries. */
    public AnalysersInterface addAnalyser(AnalyserBean bean) {
        PointBean[] pb = bean.getPointBeans();
        if (pb == null || pb.length == 0) return null;
        float[] pts = new float[pb.length == 1 ? 2 : 4];
        for (int i = 0; i < pts.length / 2; i++) { pts[2 * i] = pb[i].getX(); pts[2 * i + 1] = pb[i].getY(); }
        return add(bean, pts, false);
    }

    public AnalysersInterface addDefaultAnalyser(AnalyserBean bean) { return addDefaultAnalyser(bean, false); }

    /** Adds an analyser of the bean's type at a default place (centre, moved aside for the next ones of the type). */
    public AnalysersInterface addDefaultAnalyser(AnalyserBean bean, boolean areaDimming) {
        int k = new int[]{0, -1, 1}[getAnalyserNums(bean.getAnalyserType()) % 3];
        float cx = width / 2f, cy = height / 2f;
        float[] pts;
        switch (bean.getAnalyserType()) {
            case POINT: pts = new float[]{cx + k * width / 6f, cy}; break;
            case LINE: pts = new float[]{width / 4f, cy + k * height / 6f, width * 3 / 4f, cy + k * height / 6f}; break;
            default: pts = new float[]{cx + k * width / 4f - width / 8f, cy - height / 8f, cx + k * width / 4f + width / 8f, cy + height / 8f};
        }
        for (int i = 0; i < pts.length; i++) pts[i] = Math.round(pts[i]);
        return add(bean, pts, areaDimming);
    }

    private AnalysersInterface add(AnalyserBean bean, float[] pts, boolean areaDimming) {
        String title = !TextUtils.isEmpty(bean.getName()) ? bean.getName() : !TextUtils.isEmpty(bean.getNameP()) ? bean.getNameP() : newTitle(bean.getAnalyserType());
        bean.setName(title);
        BaseImageView v;
        switch (bean.getAnalyserType()) {
            case POINT: v = new AnalyserPoint(context, bean, title, pts, width, height); break;
            case LINE: v = new AnalyserLine(context, bean, title, pts, width, height); break;
            case RECT: v = new AnalyserRect(context, bean, title, pts, width, height); break;
            case ELLIPSE: v = new AnalyserEllipse(context, bean, title, pts, width, height); break;
            default: return null;
        }
        v.storePoints();
        v.setAreaDimmingOpen(areaDimming);
        v.setImageMatrix(matrix);
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        analysers.add(v);
        if (listener != null) listener.onAnalyserNumsChange();
        return v;
    }

    private String newTitle(AnalyserType type) {
        String prefix = type == AnalyserType.POINT ? "P" : type == AnalyserType.LINE ? "L" : type == AnalyserType.RECT ? "R" : "E";
        for (int n = 1; ; n++) {
            boolean used = false;
            for (AnalysersInterface a : analysers) used |= (prefix + n).equals(a.getTitle());
            if (!used) return prefix + n;
        }
    }

    /** The analyser at (x, y) in analyser space, the selected one first, then the topmost; null if none. */
    public AnalysersInterface getAnalyserByPoint(float x, float y) {
        float[] v = new float[9];
        matrix.getValues(v);
        float tol = 16 * (context == null ? 1 : context.getResources().getDisplayMetrics().density) / Math.max(1e-3f, Math.abs(v[Matrix.MSCALE_X]));
        for (AnalysersInterface a : analysers) if (a.isSelect() && ((BaseImageView) a).touch(x, y, tol)) return a;
        for (int i = analysers.size() - 1; i >= 0; i--) if (((BaseImageView) analysers.get(i)).touch(x, y, tol)) return analysers.get(i);
        return null;
    }

    public void changeAllNoSelected() { for (AnalysersInterface a : analysers) a.setSelected(false); }

    public void modifyAnalyser() {
        for (AnalysersInterface a : analysers) ((BaseImageView) a).invalidate();
        if (listener != null) listener.modifyAnalyser();
    }

    /** Brings the analyser to the front, so others no longer cover it. */
    public void setBecoverAnalyserBlur(AnalysersInterface a) { if (container != null) container.bringChildToFront((BaseImageView) a); }

    public void removeAnalyser(AnalysersInterface a) {
        if (!analysers.remove(a)) return;
        container.removeView((BaseImageView) a);
        if (listener != null) { listener.removeAnalyser(a); listener.onAnalyserNumsChange(); }
    }

    public void removeAllAnalyser() {
        for (AnalysersInterface a : new ArrayList<>(analysers)) {
            analysers.remove(a);
            container.removeView((BaseImageView) a);
            if (listener != null) listener.removeAnalyser(a);
        }
        if (listener != null) listener.onAnalyserNumsChange();
    }

    public void setCurrentMatrix(Matrix m) { setAllMatrix(m); }

    public void setAllMatrix(Matrix m) {
        matrix.set(m);
        for (AnalysersInterface a : analysers) ((BaseImageView) a).setImageMatrix(m);
    }

    public boolean getAnalyserDimmingState() { return getAnalyserDimmingAnalysersInterface() != null; }

    /** The analyser whose area dimming is open, or null. */
    public AnalysersInterface getAnalyserDimmingAnalysersInterface() {
        for (AnalysersInterface a : analysers) if (a.isAreaDimmingOpen()) return a;
        return null;
    }
}
