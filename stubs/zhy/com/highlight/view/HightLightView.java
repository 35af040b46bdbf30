// Stand-in for the zhy.com.highlight library (not served by any registry): the overlay itself, dimming
// everything but the lit shapes and holding the decor layouts; a tap removes it when auto-remove is on,
// and it takes the touches when intercept is on.
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.List;

import zhy.com.highlight.HighLight;

public class HightLightView extends FrameLayout {
    /**
     * The dim colour is fixed in this stub, whereas the library's HighLight lets callers choose it
     * through maskColor.
     */
    private static final int MASK_COLOR = 0xCC000000;
    private final HighLight highLight;
    private final List<HighLight.ViewPosInfo> infos;
    private Bitmap overlay;

    public HightLightView(Context context, HighLight highLight, List<HighLight.ViewPosInfo> infos) {
        super(context);
        this.highLight = highLight;
        this.infos = infos;
        setWillNotDraw(false);
    }

    public void refresh() {
        overlay = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        overlay = null;
    }

    private Bitmap build() {
        Bitmap out = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap light = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        out.eraseColor(MASK_COLOR);
        for (HighLight.ViewPosInfo info : infos) {
            if (info.rectF == null || info.rectF.isEmpty() || info.lightShape == null) continue;
            HighLight.ViewPosInfo copy = new HighLight.ViewPosInfo();
            copy.rectF = new RectF(info.rectF);
            copy.marginInfo = info.marginInfo;
            copy.view = info.view;
            info.lightShape.shape(light, copy);
        }
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        new Canvas(out).drawBitmap(light, 0, 0, p);
        light.recycle();
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) return;
        if (overlay == null) overlay = build();
        canvas.drawBitmap(overlay, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (highLight.isAutoRemove() && event.getActionMasked() == MotionEvent.ACTION_UP) highLight.remove();
        return highLight.isIntercept();
    }
}
