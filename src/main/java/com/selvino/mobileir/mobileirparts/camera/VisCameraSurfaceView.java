/*
 * Shows a live camera preview on this surface view through the legacy android.hardware.Camera API
 * and passes captured JPEG bytes to a listener. Surface creation enables an orientation listener
 * and opens the camera on a background thread, which sets sizes and display orientation, starts
 * preview and notifies the listener. Surface destruction releases the camera on another thread. A
 * lock and a generation counter shared by these threads let a later stop or open cancel an open
 * that has not yet taken the camera.
 */
package com.selvino.mobileir.mobileirparts.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selvino.mobileir.mobileirparts.MainApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VisCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraSurfaceView";

    private Context mContext;
    private Camera mCamera;
    private Camera.Parameters mParams;
    private OrientationEventListener mOrientationEventListener;

    private SurfaceHolder mSurfaceHolder;
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;

    private volatile int cameraId = 0;
    private final Object mCameraLock = new Object();
    /**
     * Each open and each stop request increments this; an open thread goes on only if the value it
     * captured still matches, so only the latest request opens the camera.
     */
    private volatile int mOpenGeneration = 0;
    private boolean isPreviewing = false;
    private CamOpenOverCallback callback;


    public VisCameraSurfaceView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public VisCameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public void setCamOpenOverCallback(CamOpenOverCallback callback) {
        this.callback = callback;
    }

    private void init() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        // Push-buffer type is required for camera preview on older Android releases; newer ones
        // set it automatically.
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        initOrientationEventListener();
        if (mOrientationEventListener.canDetectOrientation())
            mOrientationEventListener.enable();
        Log.d(TAG, "surfaceCreated");
        // Returns at once; the camera is opened and previewed asynchronously.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stored for getBestPreviewSize, which compares them swapped: a 1080x1920 view needs a
        // camera size at least 1920 wide and 1080 high.
        mSurfaceViewWidth = width;
        mSurfaceViewHeight = height;
        Log.d(TAG, "surfaceChanged width:" + width + " height:" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        if (mOrientationEventListener.canDetectOrientation())
            mOrientationEventListener.disable();
        // stopCamera bumps the generation first, so an open thread still waiting aborts instead of
        // reopening.
        stopCamera();
    }

    private void openCamera() {
        final int generation = ++mOpenGeneration;
        new Thread() {
            @Override
            public void run() {
                // wait until a previous camera instance has been released
                while (mCamera != null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The generation is checked again under the lock, since a stop may have run while
                // this thread waited for the earlier camera to be released.
                synchronized (mCameraLock) {
                    if (generation != mOpenGeneration) {
                        return;
                    }
                    cameraId = MainApp.Companion.getVisCameraId();
                    try {
                        mCamera = Camera.open(cameraId);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Camera.open failed", e);
                        return;
                    }
                    Log.d(TAG, "Camera.open");
                    startPreview(mSurfaceHolder);
                }
                // The listener runs on this background thread, not the UI thread.
                if (callback != null) {
                    callback.onPreviewSucc();
                }
            }
        }.start();
    }
    
    public boolean isPreview() {
    	return this.isPreviewing;
    }

    private void startPreview(SurfaceHolder holder) {
        // The context must be an Activity, or this cast throws.
        int rotate = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation();
        Log.d(TAG, "cameraOrite rotation = " + rotate);
		// Display rotation maps to degrees that depend on the flag. Rotations not named here leave
		// cameraOrite at its last value, initially 90; e.g. with the flag false and ROTATION_0 it
		// becomes 90.
		if (MainApp.Companion.getInnerMozuDevice()) {
			if (rotate == Surface.ROTATION_90) {
				cameraOrite = 90;
			} else if (Surface.ROTATION_270 == rotate) {
				cameraOrite = 270;
			}
		} else {
			if (rotate == Surface.ROTATION_0) {
				cameraOrite = 90;
			} else if (Surface.ROTATION_180 == rotate) {
				cameraOrite = 270;
			}
		}

        Log.d(TAG, "cameraOrite = " + cameraOrite);

        if (mCamera != null) {
        	mParams = mCamera.getParameters();
            mParams.setPictureFormat(ImageFormat.JPEG);
            Camera.Size pictureSize = getBestPictureSize(mParams);
            if (pictureSize != null) {
                mParams.setPictureSize(pictureSize.width, pictureSize.height);
                Log.d(TAG, "Camera pictureSize width:" + pictureSize.width + " height:" + pictureSize.height);
            }
            Camera.Size previewSize = getBestPreviewSize(mParams);
            if (previewSize != null) {
                mParams.setPreviewSize(previewSize.width, previewSize.height);
                Log.d(TAG, "Camera previewSize width:" + previewSize.width + " height:" + previewSize.height);
            }
            mCamera.setDisplayOrientation(cameraOrite);
            // Sizes and format take effect only when applied here, before preview starts.
            mCamera.setParameters(mParams);
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
            isPreviewing = true;
        }
    }

    /**
     * Keeps supported sizes at least as large as the swapped view with height/width within 0.1 of
     * 0.75, then picks the smallest area. For a 1080x1920 view, 1920x1440 (0.75) passes and
     * 1920x1080 (0.5625) fails. Returns null when none pass, and the caller then leaves the
     * default size.
     */
    private Camera.Size getBestPreviewSize(Camera.Parameters params) {

        Camera.Size bestSize = null;
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        List<Camera.Size> newPreviewSizes = new ArrayList<>();
        float previewRatio;
        for (Camera.Size size : previewSizes) {
            if (size.width >= mSurfaceViewHeight && size.height >= mSurfaceViewWidth) {
                previewRatio = (float) size.height / size.width;
                if (Math.abs(previewRatio - 0.75) <= 0.1) {
                    newPreviewSizes.add(size);
                }
            }
        }

        for (Camera.Size size : newPreviewSizes) {
            if (null == bestSize) {
                bestSize = size;
            } else {
                int newArea = size.width * size.height;
                int oldArea = bestSize.width * bestSize.height;
                if (newArea < oldArea) {
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }

    /**
     * Same rule with a fixed 1920x1080 minimum: between 4000x3000 and 2592x1944 it picks
     * 2592x1944.
     */
    private Camera.Size getBestPictureSize(Camera.Parameters params) {
        Camera.Size bestSize = null;
        List<Camera.Size> previewSizes = params.getSupportedPictureSizes();
        List<Camera.Size> newSizes = new ArrayList<>();
        float previewRatio;
        for (Camera.Size size : previewSizes) {
            if (size.width >= 1920 && size.height >= 1080) {
                previewRatio = (float) size.height / size.width;
                if (Math.abs(previewRatio - 0.75) <= 0.1) {
                    newSizes.add(size);
                }
            }
        }

        for (Camera.Size size : newSizes) {
            if (null == bestSize) {
                bestSize = size;
            } else {
                int newArea = size.width * size.height;
                int oldArea = bestSize.width * bestSize.height;
                if (newArea < oldArea) {
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }

    private void stopCamera() {
        // Incremented on the calling thread before the release thread starts, so any open still
        // pending sees a stale generation.
        mOpenGeneration++;
        new Thread() {
            @Override
            public void run() {
                synchronized (mCameraLock) {
                    if (mCamera != null) {
                        // Clears any preview callback before stopping, so no frame is delivered to
                        // a camera that is being released.
                        mCamera.setPreviewCallback(null);
                        mCamera.stopPreview();
                        isPreviewing = false;
                        mCamera.release();
                        Log.d(TAG, "Camera.release");
                        // Setting null lets a waiting open thread leave its sleep loop.
                        mCamera = null;
                    }
                }
            }
        }.start();
    }

    public void takePicture() {
        // Calls made without an active preview are ignored.
        if (isPreviewing && (mCamera != null)) {
            mCamera.takePicture(null, null, mJpegPictureCallback);
        }
    }

    Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

        	// The camera stops its preview after a capture, so preview is restarted here after the
        	// bytes are handed to the listener.
        	callback.onTakeVisPicSucc(data);
            mCamera.startPreview();
            isPreviewing = true;
        }
    };

    /**
     * Holds Surface.ROTATION_* constants, not degrees, so the same orientation is not applied
     * twice.
     */
    private int mLastOrientation = 0;
    private int cameraOrite = 90;

    private void initOrientationEventListener() {

        mOrientationEventListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // -1 means the orientation is unknown, e.g. the device lies flat.
                if (orientation == -1) {
                    return;
                }

                int newOrientation = 0;
                // Only readings within 10 degrees of a right angle count: 95 maps to 90, while 45
                // returns early, which also keeps the result from flickering between two angles.
                if (orientation > 350 || orientation < 10) {
                    newOrientation = 0;
                } else if (orientation > 80 && orientation < 100) {
                    newOrientation = 90;
                } else if (orientation > 170 && orientation < 190) {
                    newOrientation = 180;
                } else if (orientation > 260 && orientation < 280) {
                    newOrientation = 270;
                } else {
                    return;
                }

                // Only 0 and 180 act; a reading of 90 or 270 changes nothing.
                if (newOrientation == 0 && mLastOrientation != Surface.ROTATION_0) {

                    mLastOrientation = Surface.ROTATION_0;
					if (MainApp.Companion.getInnerMozuDevice()) {
						cameraOrite = 270;
					} else {
						cameraOrite = 90;
					}

                    // Display orientation is changed with preview stopped and started around it;
                    // nothing is applied to the camera when no preview is running.
                    if (isPreviewing) {
                        Log.d(TAG, "设置90");
                        mCamera.stopPreview();
                        mCamera.setDisplayOrientation(cameraOrite);
                        mCamera.startPreview();
                    }
                } else if (newOrientation == 180 && mLastOrientation != Surface.ROTATION_180) {

                    mLastOrientation = Surface.ROTATION_180;
					if (MainApp.Companion.getInnerMozuDevice()) {
						cameraOrite = 90;
					} else {
						cameraOrite = 270;
					}

                    if (isPreviewing) {
                        Log.d(TAG, "设置270");
                        mCamera.stopPreview();
                        mCamera.setDisplayOrientation(cameraOrite);
                        mCamera.startPreview();
                    }

                }
            }
        };
    }

    /**
     * onPreviewSucc is called from the open thread after preview starts. onTakeVisPicSucc receives
     * the JPEG bytes of each capture.
     */
    public interface CamOpenOverCallback {
        void onPreviewSucc();
        void onTakeVisPicSucc(byte[] data);
    }

}
