/*
 * Stands in for PdfDocument on the JVM. startPage hands out a Canvas whose text calls are recorded
 * as PDF text operators. finishPage stores them with the page info, and writeTo emits a minimal
 * uncompressed PDF with one Helvetica font. Pages must be finished in the order they were started,
 * because finishPage takes whatever buffer the last startPage created.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The JVM has no PDF backend: pages record the text drawn on their canvas and writeTo writes it as a plain PDF. */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Page infos and content buffers are parallel lists, indexed by finished page.
     */
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<StringBuilder> pages = new ArrayList<>();
    private StringBuilder current;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // The buffer is both captured by the canvas below and kept in current for finishPage.
        StringBuilder ops = current = new StringBuilder();
        int h = info.getPageHeight();
        // Only text is recorded; shapes and bitmaps go to a throwaway bitmap of page size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), h, Bitmap.Config.ARGB_8888)) {
            // The ranged form is routed through the plain form, so both record the same way.
            @Override public void drawText(String t, int s, int e, float x, float y, Paint p) { drawText(t.substring(s, e), x, y, p); }
            @Override public void drawText(String t, float x, float y, Paint p) {
                // Backslashes and parentheses are escaped for a PDF literal, and any char outside
                // printable ASCII becomes '?', which keeps the stream pure ASCII.
                String esc = t.replaceAll("[\\\\()]", "\\\\$0").replaceAll("[^\\x20-\\x7e]", "?");
                // PDF's origin is bottom-left, so y is flipped. On a page 842 high, text drawn at
                // y = 100 is written at 742. Each run is its own BT..ET with absolute coordinates.
                ops.append(String.format(Locale.ROOT, "BT /F1 %.1f Tf %.1f %.1f Td (%s) Tj ET\n", p.getTextSize(), x, h - y, esc));
            }
        };
        // Page's constructor is not public, so it is called reflectively with the recording
        // canvas.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        infos.add(page.getInfo());
        pages.add(current);
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() { return infos; }

    @Implementation
    protected void close() { }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // Objects are numbered 1 catalog and 2 page tree, then page i at 3+2i with its content at
        // 4+2i, and the font last. For two pages that gives pages 3 and 5, contents 4 and 6, and
        // font 7.
        int n = pages.size(), font = 3 + 2 * n;
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(3 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        for (int i = 0; i < n; i++) {
            PdfDocument.PageInfo info = infos.get(i);
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + info.getPageWidth() + " " + info.getPageHeight()
                    + "] /Resources << /Font << /F1 " + font + " 0 R >> >> /Contents " + (4 + 2 * i) + " 0 R >>");
            // Length counts chars, which equal bytes because the content is ASCII.
            objs.add("<< /Length " + pages.get(i).length() + " >>\nstream\n" + pages.get(i) + "endstream");
        }
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
        for (int i = 0; i < objs.size(); i++) {
            // The offset is taken before the object is appended, giving the byte position of "N 0
            // obj" as a 10-digit entry.
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        // startxref must point at the start of the xref section, recorded before it is appended.
        int at = pdf.length();
        // Size counts the objects plus the free entry 0, for example 8 for a two-page file.
        pdf.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n").append(xref)
                .append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }
}
