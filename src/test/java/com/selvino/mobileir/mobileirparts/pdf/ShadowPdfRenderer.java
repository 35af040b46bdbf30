package com.selvino.mobileir.mobileirparts.pdf;

import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The JVM has no PDF backend: the page count is read from the file's page objects. */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private int count;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor fd) throws IOException { read(fd); }

    @Implementation
    protected void __constructor__(ParcelFileDescriptor fd, LoadParams params) throws IOException { read(fd); }

    private void read(ParcelFileDescriptor fd) throws IOException {
        String s = new String(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!s.startsWith("%PDF")) throw new IOException("not a PDF");
        Matcher m = Pattern.compile("/Type\\s*/Page\\b").matcher(s);
        while (m.find()) count++;
    }

    @Implementation
    protected int getPageCount() { return count; }

    @Implementation
    protected void close() { }
}
