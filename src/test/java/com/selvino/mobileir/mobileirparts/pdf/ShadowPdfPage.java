/*
 * Shadows PdfRenderer.Page using the size and content stream that ShadowPdfRenderer parsed for
 * that index. render replays the Tf, Td and Tj operators as Canvas text in black, scaled to the
 * destination unless a transform is given.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A page of ShadowPdfRenderer: its MediaBox size; render draws the text runs (Tf, Td, Tj) of its content stream. */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfPage {
    private int index;
    private float w, h;
    private String content;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        // The renderer must be shadowed by ShadowPdfRenderer, since the page reads its parsed
        // lists directly.
        ShadowPdfRenderer doc = Shadow.extract(renderer);
        this.index = index;
        w = doc.sizes.get(index)[0];
        h = doc.sizes.get(index)[1];
        content = doc.contents.get(index);
    }

    @Implementation protected int getIndex() { return index; }
    /**
     * MediaBox values are floats, and the reported size is rounded to whole points.
     */
    @Implementation protected int getWidth() { return Math.round(w); }
    @Implementation protected int getHeight() { return Math.round(h); }
    @Implementation protected void close() { }

    @Implementation
    protected void render(Bitmap dest, Rect clip, Matrix transform, int mode) {
        Canvas c = new Canvas(dest);
        if (clip != null) c.clipRect(clip);
        // Without a transform, the page is scaled to fill the bitmap. A 595-wide page rendered
        // into a 1190-wide bitmap gets a factor of 2.
        if (transform != null) c.concat(transform); else c.scale(dest.getWidth() / w, dest.getHeight() / h);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        float x = 0, y = 0;
        // Each match is one of three forms: a font size before Tf, two offsets before Td, or a
        // parenthesised string before Tj.
        Matcher m = Pattern.compile("(\\S+) Tf|(\\S+) (\\S+) Td|\\((.*?)\\) Tj").matcher(content);
        while (m.find()) {
            // Td adds its operands to the running position rather than replacing it.
            if (m.group(1) != null) p.setTextSize(Float.parseFloat(m.group(1)));
            else if (m.group(2) != null) { x += Float.parseFloat(m.group(2)); y += Float.parseFloat(m.group(3)); }
            else c.drawText(m.group(4), x, h - y, p);
        }
    }
}
