// Stand-in for the maker's SDK class com.valvatec.infrared.temp.t664.T664IrParamsUtils: the IR picture file, a JPEG
// that carries a block after its data: "T664IRB1", u32 block length, u32 JSON length, the T664IrParams as JSON
// (with the description and its Base64 Y16 frame; the header's palette fields taken from it), then the temperature matrix (float32 little-endian).
// Bytes before the block (the JPEG) and after it are kept when the block is written again.
package com.valvatec.infrared.temp.t664;

import com.google.gson.Gson;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class T664IrParamsUtils {
    private static final byte[] MAGIC = "T664IRB1".getBytes(StandardCharsets.US_ASCII);
    private static final T664IrParamsUtils INSTANCE = new T664IrParamsUtils();
    private final Gson gson = new Gson();

    public static T664IrParamsUtils getInstance() {
        return INSTANCE;
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            return null;
        }
    }

    /** offset of the block, or -1 */
    private static int find(byte[] b) {
        outer:
        for (int i = 0; b != null && i + MAGIC.length + 8 <= b.length; i++) {
            for (int k = 0; k < MAGIC.length; k++) if (b[i + k] != MAGIC[k]) continue outer;
            return i;
        }
        return -1;
    }

    private static int int32(byte[] b, int at) {
        return ByteBuffer.wrap(b, at, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public boolean isT664File(String path) {
        return find(read(path)) >= 0;
    }

    public T664IrParams openFile(String path) {
        return open(path, true);
    }

    /** the parameters without the temperature matrix (for lists of files) */
    public T664IrParams openConstrictFile(String path, int width, int height) {
        return open(path, false);
    }

    private T664IrParams open(String path, boolean temperatures) {
        byte[] b = read(path);
        int at = find(b);
        if (at < 0) return null;
        try {
            int len = int32(b, at + 8), jsonLen = int32(b, at + 12), start = at + 16;
            T664IrParams p = gson.fromJson(new String(b, start, jsonLen, StandardCharsets.UTF_8), T664IrParams.class);
            int tempLen = len - 4 - jsonLen;
            if (temperatures && tempLen > 0) {
                p.temperatureDataByteArr = new byte[tempLen];
                System.arraycopy(b, start + jsonLen, p.temperatureDataByteArr, 0, tempLen);
            }
            return p;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void saveT664IrParamObj(String path, T664IrParams params, T664SaveCallback callback) {
        try {
            byte[] old = read(path);
            if (old == null) old = new byte[0];
            int at = find(old), end = at < 0 ? old.length : at + 12 + int32(old, at + 8);
            if (at < 0) at = old.length;
            T664IrDescriptionData.PaletteParam pal = params.descriptionData == null ? null : params.descriptionData.palette_param;
            if (pal != null) { params.paletteIndex = pal.palette_index; params.standarPaletteIndex = pal.palette_standar_index; }
            byte[] temps = params.temperatureDataByteArr == null ? new byte[0] : params.temperatureDataByteArr;
            params.temperatureDataByteArr = null;
            byte[] json;
            try {
                json = gson.toJson(params).getBytes(StandardCharsets.UTF_8);
            } finally {
                params.temperatureDataByteArr = temps;
            }
            ByteBuffer out = ByteBuffer.allocate(old.length - (end - at) + 16 + json.length + temps.length).order(ByteOrder.LITTLE_ENDIAN);
            out.put(old, 0, at).put(MAGIC).putInt(4 + json.length + temps.length).putInt(json.length).put(json).put(temps);
            out.put(old, end, old.length - end);
            Files.write(new File(path).toPath(), out.array());
            callback.onSaveSuccess(path);
        } catch (Exception e) {
            callback.onSaveFail(path);
        }
    }

    /** little-endian float32 bytes -> temperatures */
    public float[] getTempFloatArr(byte[] bytes) {
        if (bytes == null) return null;
        float[] out = new float[bytes.length / 4];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(out);
        return out;
    }
}
