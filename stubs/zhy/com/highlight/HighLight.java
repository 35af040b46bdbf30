// Stand-in for the zhy.com.highlight library (not served by any registry): a dimming overlay over the
// activity's content in which each target view is cut out by its LightShape and each decor layout is
// placed where its OnPosCallback says; remove() takes it away.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.view.HightLightView;

public class HighLight {
    public interface OnPosCallback {
        /** rightMargin / bottomMargin: from the target's right / bottom edge to the overlay's. */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface LightShape {
        /** Draws the lit area into bitmap: where it is opaque the overlay is cleared. */
        void shape(Bitmap bitmap, ViewPosInfo viewPosInfo);
    }

    public interface OnShowCallback {
        void onShow(HightLightView hightLightView);
    }

    public interface OnLayoutCallback {
        void onLayouted();
    }

    public static class MarginInfo {
        public float topMargin, leftMargin, rightMargin, bottomMargin;
    }

    public static class ViewPosInfo {
        public int viewId, layoutId;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public OnPosCallback onPosCallback;
        public LightShape lightShape;
    }

    private final Activity activity;
    private final ViewGroup anchor;
    private final List<ViewPosInfo> infos = new ArrayList<>();
    private boolean autoRemove = true, intercept = true, showing;
    private HightLightView hightLightView;
    private OnShowCallback onShowCallback;
    private OnLayoutCallback onLayoutCallback;

    public HighLight(Context context) {
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        activity = (Activity) context;
        anchor = activity.findViewById(android.R.id.content);
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.viewId = viewId;
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        infos.add(info);
        return this;
    }

    public HighLight setOnShowCallback(OnShowCallback callback) {
        onShowCallback = callback;
        return this;
    }

    public HighLight setOnLayoutCallback(OnLayoutCallback callback) {
        onLayoutCallback = callback;
        return this;
    }

    public HightLightView getHightLightView() {
        return hightLightView;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isAutoRemove() {
        return autoRemove;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public HighLight show() {
        if (showing) return this;
        hightLightView = new HightLightView(activity, this, infos);
        for (ViewPosInfo info : infos) {
            info.view = LayoutInflater.from(activity).inflate(info.layoutId, hightLightView, false);
            hightLightView.addView(info.view);
        }
        anchor.addView(hightLightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (anchor.getWidth() > 0) place();
        else anchor.post(this::place);
        return this;
    }

    /** Measures each target against the overlay and places its decor layout where its callback says. */
    private void place() {
        if (!showing) return;
        int[] a = new int[2], t = new int[2];
        anchor.getLocationInWindow(a);
        for (ViewPosInfo info : infos) {
            View target = findTarget(info.viewId);
            info.rectF = new RectF();
            if (target == null && hightLightView.findViewById(info.viewId) == null) { // no such view on the screen: no tip for it
                info.view.setVisibility(View.GONE);
                continue;
            }
            if (target != null) {
                target.getLocationInWindow(t);
                info.rectF.set(t[0] - a[0], t[1] - a[1], t[0] - a[0] + target.getWidth(), t[1] - a[1] + target.getHeight());
            }
            info.marginInfo = new MarginInfo();
            info.onPosCallback.getPos(anchor.getWidth() - info.rectF.right, anchor.getHeight() - info.rectF.bottom,
                    new RectF(info.rectF), info.marginInfo);
            MarginInfo m = info.marginInfo;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) info.view.getLayoutParams();
            boolean right = m.leftMargin == 0 && m.rightMargin != 0, bottom = m.topMargin == 0 && m.bottomMargin != 0;
            lp.gravity = (right ? Gravity.RIGHT : Gravity.LEFT) | (bottom ? Gravity.BOTTOM : Gravity.TOP);
            lp.leftMargin = right ? 0 : (int) m.leftMargin;
            lp.rightMargin = right ? (int) m.rightMargin : 0;
            lp.topMargin = bottom ? 0 : (int) m.topMargin;
            lp.bottomMargin = bottom ? (int) m.bottomMargin : 0;
            info.view.setLayoutParams(lp);
        }
        hightLightView.refresh();
        if (onLayoutCallback != null) onLayoutCallback.onLayouted();
        if (onShowCallback != null) onShowCallback.onShow(hightLightView);
    }

    private View findTarget(int id) {
        for (int i = 0; i < anchor.getChildCount(); i++) {
            View c = anchor.getChildAt(i);
            if (c instanceof HightLightView) continue;
            View v = c.findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    public void remove() {
        if (!showing) return;
        anchor.removeView(hightLightView);
        showing = false;
    }
}
