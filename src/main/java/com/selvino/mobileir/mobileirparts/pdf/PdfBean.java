/*
 * Holds the PDF report settings: header, footer, units, and the logo and template images.
 * createPdfBean fills a bean from saved app settings and from the template folders, and putPdfBean
 * saves only the header, footer and the two selection indices back. The indices are positions
 * within the name-sorted file lists.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils;

import java.io.File;
import java.util.List;

public class PdfBean {
    public String header;
    public String footer;
    public String temperatureUnit;
    public String distanceUnit;
    public String logoPicPath;
    public String templatePicPath;
    public List<File> pdfLogoFiles;
    public List<File> pdfTemplatePngFiles;
    public int pdfTemplateSelectIndex;
    public int pdfTemplateLogoSelectIndex;
    public int tempUnit;

    public static void createPdfBean(PdfBean bean, Context context){
        bean.header = AppSettingsManager.getPdfHeaderName(context);
        bean.footer = AppSettingsManager.getPdfFooterName(context);
        bean.tempUnit = AppSettingsManager.Companion.getTempUnitIndex(context);
        // The stored unit index is turned into a display label here; distanceUnit is always fixed
        // to metres.
        bean.temperatureUnit = ConvertUnitUtils.Companion.convertTempUnit(bean.tempUnit, context);
        bean.distanceUnit = "m";
        bean.pdfTemplateSelectIndex = AppSettingsManager.getPdfTemplateSelectIndex(context);
        bean.pdfTemplateLogoSelectIndex = AppSettingsManager.getPdfTemplateLogoSelectIndex(context);
        bean.pdfLogoFiles = getPdfLogoFiles(context);
        bean.pdfTemplatePngFiles = getPdfTemplatePngFiles(context);
        // A path is only set when the saved index is within the list, so a fresh bean keeps a null
        // path when there are too few files.
        if(bean.pdfLogoFiles.size() > bean.pdfTemplateLogoSelectIndex) {
            bean.logoPicPath = bean.pdfLogoFiles.get(bean.pdfTemplateLogoSelectIndex).getPath();
        }
        if(bean.pdfTemplatePngFiles.size() > bean.pdfTemplateSelectIndex) {
            bean.templatePicPath = bean.pdfTemplatePngFiles.get(bean.pdfTemplateSelectIndex).getPath();
        }
    }
    public static List<File> getPdfLogoFiles(Context context){
        // Files are sorted by name so the saved index keeps pointing at the same file; with a.png
        // and b.png, index 1 selects b.png.
        return  FileUtils.listFilesInDir(AppFilePathManager.Companion.getPdfPath(context)+"pdf_template_logo_png", (a, b) -> a.getName().compareTo(b.getName()));
    }

    public static List<File> getPdfTemplatePngFiles(Context context){
        return FileUtils.listFilesInDir(AppFilePathManager.Companion.getPdfPath(context)+"pdf_template_png", (a, b) -> a.getName().compareTo(b.getName()));
    }

    /**
     * Units and paths are not written back; they are derived again by createPdfBean.
     */
    public static void putPdfBean(Context context, PdfBean bean){
        AppSettingsManager.putPdfHeaderName(context,bean.header);
        AppSettingsManager.putPdfFooterName(context,bean.footer);
        AppSettingsManager.putPdfTemplateSelectIndex(context,bean.pdfTemplateSelectIndex);
        AppSettingsManager.putPdfTemplateLogoSelectIndex(context,bean.pdfTemplateLogoSelectIndex);
    }




}
