/*
 * Makes new bitmaps from drawables or other bitmaps by rendering, rotating, scaling or circular
 * cropping, and stamps a watermark onto an existing one. The rotate path goes through a private
 * converter that reuses a BitmapDrawable's own bitmap and renders any other drawable at its
 * intrinsic size.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Bitmap helpers of the live view, the album thumbnail and the palette list.
 */
class BitmapUtils {
    companion object {
        /** The drawable resource rendered into a new width x height bitmap. */
        @JvmStatic
        fun drawableToBitmap(ctx: Context, resId: Int, width: Int, height: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // A missing resource leaves the bitmap blank and transparent.
            ContextCompat.getDrawable(ctx, resId)?.apply {
                setBounds(0, 0, width, height)
                draw(Canvas(bitmap))
            }
            return bitmap
        }

        private fun drawableToBitmap(drawable: Drawable): Bitmap {
            if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
            // Colour and shape drawables report -1 as intrinsic size; the floor of 1 keeps
            // createBitmap from rejecting it.
            val w = maxOf(drawable.intrinsicWidth, 1)
            val h = maxOf(drawable.intrinsicHeight, 1)
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, w, h)
            drawable.draw(Canvas(bitmap))
            return bitmap
        }

        /** A new drawable holding the drawable turned by degrees. */
        @JvmStatic
        fun rotatDrawable(ctx: Context, drawable: Drawable, degrees: Float): Drawable {
            val src = drawableToBitmap(drawable)
            val matrix = Matrix()
            matrix.postRotate(degrees)
            // Filtering smooths the result; a turn by other than a multiple of 90 degrees gives a
            // larger bitmap that holds the turned corners.
            return BitmapDrawable(ctx.resources, Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true))
        }

        /** A new bitmap scaled by rate in both directions. */
        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap, rate: Float): Bitmap {
            val matrix = Matrix()
            matrix.postScale(rate, rate)
            // rate 0.5 on 640 x 480 gives 320 x 240.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        /** A new bitmap: the centre square of bitmap with corners rounded to a circle. */
        @JvmStatic
        fun makeRoundCorner(bitmap: Bitmap): Bitmap {
            val side = minOf(bitmap.width, bitmap.height)
            val out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val rect = RectF(0f, 0f, side.toFloat(), side.toFloat())
            // Radii of half the side make the rounded rectangle a full circle; SRC_IN then keeps
            // bitmap pixels only where the circle was drawn.
            canvas.drawRoundRect(rect, side / 2f, side / 2f, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // Negative offsets centre the crop: a 200 x 100 bitmap gives side 100 and is shifted
            // 50 px left.
            canvas.drawBitmap(bitmap, -(bitmap.width - side) / 2f, -(bitmap.height - side) / 2f, paint)
            return out
        }

        /** Draws watermark, scaled by scale, into the top right corner of bitmap (in place). */
        @JvmStatic
        fun waterMaskTopRight(bitmap: Bitmap, watermark: Bitmap, scale: Float): Bitmap {
            val w = watermark.width * scale
            val h = watermark.height * scale
            // A 100 x 40 watermark at scale 0.5 on a 640-wide bitmap fills (590, 0, 640, 20);
            // Canvas needs bitmap to be mutable.
            Canvas(bitmap).drawBitmap(watermark, null, RectF(bitmap.width - w, 0f, bitmap.width.toFloat(), h), null)
            return bitmap
        }
    }
}
