// Stands in for the camera device (helper of the stand-in cameras infrared.io.GuideInterface, zm04c.GuideInterface,
// asic.AsicGuideInterface): the scene they see and the settings the app sent them, as Y16 frames (IrMapping).
package com.valvatec.common;

public final class IrScene {
    /** the scene: a warm disc (radius h/8, SPOT at its centre falling off to the background at its rim) circling the
     *  centre (radius h/4, one turn in 4 s) over a flat background */
    public static final float BACKGROUND = 25f, SPOT = 60f, EMISS = 0.95f, DISTANCE = 1f;
    /** settings sent by the app: emissivity 0..1, distance m, reflected / ambient degrees C, humidity % */
    public volatile float emiss = EMISS, distance = DISTANCE, reflect = BACKGROUND, ambient = BACKGROUND, humidity = 60;
    public volatile float rangeMin = -20, rangeMax = 150;
    public volatile long shutterUntil;
    private int frame;

    /** temperature the camera reports for an object at t, measured with the settings sent (grey body, T^4 radiance) */
    public float reading(float t) {
        double tauTrue = Math.exp(-0.01 * DISTANCE), tau = Math.exp(-0.01 * distance), e = Math.max(0.01, emiss);
        double w = tauTrue * (EMISS * r(t) + (1 - EMISS) * r(BACKGROUND)) + (1 - tauTrue) * r(BACKGROUND);
        double obj = ((w - (1 - tau) * r(ambient)) / tau - (1 - e) * r(reflect)) / e;
        float v = (float) (Math.pow(Math.max(0, obj), 0.25) - 273.15);
        return Math.max(rangeMin, Math.min(rangeMax, v));
    }

    private static double r(float t) {
        return Math.pow(t + 273.15, 4);
    }

    /** next w x h Y16 frame (row-major) at fps frames a second; flat at the ambient reading while the shutter is closed */
    public synchronized short[] next(int w, int h, int fps) {
        short[] y16 = new short[w * h];
        short bg = IrMapping.tempToY16(reading(BACKGROUND)), spot = IrMapping.tempToY16(reading(SPOT));
        if (System.currentTimeMillis() < shutterUntil) spot = bg = IrMapping.tempToY16(reading(ambient));
        double a = 2 * Math.PI * frame++ / (4.0 * Math.max(1, fps));
        int m = Math.min(w, h), cx = (int) (w / 2 + Math.cos(a) * m / 4), cy = (int) (h / 2 + Math.sin(a) * m / 4), rr = m * m / 64;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int d2 = (x - cx) * (x - cx) + (y - cy) * (y - cy);
                y16[y * w + x] = d2 <= rr ? (short) Math.round(spot - (spot - bg) * Math.sqrt(d2 / (double) rr)) : bg;
            }
        return y16;
    }

    /** a w x h frame turned as the image library turns images (rotation 0..3 quarter turns clockwise, then flip) */
    public static short[] turn(short[] in, int w, int h, int rotation, boolean flip) {
        short[] out = new short[in.length];
        int ow = (rotation & 1) == 1 ? h : w, oh = in.length / ow;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int rx = x, ry = y;
                switch (rotation & 3) {
                    case 1: rx = h - 1 - y; ry = x; break;
                    case 2: rx = w - 1 - x; ry = h - 1 - y; break;
                    case 3: rx = y; ry = w - 1 - x; break;
                }
                if (flip) ry = oh - 1 - ry;
                out[ry * ow + rx] = in[y * w + x];
            }
        return out;
    }

    public static byte[] bytes(short[] y16) {
        byte[] b = new byte[y16.length * 2];
        for (int i = 0; i < y16.length; i++) { b[2 * i] = (byte) y16[i]; b[2 * i + 1] = (byte) (y16[i] >> 8); }
        return b;
    }

    /** UYVY of a grey Y8 image */
    public static byte[] uyvy(byte[] y8) {
        byte[] o = new byte[y8.length * 2];
        for (int i = 0; i < y8.length; i++) { o[2 * i] = (byte) 128; o[2 * i + 1] = y8[i]; }
        return o;
    }

    /** runs frame at fps on a thread until stopped */
    public static final class Pump {
        private volatile boolean run, paused;
        private Thread thread;

        public synchronized void start(int fps, Runnable frame) {
            stop();
            run = true;
            thread = new Thread(() -> {
                while (run) {
                    if (!paused) frame.run();
                    try { Thread.sleep(1000L / Math.max(1, fps)); } catch (InterruptedException e) { return; }
                }
            }, "stand-in camera");
            thread.setDaemon(true);
            thread.start();
        }

        public void pause(boolean p) { paused = p; }

        public synchronized void stop() {
            run = false;
            if (thread != null) thread.interrupt();
            thread = null;
        }
    }
}
