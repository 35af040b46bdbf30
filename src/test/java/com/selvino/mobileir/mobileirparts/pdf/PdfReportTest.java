/*
 * Builds PDF reports from generated IR photos through PdfHelper, BuildPdfActivity and
 * BrowsePdfActivity, and checks the written file both by its page count, read with PdfRenderer,
 * and by searching its raw bytes for literal strings. photo writes a JPEG with an IR parameter
 * block saved into it. buildReport follows the intents each screen starts and keeps the page model
 * and the browse intent in fields for later assertions. The settings, template and logo screens
 * store into PdfBean, and the next build picks up what they stored.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.home.LiveScreen;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.home.LiveScreen;
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager;
import com.valvatec.infrared.pdf.entity.PdfModel;
import com.valvatec.infrared.pdf.widget.PdfPageLayout;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.valvatec.devices.DeviceType;
import com.valvatec.infrared.temp.t664.T664IrDescriptionData;
import com.valvatec.infrared.temp.t664.T664IrParams;
import com.valvatec.infrared.temp.t664.T664IrParamsUtils;
import com.valvatec.infrared.temp.t664.T664SaveCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reports from album photos: built through PdfHelper and BuildPdfActivity, read back from the written PDF. */
@RunWith(RobolectricTestRunner.class)
public class PdfReportTest {
    /**
     * A bare Activity stands for the album: its shadow records the activities and toasts that
     * PdfHelper starts from it.
     */
    private final Activity album = Robolectric.buildActivity(Activity.class).setup().get();

    /** A saved IR photo: JPEG plus the IR block (ZX10A, 120 x 90, 20..35.5 C), one unnamed rectangle analyser. */
    private GuideFile photo(String name, int type) throws Exception {
        File f = SDCardUtils.Companion.createGuideFile(1, name, 1, album);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        T664IrParams p = new T664IrParams();
        p.productorType = "ZX10A";
        p.irWidth = 120;
        p.irHeight = 90;
        p.tempRangeMin = -200;
        p.tempRangeMax = 1500;
        ByteBuffer temps = ByteBuffer.allocate(120 * 90 * 4).order(ByteOrder.LITTLE_ENDIAN);
        // The grid holds one little-endian float per pixel; only the first is 35.5 and all the
        // others are 20, so 35.5 is the highest reading the report can show.
        for (int i = 0; i < 120 * 90; i++) temps.putFloat(i == 0 ? 35.5f : 20f);
        p.temperatureDataByteArr = temps.array();
        p.descriptionData = new T664IrDescriptionData();
        p.descriptionData.measure_param = new T664IrDescriptionData.MeasureParam();
        p.descriptionData.measure_param.emiss = 95;
        T664IrDescriptionData.AnalyserParam a = new T664IrDescriptionData.AnalyserParam();
        a.analyser_type = 2;
        a.mark_type = 7;
        a.max_temp = 355;
        a.min_temp = 200;
        a.avg_temp = 250;
        // The analyser list is wrapped in an ArrayList so that it can be changed, which List.of
        // alone does not allow.
        p.descriptionData.analyser_param = new ArrayList<>(List.of(a));
        // Both save callbacks are left empty; the build below only finds the IR block if the save
        // has completed.
        T664IrParamsUtils.getInstance().saveT664IrParamObj(f.getPath(), p, new T664SaveCallback() {
            public void onSaveSuccess(String path) { }
            public void onSaveFail(String path) { }
        });
        GuideFile g = new GuideFile();
        g.setName(name);
        // Only the name and type are set. Type 0 is used for photos, and
        // aVideoOrASixthPhotoIsRefused passes type 1 as the video.
        g.setType(type);
        return g;
    }

    /** Album -> PdfHelper -> BuildPdfActivity -> Done; the PDF's text. */
    private PdfModel page;
    /**
     * The intent that Done starts, holding the PDF's file URI; browsePagesPrintsAndShares reopens
     * it.
     */
    private Intent browse;

