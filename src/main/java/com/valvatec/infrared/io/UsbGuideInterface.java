/*
 * Forms the abstract base for a USB infrared camera driver: it holds the frame geometry, device
 * config, worker threads and run-state flags that concrete drivers share, and routes image and
 * temperature work to two helper objects. The public five-argument guideCoreInit checks the config
 * against the requested output type and scale, derives the rotated and scaled frame size, centre
 * index and output Bitmap, and only then calls the abstract one-argument guideCoreInit. Image
 * calls mostly delegate to mITAHelper, temperature calls to mRealTimeCalcUtils and USB calls to
 * mGuideUsbManager. This class assigns none of those three, so each must be set before its
 * delegating methods run, or they throw NullPointerException. Debug methods dump raw and processed
 * frame buffers to fixed files under SDKConstants.TestPath.
 */
package com.valvatec.infrared.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import com.valvatec.BaseParameter;
import com.valvatec.OutputType;
import com.valvatec.UsbStatusInterface;
import com.valvatec.common.CommonNativeCore;
import com.valvatec.common.SDKConstants;
import com.valvatec.common.utils.FileUtils;
import com.valvatec.common.utils.Logger;
import com.valvatec.devices.BaseDeviceConfig;
import com.valvatec.infrared.temp.helper.ITAHelper;
import com.valvatec.infrared.temp.helper.MeasureTempParam;
import com.valvatec.infrared.temp.helper.RealTimeCalcTempHelper;
import com.valvatec.infrared.temp.parameter.model.FPGATransferParameter;
import com.valvatec.infrared.temp.parameter.model.TempParameter;
import com.valvatec.infrared.temp.parameter.parse.FPGAParameterParseDefault;
import com.valvatec.infrared.temp.t664.MediaUtils;
import com.valvatec.infrared.temp.t664.T664IrDescriptionData;
import com.valvatec.io.DataOutputEqualLine;
import com.valvatec.io.DataOutputIr;
import com.valvatec.io.INativeCallBack;
import com.valvatec.ita.BaseITACallback;
import com.valvatec.ita.io.DataITAEqualLineParam;
import com.valvatec.ita.io.DataITAParamInfo;
import com.valvatec.ita.io.DataITAPoint;
import com.valvatec.ita.io.EnumITACalibrateType;
import com.valvatec.ita.io.EnumITADRTType;
import com.valvatec.ita.io.EnumITAEqualLineType;
import com.valvatec.ita.io.EnumITARange;
import com.valvatec.mcu.jni.Header;

public abstract class UsbGuideInterface extends BaseITACallback {
    // 测温辅助类
    public RealTimeCalcTempHelper mRealTimeCalcUtils;
    // 图像辅助类
    public ITAHelper mITAHelper;
    // 版本号
    public String getVersion() {
        return "2.0.24";
    }
    /**
     * Gate for autoChangeRange, which calls the helper only while this equals 0. It starts at -1
     * and nothing in this class assigns it.
     */
    protected int ispResult = -1;
    public BaseDeviceConfig mDeviceConfig;
    /**
     * Replaced with a fresh Header on each getPackageHeader call that has bytes to parse, so
     * callers should not keep an old reference expecting it to update.
     */
    protected Header mPackageHeader = new Header();
    /**
     * Raw header bytes parsed by getPackageHeader. It starts empty, so until it is replaced
     * getPackageHeader returns the default Header with a false flag.
     */
    protected byte[] mPackage = new byte[0];
    // 上下文
    public android.content.Context mCtx;
    // usb管理者
    public BaseUsbManager mGuideUsbManager;
    // 图像回调
    public INativeCallBack mINativeCallBack;
    // 其他参数线程
    public Handler mOtherHandler;
    public HandlerThread mOtherHandlerThread;
    public volatile Runnable mOtherParamRunable;
    // 图像线程
    public Handler mImageHandler;
    public HandlerThread mImageHandlerThread;
    public volatile Runnable mImageRunnable;
    // 清次数
    protected volatile int clearCount =(0);
    protected final int CLEAR_COUNT =(50);

