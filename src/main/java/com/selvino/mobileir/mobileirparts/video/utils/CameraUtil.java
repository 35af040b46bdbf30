/*
 * Computes display sizes and flattens camera frames. getFitInScreenSize scales an image to fit
 * inside a screen while keeping its aspect ratio. YUV_420_888_data copies the planes of a
 * YUV_420_888 Image into one packed byte array, dropping row padding and the gaps between samples.
 * The two methods are independent and keep no state.
 */
package com.selvino.mobileir.mobileirparts.video.utils;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.media.Image;
import android.util.Size;

import java.nio.ByteBuffer;

public class CameraUtil {
    /**
     * On landscape screens the width/height ratios are compared directly. On portrait screens the
     * image is treated as turned a quarter turn, so its width runs along the screen height.
     * Results are truncated to whole pixels.
     */
    public static Size getFitInScreenSize(int width, int height, int screenWidth, int screenHeight) {
        Point point = new Point(0, 0);
        if (screenWidth > screenHeight) {
            float imgRatio = 1.0f * width / height;
            float screenRatio = 1.0f * screenWidth / screenHeight;
            // Example: 1920x1080 into 1280x800 gives ratios 1.78 against 1.6, so the width is
            // filled and the height becomes 1280*1080/1920 = 720.
            if (imgRatio >= screenRatio) {
                point.x = screenWidth;
                point.y = (int) (1.0f * point.x * height / width);
            } else {
                point.y = screenHeight;
                point.x = (int) (1.0f * point.y * width / height);
            }
        } else {
            float imgRatio = 1.0f * width / height;
            float screenRatio = 1.0f * screenHeight / screenWidth;
            if (imgRatio >= screenRatio) {
                point.y = screenHeight;
                point.x = (int) (1.0f * point.y * height / width);
            } else {
                point.x = screenWidth;
                point.y = (int) (1.0f * point.x * width / height);
            }
        }
        return new Size(point.x, point.y);
    }

    /**
     * Planes are written back to back in getPlanes order, the first at full size and the rest at
     * half width and height, so a 640x480 frame yields 640*480*12/8 = 460800 bytes.
     */
    public static byte[] YUV_420_888_data(Image image) {
        final int imageWidth = image.getWidth();
        final int imageHeight = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        byte[] data = new byte[imageWidth * imageHeight
                * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8];
        int offset = 0;

        for (int i = 0; i < planes.length; ++i) {
            final ByteBuffer buffer = planes[i].getBuffer();
            final int rowStride = planes[i].getRowStride();
            final int pixelStride = planes[i].getPixelStride();
            final int w = (i == 0) ? imageWidth : imageWidth / 2;
            final int h = (i == 0) ? imageHeight : imageHeight / 2;

            // Tightly packed planes are copied in one bulk read.
            if (pixelStride == 1 && rowStride == w) {
                final int length = w * h;
                buffer.get(data, offset, length);
                offset += length;
            } else {
                // Otherwise each row is read whole and only every pixelStride-th byte is kept.
                // With pixelStride 2, samples sit at offsets 0, 2, 4 and so on.
                final byte[] rowData = new byte[rowStride];
                for (int row = 0; row < h - 1; ++row) {
                    buffer.get(rowData, 0, rowStride);
                    for (int col = 0; col < w; ++col) {
                        data[offset++] = rowData[col * pixelStride];
                    }
                }
                // The last row may be shorter than rowStride
                buffer.get(rowData, 0, Math.min(rowStride, buffer.remaining()));
                for (int col = 0; col < w; ++col) {
                    data[offset++] = rowData[col * pixelStride];
                }

            }
        }
        return data;
    }
}
