// Stand-in for the maker's SDK class com.valvatec.infrared.pdf.core.CreatePdfHelper: writes the report, one
// A4 page per PdfModel, through Android's android.graphics.pdf.PdfDocument (pages painted by PdfPageLayout.drawPage).
package com.valvatec.infrared.pdf.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import com.valvatec.infrared.pdf.entity.PdfModel;
import com.valvatec.infrared.pdf.widget.PdfPageLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CreatePdfHelper {
    private static CreatePdfHelper instance;
    public static synchronized CreatePdfHelper getInstance(Context context) {
        if (instance == null) instance = new CreatePdfHelper();
        return instance;
    }

    /** Writes path; the shown page's layout lends its table colour; cellHeights[i] gets page i's analyser row height. */
    public boolean buildPdf(String path, List<PdfModel> models, PdfPageLayout layout, int[] cellHeights, Context ctx) {
        int gridBg = layout == null ? Color.WHITE : layout.getPdfTableGridBgColor();
        PdfDocument doc = new PdfDocument();
        try {
            for (int i = 0; i < models.size(); i++) {
                PdfDocument.Page page = doc.startPage(new PdfDocument.PageInfo.Builder(PdfPageLayout.PAGE_W, PdfPageLayout.PAGE_H, i + 1).create());
                int h = PdfPageLayout.drawPage(page.getCanvas(), models.get(i), gridBg, Collections.emptyList());
                if (cellHeights != null && i < cellHeights.length) cellHeights[i] = h;
                doc.finishPage(page);
            }
            File f = new File(path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                doc.writeTo(out);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            doc.close();
        }
    }
}