    /**
     * @原始传输帧图片
     */
    public Bitmap mBitmap;
    /**
     * @源视频图片宽度
     */
    public int mSrcWidth;
    /**
     * @源视频图片高度
     */
    public int mSrcHight;
    /**
     * @原始传输图片宽度,没有旋转的宽度
     */
    public int InitSrcWidth;
    /**
     * @原始传输图片高度，没有旋转的高度
     */
    public int InitSrcHight;
    /**
     * @image 缩放系数，对外图像大小受该因子影响
     */
    public float srcScale = 1.0f;
    /**
     * @图片旋转角度
     */
    public int rototeType = 1;
    /**
     * @中心温度索引
     */
    public int mCenterIndex;
    /**
     * 图片翻转类型
     */
    public int flipType = 0;
    /**
     * @输出类型
     */
    public OutputType mOutputtype;
    public AlertDialog alertDialog;
    public boolean isSaveingX = false;
    public boolean isSaveAppend = false;
    public int frameCount = 0;

    /**
     * These flags are volatile so a write on one thread is seen by others without locking; this
     * class only declares them.
     */
    public volatile boolean isStoping = false;
    public volatile boolean isRunning = false;

    public volatile boolean isSameRangeChecking = false;
    public volatile boolean isManualRangeChanging = false;
    public volatile boolean isItaStartSuccess = false;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public AbstractPraseSrcData mPraseSrcData;

    public boolean mIsWait2DevConnect = false;

    /**
     * Sets the output size from the unrotated size. For example, with InitSrcWidth 256,
     * InitSrcHight 192 and rotation 1, mSrcWidth becomes 192 and mSrcHight 256. A rotation outside
     * 0 to 3 leaves both unchanged from the previous call, but the bitmap, centre index and
     * rototeType are still rebuilt.
     */
    protected void getRotatWH(int rototeType) {
        // 1、3 为宽高互换的旋转，0、2 保持原始宽高
        if (1 == rototeType || 3 == rototeType) {
            mSrcWidth = InitSrcHight;
            mSrcHight = InitSrcWidth;
        } else if (0 == rototeType || 2 == rototeType) {
            mSrcWidth = InitSrcWidth;
            mSrcHight = InitSrcHight;
        }
        // The bitmap is sized after scaling and the float products are truncated. Android's
        // createBitmap rejects a zero or negative size, so a scale small enough to truncate either
        // side to 0 throws here.
        mBitmap = Bitmap.createBitmap((int) (mSrcWidth * srcScale), (int) (mSrcHight * srcScale), Bitmap.Config.ARGB_8888);
        // Worked example at scale 1 with 256 by 192: 192 * (256 / 2) + 256 / 2 = 24576 + 128 =
        // 24704, which is the middle pixel of row 96. At scale 1.5 the same frame gives 288 * 192
        // + 192 = 55488.
        mCenterIndex = (int) ((mSrcHight * srcScale) * (mSrcWidth * srcScale / 2) + (mSrcWidth * srcScale / 2));
        // Stored last, so the field keeps the previous rotation if createBitmap throws.
        this.rototeType = rototeType;
    }

    public ITAHelper getmITAHelper() {
        return mITAHelper;
    }

    public int getInitSrcWidth() {
        return InitSrcWidth;
    }

    public int getInitSrcHight() {
        return InitSrcHight;
    }

    public int getmCenterIndex() {
        return mCenterIndex;
    }

    public int getRototeType() {
        return rototeType;
    }

    public int getSrcWidth() {
        return mSrcWidth;
    }

    public int getSrcHight() {
        return mSrcHight;
    }

