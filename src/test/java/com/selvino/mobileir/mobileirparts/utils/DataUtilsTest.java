/*
 * Creates real photo files in the album folder and checks that DataUtils rebuilds the GuideFile
 * rows from them. A found file gets a row whose type and shot time come from its name, a file with
 * an IR block keeps its camera type, and a row with no file behind it is dropped by the sync.
 * photo and irPhoto are public and static so other tests can create album files the same way.
 */
package com.selvino.mobileir.mobileirparts.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.valvatec.devices.DeviceType;
import com.valvatec.infrared.temp.t664.T664IrDescriptionData;
import com.valvatec.infrared.temp.t664.T664IrParams;
import com.valvatec.infrared.temp.t664.T664IrParamsUtils;
import com.valvatec.infrared.temp.t664.T664SaveCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** DataUtils keeps the GuideFile table in line with the album folders. */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {
    /**
     * The application of the current Robolectric test, used for file paths and settings.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    public static File photo(Context ctx, String name) throws Exception {
        // Created through SDCardUtils so the file lands in the folder that refreshDat2DbByType
        // scans.
        File f = SDCardUtils.Companion.createGuideFile(1, name, 1, ctx);
        // a new album folder gets a "tempDir" that the media scan removes; Robolectric runs no scan
        new File(f.getParentFile(), "tempDir").delete();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8 × 6 bitmap compressed as JPEG gives the file real image content.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** A photo with the IR block of a picture taken with the camera type. */
    public static File irPhoto(Context ctx, String name, DeviceType type) throws Exception {
        File f = photo(ctx, name);
        T664IrParams p = new T664IrParams();
        // The camera is recorded by its enum name; the rebuilt row later holds the same type's
        // ordinal.
        p.productorType = type.name();
        p.descriptionData = new T664IrDescriptionData();
        p.descriptionData.palette_param = new T664IrDescriptionData.PaletteParam();
        p.descriptionData.measure_param = new T664IrDescriptionData.MeasureParam();
        // An emissivity of 95, in hundredths, fills the required measure block.
        p.descriptionData.measure_param.emiss = 95;
        // Both callbacks ignore the outcome, so a failed save shows only later, as a missing
        // device type in the row.
        T664IrParamsUtils.getInstance().saveT664IrParamObj(f.getPath(), p, new T664SaveCallback() {
            public void onSaveSuccess(String path) { }
            public void onSaveFail(String path) { }
        });
        return f;
    }

    @Test
    public void fileFoundOnStorageGetsARow() throws Exception {
        photo(ctx, "_20240102_100000");
        // Scanning for type 0 finds the new file and inserts a row for it.
        DataUtils.refreshDat2DbByType(0);
        List<GuideFile> rows = GuideFileHelper.getInstance().getFileByName("_20240102_100000");
        assertEquals(1, rows.size());
        assertEquals(0, (int) rows.get(0).getType());
        // The shot time is the file name parsed with the pattern _yyyyMMdd_HHmmss.
        assertEquals(GuideDateUtils.Companion.stringToLong("_20240102_100000", "_yyyyMMdd_HHmmss"), (long) rows.get(0).getShottime());
    }

    /** A photo with its IR block: the rebuilt row carries the camera it was taken with, which picks its analysis screen. */
    @Test
    public void photoFoundOnStorageKeepsItsCameraInTheRow() throws Exception {
        irPhoto(ctx, "_20240104_100000", DeviceType.ZX10A);
        DataUtils.refreshDat2DbByType(0);
        // The row stores the device type as its ordinal, not its name.
        assertEquals(DeviceType.ZX10A.ordinal(), GuideFileHelper.getInstance().getFileByName("_20240104_100000").get(0).getDevices_type());
    }

    @Test
    public void rowWhoseFileIsGoneIsDropped() throws Exception {
        photo(ctx, "_20240103_100000");
        // A row with no file behind it; only its name is checked afterwards.
        GuideFile gone = new GuideFile();
        gone.setName("_20240103_110000");
        gone.setType(0);
        gone.setShottime(1L);
        GuideFileHelper.getInstance().insertFile(gone);
        DataUtils.refreshDat2DbByType(0);
        // Refresh first, then sync: the sync drops the row whose file is missing and keeps the one
        // whose file exists.
        DataUtils.syncDataBaseOnLocal(ctx);
        assertTrue(GuideFileHelper.getInstance().getFileByName("_20240103_110000").isEmpty());
        assertEquals(1, GuideFileHelper.getInstance().getFileByName("_20240103_100000").size());
    }
}
