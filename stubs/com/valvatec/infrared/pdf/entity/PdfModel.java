// Stand-in for the maker's SDK class com.valvatec.infrared.pdf.entity.PdfModel: the content of one PDF report page (texts, image paths, info tables as row x col string arrays, layout elements).
package com.valvatec.infrared.pdf.entity;

import com.valvatec.infrared.pdf.enumeration.PaperType;

import java.util.List;

public class PdfModel {
    public PaperType paperType = PaperType.A4;
    public String header, headerHint, headerTitle, footer, footerHint, note, noteHint, pageNumber, versionName;
    public String iriImgPath, visImgPath, logoImgPath;
    public String humidity, emiss, maxT, minT;
    public GuideMedia guideMedia;
    public List<?> pdfElementList;
    public int baseImgInfoTableRow, baseImgInfoTableCol;
    public String[] baseImgInfoTableDataArray;
    public int pdfModeOneTopLeftInfoTableRow, pdfModeOneTopLeftInfoTableCol;
    public String[] pdfModeOneTopLeftInfoTableDataArray;
    public int topRightInfoTableRow, topRightInfoTableCol;
    public String[] topRightInfoTableDataArray;
    public int analyserInfoTableRow, analyserInfoTableCol;
    public String[] analyserInfoTableDataArray;

    public void setPaperType(PaperType v) { paperType = v; }
    public void setHeader(String v) { header = v; }
    public void setHeaderHint(String v) { headerHint = v; }
    public void setHeaderTitle(String v) { headerTitle = v; }
    public void setFooter(String v) { footer = v; }
    public void setFooterHint(String v) { footerHint = v; }
    public void setNote(String v) { note = v; }
    public void setNoteHint(String v) { noteHint = v; }
    public void setPageNumber(String v) { pageNumber = v; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String v) { versionName = v; }
    public void setIriImgPath(String v) { iriImgPath = v; }
    public void setVisImgPath(String v) { visImgPath = v; }
    public void setLogoImgPath(String v) { logoImgPath = v; }
    public void setHumidity(String v) { humidity = v; }
    public void setEmiss(String v) { emiss = v; }
    public void setMaxT(String v) { maxT = v; }
    public void setMinT(String v) { minT = v; }
    public void setGuideMedia(GuideMedia v) { guideMedia = v; }
    public void setPdfElementList(List<?> v) { pdfElementList = v; }
    public void setBaseImgInfoTableRow(int v) { baseImgInfoTableRow = v; }
    public void setBaseImgInfoTableCol(int v) { baseImgInfoTableCol = v; }
    public void setBaseImgInfoTableDataArray(String[] v) { baseImgInfoTableDataArray = v; }
    public void setPdfModeOneTopLeftInfoTableRow(int v) { pdfModeOneTopLeftInfoTableRow = v; }
    public void setPdfModeOneTopLeftInfoTableCol(int v) { pdfModeOneTopLeftInfoTableCol = v; }
    public void setPdfModeOneTopLeftInfoTableDataArray(String[] v) { pdfModeOneTopLeftInfoTableDataArray = v; }
    public void setTopRightInfoTableRow(int v) { topRightInfoTableRow = v; }
    public void setTopRightInfoTableCol(int v) { topRightInfoTableCol = v; }
    public void setTopRightInfoTableDataArray(String[] v) { topRightInfoTableDataArray = v; }
    public void setAnalyserInfoTableRow(int v) { analyserInfoTableRow = v; }
    public void setAnalyserInfoTableCol(int v) { analyserInfoTableCol = v; }
    public void setAnalyserInfoTableDataArray(String[] v) { analyserInfoTableDataArray = v; }
}