    //*********************************************************************************************************************
    // 初始化代码
    //*********************************************************************************************************************
    /**
     * @description 初始化
     */
    public void guideCoreInit(Context ctx, BaseDeviceConfig deviceConfig, int rotateType, float scale, OutputType outputType) {
        // Must be assigned before the check, which reads mDeviceConfig and throws if it is null.
        this.mDeviceConfig = deviceConfig;
        // Throws RuntimeException before outputType, scale or the sizes are touched, so a rejected
        // call leaves only mDeviceConfig changed.
        checkpPrameterIsValid(outputType, scale);
        this.mOutputtype = outputType;
        srcScale = scale;
        // The unrotated size comes from the device config and must be set before getRotatWH, which
        // reads it.
        InitSrcWidth = this.mDeviceConfig.getIfrNormalWidth();
        InitSrcHight = this.mDeviceConfig.getIfrNoramlHeight();
        // 计算结果图片宽高
        getRotatWH(rotateType);
        // 初始化
        guideCoreInit(ctx);
    }

    /**
     * Three rules, checked in order: a config must exist, it must accept the output type, and any
     * scale other than exactly 1 needs getSupportScale to return true.
     */
    private void checkpPrameterIsValid(OutputType outputType, float scale) {
        if (null == mDeviceConfig) {
            throw new RuntimeException("usb guide interface : not find device config");
        }
        if (!mDeviceConfig.isSupportOutputTypes(outputType)) {
            throw new RuntimeException("usb guide interface : not support output type");
        }
        // Float.compare is exact, so 1.0f passes on any device while 0.9999f is refused when
        // scaling is unsupported.
        if (0 != Float.compare(1, scale) && !mDeviceConfig.getSupportScale()) {
            throw new RuntimeException("usb guide interface : not support scale");
        }
    }

    /**
     * 初始化入口方法，由子类实现
     *
     * @param ctx
     */
    public abstract void guideCoreInit(Context ctx);

    /**
     * @param partEnumITAMCType 测温参数类型
     * @return 返回结果为 ITA_SUB_AVGB  的float值
     * @description 获取测温参数
     */
    public float getMeasureControlParamsFloat(PartEnumITAMCType partEnumITAMCType) {
        // Only ITA_SUB_AVGB is answered; every other key returns 0, which callers cannot tell
        // apart from a real average of 0.
        float result = 0;
        if (partEnumITAMCType == PartEnumITAMCType.ITA_SUB_AVGB) {
            result = mITAHelper.getAvg();
        }
        return result;
    }


    /**
     * @param partEnumParamType 测温参数类型
     * @return 返回结果为 GET_DISTANCE, GET_EMISS, GET_ENVIRON  的float值
     * @description 获取测温参数
     */
    public float getMeasureParamsFloat(PartEnumParamType partEnumParamType) {
        // Distance and emissivity are read from the helper's param info, while environment
        // temperature has its own getter. Any other key returns 0.
        float result = 0;
        if (partEnumParamType == PartEnumParamType.GET_DISTANCE) {
            result = mITAHelper.getParamInfo().getDistance();
        } else if (partEnumParamType == PartEnumParamType.GET_EMISS) {
            result = mITAHelper.getParamInfo().getEmiss();
        } else if (partEnumParamType == PartEnumParamType.GET_ENVIRON) {
            result = mITAHelper.getEnviron();
        }
        return result;
    }

    /**
     * @description 获取图像参数
     */
    public abstract int getImageParamsInt(PartEnumImgParamType partEnumImgParamType);


    /**
     * @param paramType       参数类型 ，
     */
    public abstract int setImageParamsInt(PartEnumImgParamType paramType, int paramValue);

    /**
     * @param partEnumISPParamType 参数类型 ，
     * @param paramValue   参数数值 ，
     * @description        设置图像参数
     */
    public abstract int setImageISPParamsInt(PartEnumISPParamType partEnumISPParamType, int paramValue);

    /**
     * 设置单个测温参数
     */
    public abstract int setMeasureParams(PartEnumParamType key, String value);

