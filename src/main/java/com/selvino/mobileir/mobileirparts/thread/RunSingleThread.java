package com.selvino.mobileir.mobileirparts.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Simpleized thread setup and calling. Works nice if you want to run something
 * one by one on demand. Call <code>start();</code> when you are ready.
 * 
 */
public class RunSingleThread {
    private final String TAG = "RunSingleThread";
    private LooperThread localThread;
    private boolean DEBUG = false;

    private class LooperThread extends Thread {
        private volatile Handler mHandler = null;

        public void run() {
            Looper.prepare();
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    RunSingleThread.this.onReceiveMessage(msg.what);
                }
            };
            synchronized (this) {
                notifyAll();
            }
            Looper.loop();
        }

        // start() returns before run() has made the handler, so a caller waits for it here.
        synchronized Handler getHandler() {
            while (mHandler == null && isAlive()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
            return mHandler;
        }
    };

    public RunSingleThread() {
        localThread = new LooperThread();
    }

    public Handler getHandler() {
        return localThread.getHandler();
    }

    public void start() {
        localThread.start();
    }

    public void quit(boolean isStopAndDestory) {
        if (localThread != null) {
            localThread.getHandler().getLooper().quit();
            localThread.interrupt();
            try {
                localThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isStopAndDestory) {
                localThread = null;
            }
        }
    }

    /**
     * Only handle an empty message, for a full message, this method needs to be
     * overwritten.
     * 
     * @param message
     */
    public void sendMessage(int message) {
        getHandler().sendEmptyMessage(message);
    }

    public void onReceiveMessage(int message) {
        // Add your handling here.
    }

    public Thread getThread() {
        return localThread;
    }
}
