/*
 * Captures the IR image and its on-screen overlay views as one bitmap. Each public capture wraps a
 * background in CompoundBitmapHelper and snapshots the overlay views through getBitmapFromView. It
 * draws them at the origin in a fixed order and returns the helper's bitmap. drawMarkOnIrBitmap
 * scales to a screen-wide 3:4 bitmap and may add a watermark, while drawMarkOnIrBitmapRecord keeps
 * the source size. drawAnalyser re-renders analyser views with temporary styling and then puts the
 * original styling back.
 */
package com.selvino.mobileir.mobileirparts.analyser.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valvatec.modules.analyser.BaseImageView;
import com.valvatec.modules.analyser.enumeration.AnalyserType;
import com.valvatec.modules.analyser.inter.AnalysersInterface;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.utils.DensityUtils;
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils;

import java.util.ArrayList;

public class DrawBitmapMarkHelper {

    private Context ctx;

    public DrawBitmapMarkHelper(Context context) {
        ctx = context;
    }

    /**
     * 获取带analyser的bitmap
     *
     * @param src          背景
     * @param analysers    analysers list
     * @param rl           isotherminfo view
     * @param rl2          iso view
     * @param containerAll 全局容器
     * @return bitmap
     */
    public Bitmap drawMarkOnIrBitmap(final Bitmap src, ArrayList<AnalysersInterface> analysers, View rl, View rl2, ViewGroup containerAll, int containerAllVisibility) {
        // Locking on this instance means two captures through the same helper can't interleave
        // their select-flag changes and view snapshots.
        synchronized (this) {
            int screenWidth = ScreenUtils.Companion.getScreenWidth(ctx);
            // Height is always width / 3 * 4 whatever the source's aspect: a 1080px-wide screen
            // gives 1080×1440.
            int screenHeight = (int) (screenWidth / 3f * 4);
            Bitmap src2 = Bitmap.createScaledBitmap(src, screenWidth, screenHeight, false);
            CompoundBitmapHelper bitmapHelper = new CompoundBitmapHelper(ctx, src2);
            // createScaledBitmap can hand back the source itself when the size already matches,
            // and this check keeps the caller's bitmap from being recycled. The helper already
            // holds its own copy.
            if (src2 != src) {
                src2.recycle();
            }
            try {
                if (analysers != null && analysers.size() > 0) {
                    AnalysersInterface analyser = null;

                    // Only the first selected analyser is cleared and remembered, and it is
                    // selected again after rl2 and rl are captured.
                    for (AnalysersInterface analyser1 : analysers) {
                        if (analyser1.isSelect()) {
                            analyser = analyser1;
                            analyser1.setSelected(false);//将得画此区域 实现统一性
                            break;
                        }
                    }

                    if (rl != null && rl2 != null) {

                        // rl2 is drawn first and rl over it, both at the origin at their own view
                        // size.
                        Bitmap isoTherm1 = getBitmapFromView(rl2);
                        bitmapHelper.drawBitmap(isoTherm1, 0, 0);
                        isoTherm1.recycle();

                        Bitmap isoTherm2 = getBitmapFromView(rl);
                        bitmapHelper.drawBitmap(isoTherm2, 0, 0);
                        isoTherm2.recycle();
                    }

                    if (analyser != null && analysers.size() > 0) {//讲该区域 画回去
                        analyser.setSelected(true);
                    }
                }

                if (containerAll != null && containerAll.getVisibility() == View.VISIBLE) {
                    if (containerAllVisibility != 0 && containerAll != null && containerAll.getChildCount() > 0) {
                        Bitmap allBitmap = getBitmapFromView(containerAll);
                        if (allBitmap != null) {
                            bitmapHelper.drawBitmap(allBitmap, 0, 0);
                            allBitmap.recycle();
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (AppSettingsManager.Companion.getWatermarkSwitch(ctx)) {
                Bitmap watermark = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.logo);
                // Puts the logo in the top-right corner, 5dp in from the right and top: with a
                // 1080px image, a 200px logo and 5dp = 15px, x is 865 and y is 15.
                bitmapHelper.drawBitmap(watermark, src2.getWidth() - watermark.getWidth() - DensityUtils.Companion.dp2px(ctx, 5), DensityUtils.Companion.dp2px(ctx, 5));
                watermark.recycle();
            }
            return bitmapHelper.getFinalBitmap();

        }
    }

    /**
     * Same layering as drawMarkOnIrBitmap, but on the source at its own size, capturing only rl2
     * and adding no watermark. The first selected analyser is cleared and this method does not set
     * it back.
     */
    public Bitmap drawMarkOnIrBitmapRecord(final Bitmap src, ArrayList<AnalysersInterface> analysers, View rl, View rl2, ViewGroup containerAll, int containerAllVisibility) {
        synchronized (this) {

            CompoundBitmapHelper bitmapHelper = new CompoundBitmapHelper(ctx, src);
            try {
                if (analysers != null && analysers.size() > 0) {

                    for (AnalysersInterface analyser1 : analysers) {
                        if (analyser1.isSelect()) {
                            analyser1.setSelected(false);//将得画此区域 实现统一性
                            break;
                        }
                    }

                    if (rl != null && rl2 != null) {

                        Bitmap isoTherm1 = getBitmapFromView(rl2);
                        bitmapHelper.drawBitmap(isoTherm1, 0, 0);
                        isoTherm1.recycle();
                    }
                }

                if (containerAll != null && containerAll.getVisibility() == View.VISIBLE) {
                    if (containerAllVisibility != 0 && containerAll != null && containerAll.getChildCount() > 0) {
                        Bitmap allBitmap = getBitmapFromView(containerAll);
                        if (allBitmap != null) {
                            bitmapHelper.drawBitmap(allBitmap, 0, 0);
                            allBitmap.recycle();
                        }
                    }
                }
            } catch (Exception e) {
            }

            return bitmapHelper.getFinalBitmap();

        }
    }


    /**
     * Draws each analyser view into a screenWidth×screenHeight bitmap, using a uniform scale
     * matrix, smaller dp-based styling and a cleared selection. Afterwards every saved value is
     * put back, so the on-screen view returns to its prior look.
     */
    private void drawAnalyser(CompoundBitmapHelper bitmapHelper, ArrayList<AnalysersInterface> analysers, int screenWidth, int screenHeight, float scaleBitmap) {

        if (analysers == null) return;

        for (AnalysersInterface analyser : analysers) {
            boolean isSelect = analyser.isSelect();

            Matrix matrix = new Matrix();
            // Each analyser must be a BaseImageView, or the cast throws.
            BaseImageView bitmapView = (BaseImageView) analyser;
            matrix.set(bitmapView.getImageMatrix());

            Matrix matrix2 = new Matrix();
            matrix2.setScale(scaleBitmap, scaleBitmap);
            bitmapView.setImageMatrix(matrix2);

            float fontSize = bitmapView.getFontSize();
            int fontOffset = bitmapView.getFontOffset();
            int cursorRadius = bitmapView.getCursorRadius();
            int cursorStrokeWidth = bitmapView.getCursorStrokeWidth();
            // lineWidth is saved and restored but not changed here.
            int lineWidth = bitmapView.getLineWidth();
            int borderWidth = bitmapView.getBorderWidth();
            bitmapView.setFontSize(DensityUtils.Companion.dp2px(ctx, 5));
            bitmapView.setFontOffset(DensityUtils.Companion.dp2px(ctx, 2));
            bitmapView.setCursorRadius(DensityUtils.Companion.dp2px(ctx, 2));
            bitmapView.setCursorStrokeWidth(DensityUtils.Companion.dp2px(ctx, 0.5f));
            if (analyser.getType() == AnalyserType.POINT) {
                bitmapView.setBorderWidth(5);
            }

            analyser.setSelected(false);

            Bitmap bitmap = getBitmapFromView(bitmapView, screenWidth, screenHeight);
            bitmapHelper.drawBitmap(bitmap);
            bitmap.recycle();
            analyser.setSelected(isSelect);

            bitmapView.setFontSize(fontSize);
            bitmapView.setFontOffset(fontOffset);
            bitmapView.setCursorRadius(cursorRadius);
            bitmapView.setCursorStrokeWidth(cursorStrokeWidth);
            bitmapView.setLineWidth(lineWidth);
            if (analyser.getType() == AnalyserType.POINT) {
                bitmapView.setBorderWidth(borderWidth);
            }

            bitmapView.setImageMatrix(matrix);
            // Makes the live view redraw with its restored matrix and styling.
            bitmapView.invalidate();
        }

    }

    /**
     * Output size comes from the arguments, not the view. The negative scroll translation puts the
     * scrolled-to content at the bitmap's origin.
     */
    private Bitmap getBitmapFromView(View v, int w, int h) {
        if (v == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        return bitmap;
    }

    public Bitmap getBitmapFromView(View view) {
        if (view == null)
            return null;
        Bitmap bitmap = null;
        int h = view.getHeight();
        int w = view.getWidth();
        // A view not yet laid out reports 0 width or height. It gets a 1×1 bitmap rather than
        // null, so callers can draw and recycle the result without a check.
        if (w > 0 && h > 0) {
            // The drawing cache is copied into a bitmap this method creates, so the cache can be
            // destroyed and the caller owns the result.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bm = view.getDrawingCache();
            Canvas canvas = new Canvas(bitmap);
            // Clearing to transparent keeps areas the view leaves undrawn see-through when the
            // snapshot is overlaid.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (bm != null) {
                canvas.drawBitmap(bm, 0, 0, null);

                view.setDrawingCacheEnabled(false);
                view.destroyDrawingCache();
                Log.d("888888888", "AnalyserRect===========2=============");
            } else {
                Log.d("888888888", "AnalyserRect===========3=============");
                // When no cache is produced, the view draws itself straight onto the canvas.
                view.draw(canvas);
            }
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /**
     * 保存View视图内容为Bitmap，使用系统api
     */
    public static Bitmap loadBitmapFromViewBySystem(View view) {
        // Returns the view's own drawing-cache bitmap, not a copy, and leaves the cache enabled.
        if (null == view) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;

    }


}