    /**
     * 设置单个测温参数
     */
    public abstract int setMeasureParamsFloat(PartEnumParamType key, float value);

    /**
     * 设置测温范围
     */
    public abstract int setMeasureRange(int measureRange);

    /**
     * 设置序列号
     */
    public abstract boolean setSn(String sn);

    public abstract int getMeasureRange();

    //获取自动切量程算法的实现接口
    public abstract boolean getPackageData(EnumITARange range);

    /**
     * 恢复出厂设置
     */
    public abstract int restoreFactory();
    /**
     * 保存用户参数
     */
    public abstract int saveCopyUserParam();

    /**
     * 恢复默认参数
     *
     * @return
     */
    public abstract int sendResetCmd();

    /**
     * 恢复用户参数
     * @return
     */
    public abstract int saveUserParamAndClear();
    /**
     * itaStart
     */
    public abstract int itaStart();

    /**
     * 旋转
     */
    public void setRotation(int degree){
        mITAHelper.setRotation(degree);
    }

    /**
     * asicAddCustomPalette
     *
     * @param customPalette 用户调色板
     */
    public abstract int asicAddCustomPalette(byte[] customPalette);
    /**
     * itaAddCustomPalette
     *
     * @param customPalette 用户调色板
     */
    public int itaAddCustomPalette(byte[] customPalette)
    {
        return mITAHelper.customPalette(customPalette);
    }

    /**
     * @param temp
     * @return 返回结果为y16 值
     * @description 根据温度计算y16
     */
    public short calcY16ByTemp(float temp) {
        return mITAHelper.getY16ByTemp(temp);
    }

    /**
     * 设置获取设备信息
     */
    public abstract String getSn();

    public abstract String getModuleID();

    /**
     * 获取固件版本
     *
     * @return
     */
    public abstract String getFirmwareVersion();

    /**
     * 设备参数
     * @return
     */
    public BaseDeviceConfig getDeviceConfig()
    {
        return mDeviceConfig;
    }

    /**
     * 开始获取图像
     */
    public abstract int startGetImage(INativeCallBack iNativeCallBack);

    /**
     * 停止获取界面图像（调用该函数后获取不到图像）
     */
    public abstract void stopGetImage();

    /**
     * 暂停获取图像数据
     */
    public abstract void pauseGetImage();

    /**
     * 恢复获取图像数据
     */
    public abstract void resumeGetImage();

    /**
     * @param originDataY16     原始Y16温度基础帧
     * @param calibrateData     温度定标相关参数
     * @param distance          距离
     * @param ir_mode           模式
     * @param defaultEmissivity 发射率
     * @param environmentTemp   环境温度
     * @param humidity          相对湿度
     * @description 设置温度相关参数
     */
    public abstract void setTemperatureParameter(short[] originDataY16, TempParameter calibrateData,float distance ,int ir_mode,float defaultEmissivity,float environmentTemp,float humidity);

    /**
     * @description 自动切量程
     */
    public int autoChangeRange(short[] originDataY16, int width, int height, EnumITARange range, float highThreshold, float lowThreshold, int highPercent, int lowPercent) {
        // Returns 0 without calling the helper whenever ispResult is not 0, which is also the
        // value returned on the initial -1.
        int result = 0;
        if (ispResult == 0) {
            // The range is passed as its ordinal, so the native side depends on the declaration
            // order of EnumITARange; reordering its constants changes what is sent.
            result = mITAHelper.autoChangeRange(originDataY16, width, height, range.ordinal(), highThreshold, lowThreshold, highPercent, lowPercent);
        }
        return result;
    }

    /**
     * @description 设置usb连接
     */
    public abstract void setUsbConnnect(UsbDeviceConnection mUsbDeviceConnection, UsbEndpoint mUsbEpIn, UsbEndpoint mUsbEpOut, UsbEndpoint mUsbISPIn);


    /**
     * 开始监听第三方端口
     */
    public abstract void startListenThirdPort();

