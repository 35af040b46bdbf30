/*
 * Builds a ZX05A_2S photo by hand in the layout the class comment names, then drives
 * GuideJniAnalyzeActivity on it under Robolectric. savePhoto runs before each test. It switches
 * MainApp's global device type, which restore puts back afterwards, and writes a blank JPEG.
 * NativeCore then adds EXIF, parameters and the Y16 gradient, after which the compressed
 * temperature block, its length and the end marker are appended and a GuideFile row is registered.
 * The temperature matrix is built from the same y16 values as the Y16 data, so readings through
 * either must agree with temp().
 */
package com.selvino.mobileir.mobileirparts.analyser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Base64;

import com.google.gson.Gson;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper;
import com.selvino.mobileir.mobileirparts.device.DeviceFactory;
import com.selvino.mobileir.mobileirparts.jni.ImageMeasure;
import com.selvino.mobileir.mobileirparts.jni.ImageParam;
import com.selvino.mobileir.mobileirparts.jni.NativeCore;
import com.selvino.mobileir.mobileirparts.model.TempParamSC;
import com.selvino.mobileir.mobileirparts.model.enumeration.EditType;
import com.selvino.mobileir.mobileirparts.utils.ByteUtils;
import com.selvino.mobileir.mobileirparts.utils.DeflaterUtils;
import com.selvino.mobileir.mobileirparts.utils.FileUtils;
import com.selvino.mobileir.mobileirparts.utils.JniUtilsKt;
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils;
import com.selvino.mobileir.mobileirparts.utils.StringUtils;
import com.valvatec.common.Constants;
import com.valvatec.common.IrMapping;
import com.valvatec.devices.BaseDeviceConfig;
import com.valvatec.devices.DeviceType;
import com.valvatec.modules.analyser.inter.AnalysersInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * A ZX05A photo, the file kind ImageActivity sends to GuideJniAnalyzeActivity (not a T664 file of a complete module):
 * JPEG + NativeCore container (EXIF, parameters, Y16) + the appended temperature block, as SaveMeasureParamAction writes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJniAnalyzeTest {
    DeviceType before;
    int w, h;
    short[] y16;
    String path;

    @Before
    public void savePhoto() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The device type is global app state, so the previous value is kept for restore to put
        // back after each test.
        before = MainApp.Companion.getDeviceType();
        MainApp.Companion.setDeviceType(DeviceType.ZX05A_2S);
        BaseDeviceConfig cfg = DeviceFactory.Companion.getVersionConfig(DeviceType.ZX05A_2S.getNameStr());
        // w is the row length that the gradient and temp() both index with; h is the number of
        // rows.
        w = cfg.getIfrNoramlHeight();
        h = cfg.getIfrNormalWidth();
        y16 = new short[w * h];
        StringBuilder temps = new StringBuilder();
        for (int i = 0; i < y16.length; i++) {
            y16[i] = (short) (2300 + 2 * (i % w) + 3 * (i / w));
            // Each temperature is stored as an integer in thousandths of a degree,
            // comma-separated, matching setPrecision(1000); e.g. 23.456 becomes 23456.
            temps.append(i == 0 ? "" : ",").append((int) (IrMapping.y16ToTemp(y16[i]) * 1000));
        }
        String name = StringUtils.Companion.createFileName("20240102_120000");
        path = SDCardUtils.Companion.createGuideFile(1, name, 1, ctx).getAbsolutePath();
        FileUtils.saveBitmap2JpegFile(Bitmap.createBitmap(w * 3, h * 3, Bitmap.Config.ARGB_8888), path);
        NativeCore core = new NativeCore();
        // The NativeCore calls run open, parameters, Y16, close, and the file is closed before
        // anything is appended after the container.
        assertEquals(1L, core.saveFileWithExifInfo(path, JniUtilsKt.structExif()));
        core.openFile(path);
        core.createFileParamInfo(new ImageParam(), new ImageMeasure());
        core.setFileY16Info(y16);
        core.closeFile();
        TempParamSC sc = new TempParamSC();
        sc.setCurve(new short[8400]);
        sc.setTempParams(new byte[264]);
        sc.setPrecision(1000);
        sc.setTempMatrix(DeflaterUtils.zipString(temps.toString()));
        byte[] z = DeflaterUtils.zipBytesNo64(new Gson().toJson(sc));
        // The tail is written as block, then its byte length as an int, then
        // Constants.FILE_END_TYPE; checkIfGuideJniFile in the test below must accept this layout.
        FileUtils.saveFile(z, path, true);
        FileUtils.saveFile(ByteUtils.int2byteArray(z.length), path, true);
        FileUtils.saveFile(Constants.FILE_END_TYPE, path, true);
        GuideFile f = new GuideFile();
        f.setName(name);
        f.setShottime(2L);
        f.setDevices_type(DeviceType.ZX05A_2S.ordinal());
        f.setMeasure_mode_type(MainApp.Companion.getScenesType().ordinal());
        f.setMd5("");
        GuideFileHelper.getInstance().insertFile(f);
    }

    @After
    public void restore() { MainApp.Companion.setDeviceType(before); }

    GuideJniAnalyzeActivity open() {
        Intent intent = new Intent().putExtra("IFR_PATH", path).putExtra("edittype", EditType.Analyze);
        GuideJniAnalyzeActivity a = Robolectric.buildActivity(GuideJniAnalyzeActivity.class, intent).setup().get();
        // Focus is given after setup so anything the screen does on first focus has run before the
        // test reads it.
        a.onWindowFocusChanged(true);
        return a;
    }

    float temp(PointF p) { return IrMapping.y16ToTemp(y16[(int) p.y * w + (int) p.x]); }

    /** A cut-off temperature block or matrix gives no data instead of inflating forever (run off the test thread, so a hang fails). */
    @Test
    public void truncatedCompressedDataGivesNull() throws Exception {
        byte[] z = DeflaterUtils.zipBytesNo64("{\"precision\":1000,\"tempMatrix\":\"1,2,3\"}");
        // Halving the compressed bytes ends the stream midway. supplyAsync with a 5-second get
        // turns an endless inflate into a TimeoutException instead of a stuck test.
        assertNull(CompletableFuture.supplyAsync(() -> DeflaterUtils.unzipBytesNo64(Arrays.copyOf(z, z.length / 2))).get(5, TimeUnit.SECONDS));
        byte[] m = Base64.decode(DeflaterUtils.zipString("25000,25010,25020,25030"), Base64.NO_PADDING);
        // The matrix form is Base64: it is decoded, halved and re-encoded with the same NO_PADDING
        // flag, so only the compressed data is broken, not the Base64 layer.
        String cut = Base64.encodeToString(Arrays.copyOf(m, m.length / 2), Base64.NO_PADDING);
        assertNull(CompletableFuture.supplyAsync(() -> DeflaterUtils.unzipString(cut)).get(5, TimeUnit.SECONDS));
    }

    @Test
    public void pointReadsTheStoredY16AndDoneWritesTheFileBack() {
        // The hand-built file must be recognised as this kind before the screen opens it.
        assertTrue(GuideJniAnalyzeActivity.Companion.checkIfGuideJniFile(path));
        GuideJniAnalyzeActivity a = open();
        // The last pixel holds the gradient's largest Y16, so it sets the image maximum.
        assertEquals(IrMapping.y16ToTemp(y16[y16.length - 1]), a.getImageMaxT(), 0.05f);
        a.findViewById(R.id.guide_object_point).performClick();
        AnalysersInterface point = a.mManagerAnalyser.getAllAnalyser().get(0);
        assertEquals(temp(point.getPositionPoint()[0]), point.getAnalyserEntity().getTempMax(), 0.05f);
        a.findViewById(R.id.done_tv).performClick();
        assertEquals(2, shadowOf(a).getResultCode());
        // Reopening from the same path proves Done wrote the point into the file: exactly one
        // analyser returns, reading the same stored value.
        GuideJniAnalyzeActivity again = open();
        assertEquals(1, again.mManagerAnalyser.getAllAnalyserNums());
        AnalysersInterface p = again.mManagerAnalyser.getAllAnalyser().get(0);
        assertEquals(temp(p.getPositionPoint()[0]), p.getAnalyserEntity().getTempMax(), 0.05f);
    }
}
