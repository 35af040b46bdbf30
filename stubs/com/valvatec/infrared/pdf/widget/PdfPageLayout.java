// Stand-in for the maker's SDK view com.valvatec.infrared.pdf.widget.PdfPageLayout: one report page laid out
// from PdfModel and its template elements (points on an A4 page), scaled to the view; header, footer and note
// are edited in place. drawPage paints the same page on any Canvas (CreatePdfHelper hands it PdfDocument's).
package com.valvatec.infrared.pdf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.valvatec.infrared.pdf.core.PdfElementParser.PdfElement;
import com.valvatec.infrared.pdf.entity.PdfModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PdfPageLayout extends FrameLayout {
    public static final int PAGE_W = 595, PAGE_H = 842;
    private static final List<String> EDITABLE = Arrays.asList("header", "footer", "note");
    private PdfModel model;
    private int gridBgColor = Color.WHITE;
    private final List<String> edited = new ArrayList<>();
    private float scale = 1f;

    public PdfPageLayout(Context context) { this(context, null); }

    public PdfPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
    }

    public void setPdfTableGridBgColor(int color) { gridBgColor = color; invalidate(); }

    public int getPdfTableGridBgColor() { return gridBgColor; }

    public PdfModel getData() { return model; }

    public void setData(PdfModel m) {
        model = m;
        removeAllViews();
        edited.clear();
        for (PdfElement e : elements(m)) {
            if (!EDITABLE.contains(e.name)) continue;
            EditText t = new EditText(getContext());
            t.setBackground(null);
            t.setPadding(0, 0, 0, 0);
            t.setGravity(Gravity.TOP | Gravity.START);
            t.setTextColor(Color.BLACK);
            t.setText(text(m, e.name));
            t.setHint(hint(m, e.name));
            t.setTag(e);
            t.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
                public void onTextChanged(CharSequence s, int a, int b, int c) { }
                public void afterTextChanged(Editable s) { saveChardata(); }
            });
            edited.add(e.name);
            addView(t);
        }
        requestLayout();
        invalidate();
    }

    /** Puts the texts edited on the page into the model the PDF is built from. */
    public void saveChardata() {
        if (model == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            EditText t = (EditText) getChildAt(i);
            String v = t.getText().toString();
            switch (((PdfElement) t.getTag()).name) {
                case "header": model.setHeader(v); break;
                case "footer": model.setFooter(v); break;
                default: model.setNote(v); break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        scale = w / (float) PAGE_W;
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED && h > 0) scale = Math.min(scale, h / (float) PAGE_H);
        for (int i = 0; i < getChildCount(); i++) {
            EditText t = (EditText) getChildAt(i);
            PdfElement e = (PdfElement) t.getTag();
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, e.size * scale);
            t.measure(MeasureSpec.makeMeasureSpec((int) (e.w * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (e.h * scale), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension((int) (PAGE_W * scale), (int) (PAGE_H * scale));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            PdfElement e = (PdfElement) v.getTag();
            v.layout((int) (e.x * scale), (int) (e.y * scale), (int) ((e.x + e.w) * scale), (int) ((e.y + e.h) * scale));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (model == null) return;
        canvas.save();
        canvas.scale(scale, scale);
        drawPage(canvas, model, gridBgColor, edited);
        canvas.restore();
    }

    @SuppressWarnings("unchecked")
    private static List<PdfElement> elements(PdfModel m) {
        return m.pdfElementList == null ? Collections.emptyList() : (List<PdfElement>) m.pdfElementList;
    }

    private static String text(PdfModel m, String name) {
        switch (name) {
            case "header": return m.header;
            case "headerTitle": return m.headerTitle;
            case "footer": return m.footer;
            case "note": return m.note;
            case "pageNumber": return m.pageNumber;
            default: return null;
        }
    }

    private static String hint(PdfModel m, String name) {
        return "header".equals(name) ? m.headerHint : "footer".equals(name) ? m.footerHint : m.noteHint;
    }

    /** Paints the page in points (595 x 842) but the elements named in skip; returns the analyser table's row height. */
    public static int drawPage(Canvas c, PdfModel m, int gridBg, Collection<String> skip) {
        c.drawColor(Color.WHITE);
        int cell = 0;
        for (PdfElement e : elements(m)) {
            if (skip.contains(e.name)) continue;
            RectF r = new RectF(e.x, e.y, e.x + e.w, e.y + e.h);
            switch (e.name) {
                case "logo": image(c, m.logoImgPath, r, false); break;
                case "iriImg": image(c, m.iriImgPath, r, true); break;
                case "visImg": image(c, m.visImgPath, r, true); break;
                case "baseTable": table(c, r, e.size, m.baseImgInfoTableRow, m.baseImgInfoTableCol, m.baseImgInfoTableDataArray, gridBg); break;
                case "topLeftTable": table(c, r, e.size, m.pdfModeOneTopLeftInfoTableRow, m.pdfModeOneTopLeftInfoTableCol, m.pdfModeOneTopLeftInfoTableDataArray, gridBg); break;
                case "topRightTable": table(c, r, e.size, m.topRightInfoTableRow, m.topRightInfoTableCol, m.topRightInfoTableDataArray, gridBg); break;
                case "analyserTable": cell = table(c, r, e.size, m.analyserInfoTableRow, m.analyserInfoTableCol, m.analyserInfoTableDataArray, gridBg); break;
                default: text(c, text(m, e.name), r, e.size, "header".equals(e.name));
            }
        }
        return cell;
    }

    private static Paint paint(float size, boolean bold) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setTextSize(size);
        if (bold) p.setTypeface(Typeface.DEFAULT_BOLD);
        return p;
    }

    private static void text(Canvas c, String s, RectF r, float size, boolean bold) {
        if (s == null || s.isEmpty()) return;
        Paint p = paint(size, bold);
        float y = r.top + size;
        for (String line : s.split("\n")) {
            while (y <= r.bottom && !line.isEmpty()) {
                int n = Math.max(1, p.breakText(line, true, r.width(), null));
                c.drawText(line, 0, n, r.left, y, p);
                line = line.substring(n);
                y += size * 1.25f;
            }
        }
    }

    private static void image(Canvas c, String path, RectF r, boolean frame) {
        Bitmap b = path == null ? null : BitmapFactory.decodeFile(path);
        if (b != null && b.getWidth() > 0 && b.getHeight() > 0) {
            float k = Math.min(r.width() / b.getWidth(), r.height() / b.getHeight());
            float w = b.getWidth() * k, h = b.getHeight() * k;
            RectF d = new RectF(r.centerX() - w / 2, r.centerY() - h / 2, r.centerX() + w / 2, r.centerY() + h / 2);
            c.drawBitmap(b, null, d, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        if (frame) {
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.GRAY);
            c.drawRect(r, p);
        }
    }

    private static int table(Canvas c, RectF r, float size, int rows, int cols, String[] data, int gridBg) {
        if (rows <= 0 || cols <= 0 || data == null) return 0;
        float rowH = Math.min(r.height() / rows, size * 2.2f), colW = r.width() / cols;
        Paint bg = new Paint(), line = new Paint();
        bg.setColor(gridBg);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(Color.GRAY);
        c.drawRect(r.left, r.top, r.right, r.top + rowH * rows, bg);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                RectF cell = new RectF(r.left + j * colW, r.top + i * rowH, r.left + (j + 1) * colW, r.top + (i + 1) * rowH);
                c.drawRect(cell, line);
                int k = i * cols + j;
                String s = k < data.length ? data[k] : null;
                if (s == null || s.isEmpty()) continue;
                Paint p = paint(size, i == 0);
                int n = Math.max(1, p.breakText(s, true, colW - 6, null));
                c.drawText(s, 0, Math.min(n, s.length()), cell.left + 3, cell.centerY() + size * 0.35f, p);
            }
        }
        return (int) rowH;
    }
}