    public abstract void stopListenThirdPort();

    /**
     * @param data y8 灰度帧
     * @description 获取彩色图像
     */

    public abstract void getColorImage(Bitmap bitmap, byte[] data);

    /**
     * @description 获取设置温度参数
     */
    public abstract BaseParameter getTransferParams();

    public abstract FPGATransferParameter parseParamLine(FPGAParameterParseDefault parser, short[] paramLine);

    /**
     * @description 提取头信息
     */
    public Pair<Header, Boolean> getPackageHeader() {
        // A null package returns the current header with false and does not touch the native code.
        boolean resultFlag = false;
        if (mPackage == null) {
            return new Pair<>(mPackageHeader, resultFlag);
        }
        // An empty array also skips parsing and returns false, which is the state straight after
        // construction.
        if (mPackage != null && mPackage.length > 0) {
            mPackageHeader = new Header();
            //处理头数据
            CommonNativeCore.guideCoreRealTimeHeaderInit(mPackage);
            //提取头信息
            CommonNativeCore.guideGetCoreRealTimeHeader(mPackageHeader);
            // True only when the parsed size matches the device config's normal size. For example,
            // a 256 by 192 config needs usWidth 256 and usHeight 192.
            resultFlag = (mDeviceConfig.getIfrNormalWidth() == mPackageHeader.usWidth && mDeviceConfig.getIfrNoramlHeight() == mPackageHeader.usHeight);
        }
        return new Pair<>(mPackageHeader, resultFlag);
    }

    /**
     * @description：Guide sdk销毁
     */
    public abstract void guideCoreDestory();

    public abstract void setSence(int senceType);

    public abstract void setHotSpot(boolean isSave);

    public abstract int getSenceModel();

    public abstract int getShutterStatus();

    public void changePalette(int paletteType){
        mITAHelper.changePalette(paletteType);
    }

    /**
     * 细节增强
     */
    public void detailEnhance(int level) {
        mITAHelper.detailEnhance(level);
    }

    /**
     * 锐化
     */
    public void sharpening(int level) {
        mITAHelper.sharpening(level);
    }

    public void autoRpbdps(int value) {
        mITAHelper.autoRpbdps(value);
    }

    public abstract void showLoadingView();

    public abstract void dismisLoadingView();

    /**
     * 设置镜像
     */
    public int setFlip(boolean isVertical){
        return mITAHelper.setFlip(isVertical);
    }

    /**
     * @description 设置等温线
     * @param dataOutputEqualLine 等温线参数
     */
    public int setEqualLine(DataOutputEqualLine dataOutputEqualLine){
        // 设置辅助线
        DataITAEqualLineParam middleEL = new DataITAEqualLineParam((short) dataOutputEqualLine.getHighY16(), (short) dataOutputEqualLine.getLowY16(),
                dataOutputEqualLine.getColor(), dataOutputEqualLine.getOtherColor());

        // Mapping: 1 is high, 2 low, 3 high-low, 4 middle. Any other value, including 0 or
        // negative, selects ITA_EQUAL_NONE.
        int equalType = dataOutputEqualLine.getType();
        EnumITAEqualLineType type = (equalType == 1 ? EnumITAEqualLineType.ITA_EQUAL_HIGH : (equalType == 2 ? EnumITAEqualLineType.ITA_EQUAL_LOW : (equalType == 3 ? EnumITAEqualLineType.ITA_EQUAL_HIGHLOW
                : (equalType == 4 ? EnumITAEqualLineType.ITA_EQUAL_MIDDLE : EnumITAEqualLineType.ITA_EQUAL_NONE))));

        return mITAHelper.setEqualLine(type, middleEL);
    }

    //*********************************************************************************************************************
    // 扩展接口
    //*********************************************************************************************************************