    private String buildReport(List<GuideFile> files, int pages) throws Exception {
        PdfHelper.Companion.operatePdf(album, files);
        // When the files are accepted, operatePdf starts the build screen; its intent is taken
        // from the album's shadow.
        Intent build = shadowOf(album).getNextStartedActivity();
        BuildPdfActivity activity = Robolectric.buildActivity(BuildPdfActivity.class, build).setup().get();
        page = ((PdfPageLayout) activity.findViewById(R.id.pdfPageLayout)).getData();
        activity.findViewById(R.id.done).performClick();
        browse = shadowOf(activity).getNextStartedActivity();
        File pdf = new File(browse.getData().getPath());
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY))) {
            assertEquals(pages, renderer.getPageCount());
        }
        // ISO_8859_1 maps every byte to one char, so literal PDF strings such as "(R0)" can be
        // searched for in the raw file.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void twoPhotosMakeTwoPagesWithHeaderAndTables() throws Exception {
        PdfBean bean = new PdfBean();
        bean.header = "Plant 7 survey";
        // The footer is left empty so that only the header text is asserted.
        bean.footer = "";
        PdfBean.putPdfBean(album, bean);
        String pdf = buildReport(Arrays.asList(photo("_20240105_100000", 0), photo("_20240105_100100", 0)), 2);
        assertTrue(pdf.contains("(Plant 7 survey)"));
        // "(R0)" and "(R1)" show the rectangle analyser labels on the two pages, and "(35.5)"
        // shows the highest reading.
        assertTrue(pdf.contains("(R0)") && pdf.contains("(R1)") && pdf.contains("(35.5)"));
    }

    @Test
    public void aPhotoFromTheLiveScreenReportsItsReadingsInItsRange() throws Exception {
        LiveScreen live = new LiveScreen();
        GuideFile shot;
        try {
            live.attach(DeviceType.ZX10A).open();
            shot = live.photo();
        } finally {
            // The device is closed in finally, even if the capture fails.
            live.close();
        }
        try {
            String pdf = buildReport(List.of(shot), 1);
            // The report shows 60.0 and 25.0, and no value is printed with a leading ">".
            assertTrue(pdf.contains("(60.0)") && pdf.contains("(25.0)") && !pdf.contains("(>"));
        } finally {
            // The captured photo is removed even when the build or the check fails.
            LiveScreen.delete(shot);
        }
    }

    @Test
    public void aVideoOrASixthPhotoIsRefused() throws Exception {
        PdfHelper.Companion.operatePdf(album, Arrays.asList(photo("_20240106_100000", 0), photo("_20240106_100100", 1)));
        // A mix with a type 1 file starts nothing and shows only_images_can_be_generated_PDF.
        assertNull(shadowOf(album).getNextStartedActivity());
        assertEquals(album.getString(R.string.only_images_can_be_generated_PDF), ShadowToast.getTextOfLatestToast());
        List<GuideFile> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) six.add(photo("_20240106_11000" + i, 0));
        // Six photos are refused with output_pdf_max_toast_tip, and again nothing is started.
        PdfHelper.Companion.operatePdf(album, six);
        assertNull(shadowOf(album).getNextStartedActivity());
        assertEquals(album.getString(R.string.output_pdf_max_toast_tip), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps a settings row, types into the field of the dialog it opens, and confirms with the
     * to_settings button.
     */
    private void enter(ReportSettingsActivity settings, int row, int field, String text) {
        LiveScreen.tapShown(settings.findViewById(row));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        d.findViewById(R.id.to_settings).performClick();
    }

    @Test
    public void headerAndFooterSettingsReachTheNextReport() throws Exception {
        ActivityController<ReportSettingsActivity> c = Robolectric.buildActivity(ReportSettingsActivity.class).setup();
        ReportSettingsActivity settings = c.get();
        // A blank header made of spaces is refused: the dialog stays open and is dismissed by
        // hand.
        enter(settings, R.id.pdf_header, R.id.pdf_header_ed, "   ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        enter(settings, R.id.pdf_header, R.id.pdf_header_ed, "North yard");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        enter(settings, R.id.pdf_footer, R.id.pdf_footer_et, "Checked by QA");
        // The settings screen is paused before the report is built.
        c.pause();
        String pdf = buildReport(List.of(photo("_20240107_100000", 0)), 1);
        assertTrue(pdf.contains("(North yard)") && pdf.contains("(Checked by QA)"));
    }

    @Test
    public void browsePagesPrintsAndShares() throws Exception {
        buildReport(Arrays.asList(photo("_20240108_100000", 0), photo("_20240108_100100", 0)), 2);
        // Only create is run on this screen, which is enough for the views and buttons checked
        // below.
        BrowsePdfActivity b = Robolectric.buildActivity(BrowsePdfActivity.class, browse).create().get();
        // The page list is the first child of pdf_container, with one row per page.
        ListView pages = (ListView) ((ViewGroup) b.findViewById(R.id.pdf_container)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        String name = new File(browse.getData().getPath()).getName();
        assertEquals(name + ".pdf", ((TextView) b.findViewById(R.id.file_name)).getText().toString());
        b.findViewById(R.id.print).performClick();
        // ShadowPrintManager records the job name and adapter of the last print call.
        assertEquals(name, ShadowPrintManager.jobName);
        assertTrue(ShadowPrintManager.adapter instanceof BrowsePdfAdapter);
        b.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the send intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(b).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(name));
        // the same report handed in as a content URI prints and shares as well
        android.net.Uri content = android.net.Uri.parse("content://reports/" + name);
        // The shadow content resolver serves the written PDF under a content URI, so that this
        // screen reads it through a stream.
        shadowOf(b.getContentResolver()).registerInputStream(content, new java.io.FileInputStream(browse.getData().getPath()));
        BrowsePdfActivity c = Robolectric.buildActivity(BrowsePdfActivity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(content, "application/pdf")).create().get();
        c.findViewById(R.id.print).performClick();
        // A report opened from a content URI prints and shares under the name "document".
        assertEquals("document", ShadowPrintManager.jobName);
        c.findViewById(R.id.share).performClick();
        send = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("document"));
    }

    /** native graphics: a bounds-only decode returns null, as on a device (the legacy decoder returns a bitmap) */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenTemplateAndLogosReachTheNextReport() throws Exception {
        PdfBean bean = new PdfBean();
        PdfBean.createPdfBean(bean, album);
        // Template index 1 is stored first, then the first row of the template list is tapped, and
        // the build must show a "baseTable" element.
        bean.pdfTemplateSelectIndex = 1;
        PdfBean.putPdfBean(album, bean);
        ReportTemplateActivity t = Robolectric.buildActivity(ReportTemplateActivity.class).setup().get();
        LiveScreen.tapShown(((RecyclerView) t.findViewById(R.id.template_rv)).getChildAt(0));
        ReportLogoSettingsActivity logos = Robolectric.buildActivity(ReportLogoSettingsActivity.class).setup().get();
        LiveScreen.tapShown(logos.findViewById(R.id.pdf_logo_2));
        buildReport(List.of(photo("_20240109_100000", 0)), 1);
        assertTrue(page.logoImgPath.endsWith("logo_2.png"));
        assertTrue(page.pdfElementList.stream().anyMatch(e -> "baseTable".equals(((com.valvatec.infrared.pdf.core.PdfElementParser.PdfElement) e).name)));

        File picked = new File(album.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The permissions returned by getLauncher_permissions2 are granted so that tapping the
        // custom logo goes straight to the pick intent.
        shadowOf(logos.getApplication()).grantPermissions(com.selvino.mobileir.mobileirparts.utils.PermissionUtilsKt.getLauncher_permissions2());
        LiveScreen.tapShown(logos.findViewById(R.id.pdfCustomFl));
        Intent pick = shadowOf(logos).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(logos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        buildReport(List.of(photo("_20240109_100100", 0)), 1);
        // The picked image is copied as pdf_custom_pdf.png under the app's PDF path, and the next
        // report uses that path as its logo.
        String custom = AppFilePathManager.Companion.getPdfPath(album) + "pdf_template_logo_png/pdf_custom_pdf.png";
        assertEquals(custom, page.logoImgPath);
        // The copied logo is deleted and logo index 0 is stored back, so that later builds in the
        // same store go back to the first logo.
        new File(custom).delete();
        bean.pdfTemplateLogoSelectIndex = 0;
        PdfBean.putPdfBean(album, bean);
    }
}
