// Stand-in for the com.artifex.mupdf.viewer library (not served by any registry): a PDF document,
// read and rendered by Android's own android.graphics.pdf.PdfRenderer. A locked document opens with a
// password from Android 15 on; before that authenticatePassword always fails.
package com.artifex.mupdf.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MuPDFCore {
    private final ParcelFileDescriptor fd;
    private PdfRenderer renderer;
    private boolean needsPassword;
    private File temp;

    public MuPDFCore(String path) throws IOException {
        fd = open(new File(path));
    }

    /** PdfRenderer reads files only, so the buffer goes to a temporary file; magic is not needed. */
    public MuPDFCore(byte[] buffer, String magic) throws IOException {
        temp = File.createTempFile("mupdf", ".pdf");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(buffer);
        }
        fd = open(temp);
    }

    private ParcelFileDescriptor open(File file) throws IOException {
        ParcelFileDescriptor d = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            // Only PDF opens here, through PdfRenderer, while MuPDF's own core also opens formats
            // such as XPS, EPUB and CBZ.
            renderer = new PdfRenderer(d);
        } catch (SecurityException e) {
            needsPassword = true;
        }
        return d;
    }

    public boolean needsPassword() {
        return needsPassword;
    }

    public synchronized boolean authenticatePassword(String password) {
        if (Build.VERSION.SDK_INT < 35) return false;
        try {
            renderer = new PdfRenderer(fd, new LoadParams.Builder().setPassword(password).build());
            needsPassword = false;
            return true;
        } catch (SecurityException | IOException e) {
            return false;
        }
    }

    public synchronized int countPages() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /** The page at the given width (height in the page's proportions), on white. */
    public synchronized Bitmap drawPage(int index, int width) {
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int w = Math.max(1, width), h = Math.max(1, Math.round((float) w * page.getHeight() / page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    public synchronized void onDestroy() {
        if (renderer != null) renderer.close();
        renderer = null;
        try {
            fd.close();
        } catch (IOException ignored) {
        }
        if (temp != null) temp.delete();
    }
}