    /**
     * @description Dimming 调光设置
     */
    public int setDimmingType(int dimming, short maxpos, short minpos, DataITAPoint maxPoint, DataITAPoint minPoint) {
        return mITAHelper.setDimmingType(dimming, maxpos, minpos, maxPoint, minPoint);
    }

    /**
     * 根据y16值获取温度
     *
     * @param originalData y16值
     * @return
     */
    public float measureTempByY16(short originalData) {
        return mRealTimeCalcUtils.getTempByY16(originalData);
    }

    /**
     * 获取测温对象
     *
     * @return
     */
    public MeasureTempParam getTemperatureParameter() {
        return mRealTimeCalcUtils.getMeasureObj();
    }

    /**
     * 获取温度帧
     *
     * @param y16Buffer
     * @param y8Buffer
     * @param width
     * @param height
     */
    public void getTempDataArray(short[] y16Buffer, byte[] y8Buffer, int width, int height) {
        mRealTimeCalcUtils.getTempDataArray(y16Buffer, y8Buffer, width, height);
    }

    /**
     * 构建测温曲线数据
     *
     * @param irDescriptionData 测温参数
     */
    public void constructCurvData(T664IrDescriptionData.MeasureParam irDescriptionData) {
        mRealTimeCalcUtils.constructCurvData(irDescriptionData);
    }


    /**
     * 测温(人体)
     *
     * @param mEnviroTemp 环境温度
     * @param mRelHumidiy 相对湿度
     * @return
     */
    public float measureBody(float mEnviroTemp, float mRelHumidiy) {
        return mRealTimeCalcUtils.measureBody(mEnviroTemp, mRelHumidiy);
    }

    /**
     * 用户标定：高温量程远距 kf
     */
    public int setHighFarKf(float value) {
        // The eight calibration setters cover high and low range × far and near distance × KF and
        // B. Each passes one fixed pair of range and calibration type with the value.
        return getmITAHelper().calibrateByUser(EnumITARange.ITA_INDUSTRY_HIGH, EnumITACalibrateType.ITA_FAR_KF_MANUAL, value);
    }

    /**
     * 用户标定：低温量程远距 kf
     */
    public int setLowFarKf(float value) {
        return getmITAHelper().calibrateByUser(EnumITARange.ITA_INDUSTRY_LOW, EnumITACalibrateType.ITA_FAR_KF_MANUAL, value);
    }

    /**
     * 用户标定：高温量程远距 B
     */
    public int setHighFarB(float value) {
        return getmITAHelper().calibrateByUser(EnumITARange.ITA_INDUSTRY_HIGH, EnumITACalibrateType.ITA_FAR_B_MANUAL, value);
    }

    /**
     * 用户标定：低温量程远距 B
     */
    public int setLowFarB(float value) {
        return getmITAHelper().calibrateByUser(EnumITARange.ITA_INDUSTRY_LOW, EnumITACalibrateType.ITA_FAR_B_MANUAL, value);
    }

    /**
     * 用户标定：高温量程近距 kf
     */
    public int setHighNearKf(float value) {
        return getmITAHelper().calibrateByUser(EnumITARange.ITA_INDUSTRY_HIGH, EnumITACalibrateType.ITA_NEAR_KF_MANUAL, value);
    }

    /**
     * 用户标定：低温量程近距 kf
     */
    public int setLowNearKf(float value) {
        return getmITAHelper().calibrateByUser(EnumITARange.ITA_INDUSTRY_LOW, EnumITACalibrateType.ITA_NEAR_KF_MANUAL, value);
    }

    /**
     * 用户标定：高温量程近距 B
     */
    public int setHighNearB(float value) {
        return getmITAHelper().calibrateByUser(EnumITARange.ITA_INDUSTRY_HIGH, EnumITACalibrateType.ITA_NEAR_B_MANUAL, value);
    }

    /**
     * 用户标定：低温量程近距 B
     */
    public int setLowNearB(float value) {
        return getmITAHelper().calibrateByUser(EnumITARange.ITA_INDUSTRY_LOW, EnumITACalibrateType.ITA_NEAR_B_MANUAL, value);
    }


