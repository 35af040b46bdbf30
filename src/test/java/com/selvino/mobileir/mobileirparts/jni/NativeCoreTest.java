package com.selvino.mobileir.mobileirparts.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.selvino.mobileir.mobileirparts.model.NativeFlag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/** The stand-in native library through the app's NativeCore, called the way the app calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NativeCoreTest {
    static final int W = 16, H = 12;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** 20 C background (Y16 2200), a 95.5 C spot at (12, 3), a -5 C pixel at (1, 10) */
    static short[] frame() {
        short[] y16 = new short[W * H];
        java.util.Arrays.fill(y16, (short) 2200);
        y16[3 * W + 12] = 2955;
        y16[10 * W + 1] = 1950;
        return y16;
    }

    /** as utils/ImageTimeCalcTempUtils: avgB is taken off the Y16 before imageGetTemp */
    static float temp(NativeCore core, short y16, MeasureParam mp) {
        short[] none = new short[0];
        return core.imageGetTemp(none, 0, none, none, 1700, (short) (y16 - mp.getAvgB()), mp);
    }

    @Test
    public void temperaturesOfKnownFrame() {
        NativeCore core = new NativeCore();
        MeasureParam mp = new MeasureParam();
        mp.setAvgB((short) 300);
        short[] y16 = frame();
        short max = Short.MIN_VALUE, min = Short.MAX_VALUE;
        for (short v : y16) { max = (short) Math.max(max, v); min = (short) Math.min(min, v); }
        assertEquals(95.5f, temp(core, max, mp), 0.001f);
        assertEquals(-5f, temp(core, min, mp), 0.001f);
        assertEquals(20f, temp(core, y16[H / 2 * W + W / 2], mp), 0.001f);
        // and back, as AnalyzeActivity.temperature2Y16 does
        assertEquals(2955, core.imageGetY16(new short[0], 0, 95.5f, mp) + mp.getAvgB());

        int[] palette = new int[256];
        for (int i = 0; i < 256; i++) palette[i] = 0xFF000000 | i << 16;
        Bitmap bitmap = Bitmap.createBitmap(W * 3, H * 3, Bitmap.Config.ARGB_8888);
        core.imageY16ToBitmap(y16, 3f, bitmap, new EqualLine(), (short) 0, (short) 0, true, palette);
        assertEquals(0xFFFF0000, bitmap.getPixel(12 * 3 + 1, 3 * 3 + 1));
        assertEquals(0xFF000000, bitmap.getPixel(1 * 3, 10 * 3));
    }

    @Test
    public void pictureFileRoundTrip() throws Exception {
        File pic = tmp.newFile("IMG_1.jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        Files.write(pic.toPath(), jpeg);
        String path = pic.getAbsolutePath();
        NativeCore core = new NativeCore();
        ExifParameter exif = new ExifParameter();
        exif.Model = "ZX01A";
        ImageParam param = new ImageParam();
        param.palette_index = 2;
        param.file_note = "note";
        ImageMeasure measure = new ImageMeasure();
        measure.image_width = W;
        measure.image_height = H;
        Analyser a = new Analyser();
        a.name = "P1";
        a.tmax = 95.5f;
        a.points = new Point[]{new Point(12, 3)};
        a.point_number = 1;
        ArrayList<Analyser> analysers = new ArrayList<>();
        analysers.add(a);

        // as base/SaveMeasureParamAction
        assertEquals(NativeFlag.OperateSuccess.getValue(), core.saveFileWithExifInfo(path, exif));
        assertEquals(NativeFlag.OperateSuccess.getValue(), core.openFile(path));
        core.createFileParamInfo(param, measure);
        core.setFileAnalysersInfo(analysers);
        core.setFileY16Info(frame());
        core.closeFile();
        try (FileOutputStream out = new FileOutputStream(pic, true)) {
            out.write(new byte[]{1, 2, 3});
        }

        // as analyser/activity/GuideJniAnalyzeActivity
        NativeCore reader = new NativeCore();
        assertEquals(NativeFlag.OpenSuccess.getValue(), reader.openFile(path));
        ExifParameter exif2 = new ExifParameter();
        reader.getFileExifInfo(exif2);
        assertEquals("ZX01A", exif2.Model);
        short[] y16 = new short[W * H];
        reader.getFileY16Info(y16);
        assertArrayEquals(frame(), y16);
        ImageRetuenParam ret = new ImageRetuenParam();
        assertEquals(NativeFlag.OperateSuccess.getValue(), reader.getFileParamInfo(ret));
        assertEquals(2, ret.imageParam.palette_index);
        assertEquals("note", ret.imageParam.file_note);
        assertEquals(W, ret.imageMeasure.image_width);
        ArrayList<Analyser> back = new ArrayList<>();
        reader.getFileAnalysersInfo(back);
        assertEquals("P1", back.get(0).name);
        assertEquals(12, back.get(0).points[0].x);
        reader.closeFile();
        assertEquals(95.5f, temp(reader, y16[3 * W + 12], new MeasureParam()), 0.001f);

        byte[] all = Files.readAllBytes(pic.toPath());
        assertEquals((byte) 0xD8, all[1]);
        assertEquals(3, all[all.length - 1]);
        assertEquals(-1L, reader.openFile(new File(tmp.getRoot(), "none.jpg").getAbsolutePath()));
    }
}
