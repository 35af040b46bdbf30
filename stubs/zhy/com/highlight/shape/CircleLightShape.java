// Stand-in for the zhy.com.highlight library (not served by any registry): lights a circle around the
// target's centre, reaching its farther edge plus dx, dy.
package zhy.com.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class CircleLightShape extends BaseLightShape {
    public CircleLightShape() {}

    public CircleLightShape(float dx, float dy, float blurRadius) {
        super(dx, dy, blurRadius);
    }

    @Override
    protected void resetRectF4Shape(RectF r, float dx, float dy) {
        float radius = Math.max(r.width() + 2 * dx, r.height() + 2 * dy) / 2, cx = r.centerX(), cy = r.centerY();
        r.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (blurRadius > 0) paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        RectF r = viewPosInfo.rectF;
        new Canvas(bitmap).drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
    }
}