    public int convertY8(byte[] srcData, int srcWidth, int srcHeight, byte[] dstData, int dstWidth, int dstHeight) {
        return mITAHelper.convertY8(srcData, srcWidth, srcHeight, dstData, dstWidth, dstHeight);
    }


    @Deprecated
    public int setImageParamInfo(DataITAParamInfo paramInfo, int drtType) {
        // The int is used as an index into the enum's declaration order. A negative value or one
        // past the last constant throws ArrayIndexOutOfBoundsException.
        return mITAHelper.setParamInfo(paramInfo, EnumITADRTType.values()[drtType]);
    }


    @Deprecated
    public DataITAParamInfo getImageParamInfo() {
        return mITAHelper.getParamInfo();
    }

    /**
     * 设置是否等待设备连接
     * @param isWait  true:等待；false：不等待
     */
    public void isWaitingDevConnect(boolean isWait) {
        mIsWait2DevConnect = isWait;
    }

    //*********************************************************************************************************************
    // Debug 型接口
    //*********************************************************************************************************************
    public void callBackOneSDKDebug(BaseCallOneFrame mBaseCallOneFrame, DataOutputIr dataOutputIr) {
        // Each of the eight buffers goes to its own fixed file, appended when isSaveAppend is true
        // and otherwise written fresh.
        if (isSaveingX) {
            FileUtils.Companion.saveFile(mBaseCallOneFrame.mHead, SDKConstants.TestPath + "mHead.raw", isSaveAppend);
            FileUtils.Companion.saveFile(mBaseCallOneFrame.paramLine, SDKConstants.TestPath + "paramline.raw", isSaveAppend);
            FileUtils.Companion.saveFile(mBaseCallOneFrame.mYUV, SDKConstants.TestPath + "mOraginYuvArray.raw", isSaveAppend);
            FileUtils.Companion.saveFile(mBaseCallOneFrame.mY16, SDKConstants.TestPath + "mOraginY16.raw", isSaveAppend);
            FileUtils.Companion.saveFile(mBaseCallOneFrame.frame, SDKConstants.TestPath + "mOraginX16.raw", isSaveAppend);
            FileUtils.Companion.saveFile(dataOutputIr.getDstData(), SDKConstants.TestPath + "mItaRgb.raw", isSaveAppend);
            FileUtils.Companion.saveFile(dataOutputIr.getY16Data(), SDKConstants.TestPath + "mItaY16.raw", isSaveAppend);
            FileUtils.Companion.saveFile(dataOutputIr.getMY8Array(), SDKConstants.TestPath + "mItaY8.raw", isSaveAppend);
            // With append off, the flag drops to false after this one frame, so a single frame is
            // captured. With append on, it stays true and every frame is added until stopSDKDebug.
            isSaveingX = isSaveAppend;
        }
    }

    public void startItaRecord() {
        mITAHelper.startItaRecord(SDKConstants.TestPath);
    }

    public void stopItaRecord() {
        mITAHelper.stopItaRecord(SDKConstants.TestPath);
    }

    public void itaSnapshot() {
        mITAHelper.itaSnapshot(SDKConstants.TestPath);
    }

    public void startSDKDebug(boolean isSaveAppend) {
        // Arms the per-frame dump used by callBackOneSDKDebug.
        isSaveingX = true;
        this.isSaveAppend = isSaveAppend;
        // The old files are deleted first, so append mode starts from empty files rather than
        // growing earlier captures. The names must match those written in callBackOneSDKDebug.
        FileUtils.Companion.deleteFile(SDKConstants.TestPath + "mHead.raw");
        FileUtils.Companion.deleteFile(SDKConstants.TestPath + "paramline.raw");
        FileUtils.Companion.deleteFile(SDKConstants.TestPath + "mOraginYuvArray.raw");
        FileUtils.Companion.deleteFile(SDKConstants.TestPath + "mOraginY16.raw");
        FileUtils.Companion.deleteFile(SDKConstants.TestPath + "mOraginX16.raw");
        FileUtils.Companion.deleteFile(SDKConstants.TestPath + "mItaRgb.raw");
        FileUtils.Companion.deleteFile(SDKConstants.TestPath + "mItaY16.raw");
        FileUtils.Companion.deleteFile(SDKConstants.TestPath + "mItaY8.raw");
    }

