/*
 * Shows a live camera preview on this surface and captures JPEG stills for a registered callback.
 * When the surface is created, the view enables an orientation listener and opens the camera on a
 * background thread. That thread waits for any earlier camera to be released, then sets up and
 * starts the preview while holding a lock on the view. surfaceDestroyed takes the same lock,
 * clears mSurfaceValid and releases the camera, so a camera whose open finishes late is released
 * instead of previewed. startPreview and the orientation listener both write mCameraOrite, the
 * rotation applied to the preview. takePicture acts only while previewing, and the preview
 * restarts once the JPEG is delivered.
 */
package com.selvino.mobileir.mobileirparts.view.camera;

import android.app.Activity;
import android.content.Context;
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

import java.util.List;

public class VisCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraSurfaceView";
    private Camera mCamera;
    private Context mContext;
    private Camera.Parameters mParams;
    /**
     * 方向传感器
     */
    private OrientationEventListener mOrientationEventListener;
    /**
     * Receives the preview-started and picture-taken events. mJpegPictureCallback calls it without
     * a null check, so it must be set before takePicture is used.
     */
    private CamOpenOverCallback mCallback;

    /**
     * Last posture the listener acted on: 0 for upright, 2 for upside down. It starts at 0, so the
     * first upright reading does not restart the preview.
     */
    private int mLastOrientation = 0;
    /**
     * Degrees passed to setDisplayOrientation. It starts at 90 and is reassigned from the display
     * rotation in startPreview and from sensor readings in the orientation listener.
     */
    private int mCameraOrite = 90;
    private static final int DEGREE_270 = 270;
    private static final int DEGREE_180 = 180;
    private static final int DEGREE_90 = 90;
    private static final int DEGREE_10 = 10;
    private static final int DEGREE_170 = 170;
    private static final int DEGREE_190 = 190;
    private static final int DEGREE_260 = 260;
    private static final int DEGREE_280 = 280;
    private static final int DEGREE_0 = 0;
    private static final int DEGREE_80 = 90;
    private static final int DEGREE_100 = 100;
    private static final int DEGREE_350 = 350;
    /**
     * Set by surfaceChanged and read by getBestPreviewSize with width and height swapped. If
     * startPreview runs before the first surfaceChanged, both are still 0 and every preview size
     * passes the minimum check.
     */
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;
    /**
     * Blocks overlapping autoFocus runs; the focus callback clears it.
     */
    boolean isFocusing = false;
    boolean mFrontFace = false;
    private int mCameraId = 0;
    private boolean isPreviewing = false;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private volatile boolean mSurfaceValid = false;
    private static final int MILLISECOND_10 = 10;
    private static final int LEN_1920 = 1920;
    private static final int LEN_1080 = 1080;
    private static final int LEN_0 = 0;

    public VisCameraSurfaceView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public VisCameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setCamOpenOverCallback(CamOpenOverCallback callback) {
        this.mCallback = callback;
    }

    public interface CamOpenOverCallback {
        void onTakeVisPicSucc(byte[] data);
        void onPreviewSucc();
    }

    private void init() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        // A new listener is built each time the surface is created, and it is enabled only if a
        // sensor can report orientation.
        initOrientationEventListener();
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }
        Log.d(TAG, "surfaceCreated");
        // Set before the open thread starts so that thread sees a live surface; surfaceDestroyed
        // clears it under the same lock.
        mSurfaceValid = true;
        openCamera(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        mSurfaceViewWidth = width;
        mSurfaceViewHeight = height;
        Log.d(TAG, "surfaceChanged width:" + width + " height:" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceDestroyed");
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.disable();
        }
        // Pairs with the lock in the open thread. Either the camera is released here, or the
        // thread later sees mSurfaceValid false and releases it itself, so a destroyed surface
        // never gets a preview.
        synchronized (this) {
            mSurfaceValid = false;
            stopCameraImmediately();
        }
    }

    private void openCamera(final SurfaceHolder surfaceHolder) {
        new Thread() {
            @Override
            public void run() {
                // Polls every 10 ms until stopCameraImmediately has nulled the previous camera, so
                // only one instance is held at a time.
                while(mCamera != null) {
                    try {
                        sleep(MILLISECOND_10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mCameraId = MainApp.Companion.getVisCameraId();
                try {
                    // If the open throws, mCamera stays null. startPreview then configures
                    // nothing, yet onPreviewSucc below is still called.
                    mCamera = Camera.open(mCameraId);
                } catch (RuntimeException e) {
                    Log.e("openCamera", "Camera open fail" + e.getLocalizedMessage());
                }
                Log.d(TAG, "Camera.open");
                synchronized (VisCameraSurfaceView.this) {
                    if (!mSurfaceValid) {
                        stopCameraImmediately();
                        return;
                    }
                    startPreview(surfaceHolder);
                }

                // Runs on this background thread, not the UI thread.
                if (null != mCallback) {
                    // 预览开启成功
                    mCallback.onPreviewSucc();
                }
            }
        }.start();
    }

    public boolean isPreview() {
        return isPreviewing;
    }

    /**
     * Picks the display rotation from the screen rotation. With getInnerMozuDevice true, rotation
     * 1 gives 90 and ROTATION_270 gives 270. Otherwise rotation 0 gives 90 and ROTATION_180 gives
     * 270. Any other rotation keeps the previous mCameraOrite. The context must be an Activity, or
     * the cast fails.
     */
    private void startPreview(final SurfaceHolder surfaceHolder) {
        Activity activity = (Activity) mContext;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Log.d(TAG, "cameraOrite rotation = " + rotation);
        if (MainApp.Companion.getInnerMozuDevice()) {
            if (rotation == 1) {
                mCameraOrite = DEGREE_90;
            } else if (Surface.ROTATION_270 == rotation) {
                mCameraOrite = DEGREE_270;
            }
        } else {
            if (rotation == 0) {
                mCameraOrite = DEGREE_90;
            } else if (Surface.ROTATION_180 == rotation) {
                mCameraOrite = DEGREE_270;
            }
        }
        Log.d(TAG, "cameraOrite = " + mCameraOrite);
        if (mCamera != null) {
            mParams = mCamera.getParameters();
            mParams.setPictureFormat(PixelFormat.JPEG);

            // Each size is set only when a match exists; if there is none, the camera keeps its
            // current size.
            Camera.Size bestPicSize = getBestPictureSize(mParams);
            if (bestPicSize != null) {
                mParams.setPictureSize(bestPicSize.width, bestPicSize.height);
                Log.d(TAG, "Camera pictureSize width:" + bestPicSize.width + " height:" + bestPicSize.height);
            }

            Camera.Size bestPreSize = getBestPreviewSize(mParams);
            if (bestPreSize != null) {
                mParams.setPreviewSize(bestPreSize.width, bestPreSize.height);
                Log.d(TAG, "Camera previewSize width:" + bestPreSize.width + " height:" + bestPreSize.height);
            }
            // 自动连续聚焦
            if (mParams.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            Log.i(TAG, "parameters.getFocusMode() : " + mParams.getFocusMode());
            mCamera.setDisplayOrientation(mCameraOrite);
            mCamera.enableShutterSound(false);
            // The format, sizes, focus mode and other changes to mParams take effect on the camera
            // only here, in one call.
            mCamera.setParameters(mParams);

            try {
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when attaching the holder or starting the preview threw, because the catch
            // only prints the exception.
            isPreviewing = true;
        }
    }

    /**
     * Must run after startPreview has filled mParams and mCamera. It acts only when
     * continuous-picture focus is unsupported and no focus run is pending. It prefers
     * FOCUS_MODE_AUTO, then continuous-video, and returns if neither is supported.
     */
    public void autoFocus() {
        if (!mParams.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) && !isFocusing) {
            isFocusing = true;
            mCamera.cancelAutoFocus();
            // Saved so a failed focus can put the camera back in its earlier mode.
            String currentFocusMode = mParams.getFocusMode();
            boolean windowSupportAuto = mParams.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_AUTO);
            boolean windowsSupportVideo = mParams.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            if (windowSupportAuto) {
                mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } else {
                if (windowsSupportVideo) {
                    mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else {
                    return;
                }
            }
            mCamera.setParameters(mParams);

            mCamera.autoFocus((success, camera) -> {
                Log.i(TAG, "isFocusing success  " + success);
                if (isFocusing) {
                    isFocusing = false;
                }
                // Only a failed focus restores the saved mode; on success the camera stays in the
                // mode chosen above.
                if (!success) {
                    Camera.Parameters cameraParameters = camera.getParameters();
                    cameraParameters.setFocusMode(currentFocusMode);
                    camera.setParameters(cameraParameters);
                }
            });
        }
    }

    /**
     * Accepts height/width ratios from 0.65 to 0.85, which is 0.75 plus or minus 0.1. For example,
     * 1440/1920 = 0.75 passes and 1080/1920 = 0.5625 fails.
     */
    private boolean isBestSize(float ratio) {
        double standardRatio = 0.75;
        double errorRatio = 0.1;
        //0.1作为容错
        return Math.abs(ratio - standardRatio) <= errorRatio;
    }

    /**
     * From the supported preview sizes that are at least the surface size (swapped) and near 4:3,
     * returns the one with the smallest area, or null. For a 1080x1920 surface a size needs width
     * >= 1920 and height >= 1080, so 1920x1440 qualifies.
     */
    private Camera.Size getBestPreviewSize(Camera.Parameters params) {
        Camera.Size bestSize = null;
        List<Camera.Size> sizeList = params.getSupportedPreviewSizes();
        for (Camera.Size s : sizeList) {
            if (s.width >= mSurfaceViewHeight && s.height >= mSurfaceViewWidth) {
                float realRatio = (float) s.height / s.width;
                if (isBestSize(realRatio)) {
                    // The strict comparison means a later size with equal area does not replace
                    // the first one found.
                    if (bestSize == null || ((bestSize.width * bestSize.height) > (s.width * s.height))) {
                        bestSize = s;
                    }
                }

            }
        }
        return bestSize;
    }

    /**
     * Same rule as getBestPreviewSize but with a fixed minimum of 1920x1080. For example,
     * 1920x1440 is chosen over 4000x3000 because its area is smaller.
     */
    private Camera.Size getBestPictureSize(Camera.Parameters params) {
        Camera.Size bestSize = null;
        List<Camera.Size> sizeList = params.getSupportedPictureSizes();
        for (Camera.Size s : sizeList) {
            if (s.width >= LEN_1920 && s.height >= LEN_1080) {
                float realRatio = (float) s.height / s.width;
                if (isBestSize(realRatio)) {
                    if (bestSize == null || ((bestSize.width * bestSize.height) > (s.width * s.height))) {
                        bestSize = s;
                    }
                }
            }
        }
        return bestSize;
    }

    /**
     * 停止并释放摄像头
     */
    public void stopCameraImmediately() {
        // Does nothing without a camera. Otherwise it stops and releases the camera, then nulls
        // mCamera, which lets a waiting open thread leave its loop.
        if (mCamera != null) {

            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreviewing = false;
            mCamera.release();
            Log.d(TAG, "Camera.release");
            mCamera = null;
        }
    }

    /**
     * 拍照
     */
    public void takePicture() {
        // Calls are ignored while not previewing or without a camera. Only the JPEG callback is
        // passed, so no shutter or raw data is reported.
        if (isPreviewing && (mCamera != null)) {
            mCamera.takePicture(null, null, mJpegPictureCallback);
        }
    }

    // 拍照回调
    Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            mCallback.onTakeVisPicSucc(data);
            // The camera stops its preview to take a picture, so the preview is restarted here
            // after the data is passed on.
            mCamera.startPreview();
            isPreviewing = true;
        }
    };

    private void initOrientationEventListener() {
        // Rounds sensor degrees to postures near 0, 90, 180 or 270 and ignores readings between
        // them. Only upright (0) and upside down (180) change anything. On a new posture it sets
        // mCameraOrite and, while previewing, restarts the preview with that rotation.
        mOrientationEventListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int degree = DEGREE_0;
                // For example, 355 maps to 0, 178 maps to 180, and 45 falls through to the final
                // return.
                if (orientation > DEGREE_350 || orientation < DEGREE_10) {
                    // 0度
                    degree = DEGREE_0;
                } else if (orientation > DEGREE_80 && orientation < DEGREE_100) {
                    // 90度
                    degree = DEGREE_90;
                } else if (orientation > DEGREE_170 && orientation < DEGREE_190) {
                    // 180度
                    degree = DEGREE_180;
                } else if (orientation > DEGREE_260 && orientation < DEGREE_280) {
                    // 270度
                    degree = DEGREE_270;
                } else {
                    return;
                }
                // Checking mLastOrientation stops repeated readings of the same posture from
                // restarting the preview each time.
                if (degree == DEGREE_0 && mLastOrientation != 0) {
                    mLastOrientation = 0;
                    if (MainApp.Companion.getInnerMozuDevice()) {
                        mCameraOrite = DEGREE_270;
                    } else {
                        mCameraOrite = DEGREE_90;
                    }
                    if (isPreviewing) {
                        Log.d(TAG, "设置90");
                        mCamera.stopPreview();
                        mCamera.setDisplayOrientation(mCameraOrite);
                        mCamera.startPreview();
                    }
                } else {
                    if (degree == DEGREE_180 && mLastOrientation != 2) {
                        mLastOrientation = 2;
                        if (MainApp.Companion.getInnerMozuDevice()) {
                            mCameraOrite = DEGREE_90;
                        } else {
                            mCameraOrite = 270;
                        }

                        if (isPreviewing) {
                            Log.d(TAG, "设置270");
                            mCamera.stopPreview();
                            mCamera.setDisplayOrientation(mCameraOrite);
                            mCamera.startPreview();
                        }
                    }
                }
            }
        };
    }
}
