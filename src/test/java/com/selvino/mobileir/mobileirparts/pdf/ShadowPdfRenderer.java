/*
 * Stands in for PdfRenderer by parsing the PDF text itself. Each page object contributes its
 * MediaBox size and the raw body of its content stream to two parallel lists. ShadowPdfPage reads
 * those lists when openPage builds a Page. Only uncompressed streams give usable content.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The JVM has no PDF backend (on SDK 35 PdfRenderer and its Page go through the native PdfProcessor): the pages are
 * read from the file's page objects, with their MediaBox and uncompressed content stream, drawn by ShadowPdfPage.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * The real renderer is passed to Page's constructor, so ShadowPdfPage can extract this shadow
     * from it.
     */
    @RealObject private PdfRenderer real;
    final List<float[]> sizes = new ArrayList<>();
    final List<String> contents = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor fd) throws IOException { read(fd); }

    @Implementation
    protected void __constructor__(ParcelFileDescriptor fd, LoadParams params) throws IOException { read(fd); }

    private void read(ParcelFileDescriptor fd) throws IOException {
        // Reads the whole file, and ISO-8859-1 keeps one char per byte.
        String s = new String(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!s.startsWith("%PDF")) throw new IOException("not a PDF");
        // The \b excludes "/Type /Pages", since 's' after "Page" is not a word boundary, so only
        // page objects are matched. Each match runs up to its endobj.
        Matcher m = Pattern.compile("(?s)/Type\\s*/Page\\b(.*?)endobj").matcher(s);
        while (m.find()) {
            // The third and fourth MediaBox numbers are used as width and height. A page without
            // MediaBox gets 612 x 792.
            Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*\\S+\\s+\\S+\\s+([-\\d.]+)\\s+([-\\d.]+)").matcher(m.group(1));
            sizes.add(box.find() ? new float[]{Float.parseFloat(box.group(1)), Float.parseFloat(box.group(2))} : new float[]{612, 792});
            Matcher ref = Pattern.compile("/Contents\\s+(\\d+)\\s+0\\s+R").matcher(m.group(1));
            // The \b stops a reference to object 4 from matching inside "14 0 obj". The body is
            // the text between "stream" and its line break and "endstream".
            Matcher body = ref.find() ? Pattern.compile("(?s)\\b" + ref.group(1) + "\\s+0\\s+obj.*?stream\\r?\\n(.*?)endstream").matcher(s) : null;
            // A page with no Contents reference or no matching stream gets empty content and
            // renders blank.
            contents.add(body != null && body.find() ? body.group(1) : "");
        }
    }

    @Implementation
    protected int getPageCount() { return sizes.size(); }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Indexes outside the parsed pages are rejected before any Page is built.
        if (index < 0 || index >= sizes.size()) throw new IllegalArgumentException("Invalid page index");
        // The reflective call runs ShadowPdfPage's constructor with this renderer and the index.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() { }
}