    public void stopSDKDebug() {
        // Clears the flag first so no further frame is written while the media scanner is told
        // about each of the eight dump paths.
        isSaveingX = false;
        MediaUtils.noticeMediaScanner(mCtx, SDKConstants.TestPath + "mHead.raw");
        MediaUtils.noticeMediaScanner(mCtx, SDKConstants.TestPath + "paramline.raw");
        MediaUtils.noticeMediaScanner(mCtx, SDKConstants.TestPath + "mOraginYuvArray.raw");
        MediaUtils.noticeMediaScanner(mCtx, SDKConstants.TestPath + "mOraginY16.raw");
        MediaUtils.noticeMediaScanner(mCtx, SDKConstants.TestPath + "mOraginX16.raw");
        MediaUtils.noticeMediaScanner(mCtx, SDKConstants.TestPath + "mItaRgb.raw");
        MediaUtils.noticeMediaScanner(mCtx, SDKConstants.TestPath + "mItaY16.raw");
        MediaUtils.noticeMediaScanner(mCtx, SDKConstants.TestPath + "mItaY8.raw");
    }


    //*********************************************************************************************************************
    // 监听器注册/反注册
    //*********************************************************************************************************************

    /**
     * 监听Usb接口
     */
    public void registUsbStatus(UsbStatusInterface usbStatusInterface) {
        // Requires mGuideUsbManager to be non-null. initUsbManager is the abstract hook for
        // creating it, and nothing in this class assigns it.
        mGuideUsbManager.registerUsbStatusReceiver(usbStatusInterface);
    }

    public void unRigistUsbStatus() {
        mGuideUsbManager.unRegisterUsbStatusReceiver();
    }

    //*********************************************************************************************************************
    // 线程运行状态控制
    //*********************************************************************************************************************
    public void registUsbPermissions(){
        mGuideUsbManager.registerUsbPermissions();
    }

    /**
     * 处理USB设备权限请求
     */
    public void handleIrUsbDeviceRequestPermission(){
        mGuideUsbManager.handleIrUsbDeviceRequestPermission();
    }

    public void handleIrUsbDevice(){
        mGuideUsbManager.handleIrUsbDevice();
    }
    public void unRegistUsbPermissions(){
        mGuideUsbManager.unRegisterUsbPermissions();
    }

    //*********************************************************************************************************************
    // 扩展接口
    //*********************************************************************************************************************
    public abstract void initUsbManager(Context ctx);

    /**
     * Measures the gap between successive calls and keeps a running sum.
     */
    public void testCallHz() {
        currentTime = System.currentTimeMillis();
        dltaTimeSum += (currentTime - previewTime);
        callbackNum++;
        // Every 100th call it logs the mean gap and resets. For example, 100 gaps adding up to
        // 3300 ms log 33.
        if(0 == (callbackNum % 100)){
            Logger.d(this.getClass().getSimpleName(), "256 一百次平均时长 " + (dltaTimeSum/callbackNum));
            callbackNum = 0;
            dltaTimeSum = 0;
        }
        // Saved after the check so the next call measures from this one, including right after a
        // reset.
        previewTime = currentTime;
    }
    /**
     * Timing state for testCallHz only. These fields are plain longs, not volatile, so they assume
     * calls come from one thread.
     */
    private long currentTime = 0;
    private long previewTime = 0;
    private long callbackNum = 0;
    private long dltaTimeSum = 0;

}
