// Stand-in for the maker's SDK class com.valvatec.infrared.pdf.core.PdfElementParser: reads a report page
// template (assets/pdf_template/*.xml): a <page> holding <element name x y w h size/> in points;
// the names a page knows are those PdfPageLayout draws (logo, header, headerTitle, iriImg, visImg, baseTable,
// topLeftTable, topRightTable, analyserTable, note, footer, pageNumber).
package com.valvatec.infrared.pdf.core;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfElementParser {
    public static class PdfElement {
        public String name;
        public float x, y, w, h, size;
    }

    private final Context context;

    public PdfElementParser(Context context) {
        this.context = context;
    }

    /** path is an asset name when fromAssets is true, else a file path; an unreadable template gives an empty list. */
    public List<PdfElement> parse(String path, boolean fromAssets) {
        List<PdfElement> list = new ArrayList<>();
        try (InputStream in = fromAssets ? context.getAssets().open(path) : new FileInputStream(path)) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int t = p.getEventType(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
                if (t != XmlPullParser.START_TAG || !"element".equals(p.getName())) continue;
                PdfElement e = new PdfElement();
                e.name = p.getAttributeValue(null, "name");
                e.x = num(p, "x", 0);
                e.y = num(p, "y", 0);
                e.w = num(p, "w", 0);
                e.h = num(p, "h", 0);
                e.size = num(p, "size", 10);
                list.add(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static float num(XmlPullParser p, String name, float def) {
        String v = p.getAttributeValue(null, name);
        return v == null ? def : Float.parseFloat(v);
    }
}
