/*
 * Runs the app's process-wide setup and holds state shared by the whole process. attachBaseContext
 * applies a stored user locale before onCreate runs. onCreate then configures the image loader,
 * stores the system locale on early launches, and copies PDF template images from assets into the
 * app's PDF folder. The companion keeps the current and previous device type and scene, and many
 * predicates read them. It also holds the device config loaded by initDevice. The daoSession
 * getter opens the database once and reuses that session afterward.
 */
package com.selvino.mobileir.mobileirparts

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.StrictMode
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.valvatec.common.utils.Logger
import com.valvatec.devices.BaseDeviceConfig
import com.valvatec.devices.DeviceType
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.selvino.mobileir.mobileirparts.db.DaoMaster
import com.selvino.mobileir.mobileirparts.db.DaoSession
import com.selvino.mobileir.mobileirparts.db.dbhelper.MySqlLiteOpenHelper
import com.selvino.mobileir.mobileirparts.device.DeviceFactory
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager
import com.selvino.mobileir.mobileirparts.utils.AppLanguageUtils
import com.selvino.mobileir.mobileirparts.utils.DebuggerUtils
import com.selvino.mobileir.mobileirparts.utils.LocaleUtils
import com.selvino.mobileir.mobileirparts.utils.LoginHelper
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil
import java.io.File
import java.io.IOException

class MainApp :Application(){
    /**
     * Runs at construction, before attachBaseContext and onCreate, so getContext(), getMainApp()
     * and the companion's context and mainApp properties return this object from the earliest
     * point the process can reach them; they return null only if no MainApp has been created.
     */
    init {
        instance = this
    }

    private val TAG = "MainApp"

    /**
     * Inside the class the name context resolves to this private field, not to the companion's
     * context property; it is set in onCreate and passed to the ImageLoader builder and
     * downloader.
     */
    private var context: Context? = null

    private var mServerIntent: Intent? = null
    override fun onCreate() {
        super.onCreate()
        context = this
        // the live-view server that LogoActivity starts; onTerminate stops it
        mServerIntent = Intent().setClassName(this, "$packageName.server.ParseVideoServer")
        Logger.ForceDebug=true
        Log.d(TAG, "Application onCreate()")
        // On API 24 (N) and up, installs a VM policy built with no detections enabled, which
        // replaces whatever VM policy was active; below N the policy is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }

        val defaultDisplayImageOptions = DisplayImageOptions.createSimple()
        // Three loader threads at priority NORM_PRIORITY - 1 (5 - 1 = 4) take queued tasks
        // first-in first-out, and memory caching uses weak references and keeps one size per
        // image. The config must be passed to init before any ImageLoader display call.
        val config: ImageLoaderConfiguration = ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(WeakMemoryCache())
                .memoryCacheSize(4 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(BaseImageDownloader(context))
                .imageDecoder(BaseImageDecoder(true))
                .defaultDisplayImageOptions(defaultDisplayImageOptions)
                .build()
        ImageLoader.getInstance().init(config)

        //update locale
        if (getContext()?.let { UserinfoSpUtil.getFirstOpenComplete(it) }!!) {
            val sysLocale = LocaleUtils.getSystemLocale()
            val appLocale = LocaleUtils.getAppLocale(this)
            val userLocale = LocaleUtils.getUserSetLocale(this)
            Log.d(TAG,"sysLocale  $sysLocale")
            Log.d(TAG,"appLocale  $appLocale")
            Log.d(TAG,"userLocale  $userLocale")
        }else{
            val sysLocale = LocaleUtils.getSystemLocale()
            val language = sysLocale?.language?:""
            val country = sysLocale?.country?:""
            Log.d("language","language     $language"+"      country     "+ country)
            LoginHelper.setLocale(this,language,country)
        }

        // Check in this application, Debuggable whether opened or not.
        DebuggerUtils.checkDebuggableInNotDebugModel(this)

        Log.d(TAG, "Application onCreate() end")

        // The folder name is appended to getPdfPath's result with no separator added, so that
        // result must already end in one; the directory is created if missing before files are
        // copied into it.
        val targetPath2 = "${AppFilePathManager.getPdfPath(this)}" + "pdf_template_png"
        FileUtils.createOrExistsDir(targetPath2)
        val assetsPathList = assets.list("pdf_template_png")
        // take(1) limits the copy to at most the first name that assets.list returns, and a null
        // list skips the step. Each target is deleted first, so the asset copy replaces whatever
        // was on disk on every launch.
        assetsPathList?.take(1)?.forEach { templateName ->
            Log.d("assets", "pdf template =$templateName")
            val sourcePath = "pdf_template_png" + File.separator + templateName
            val desPath = "$targetPath2" + File.separator + templateName
            FileUtils.delete(desPath)
            OtherUtils.copyAssetsFile2TargetPath(sourcePath, desPath, getApplicationContext())
        }

        //pdf_template_logo
        val targetPath = "${AppFilePathManager.getPdfPath(this)}" + "pdf_template_logo_png"
        FileUtils.createOrExistsDir(targetPath)
        // Unlike the template folder, every entry is copied here, and the !! throws if assets.list
        // returns null for this folder.
        val assetsLogoPath = assets.list("pdf_template_logo_png")!!
        for (assetsPath in assetsLogoPath) {
            Log.d("assets", "assetsLogoPath=$assetsPath")
            val sourcePath = "pdf_template_logo_png" + File.separator + assetsPath
            val desPath = "$targetPath" + File.separator + assetsPath
            FileUtils.delete(desPath)
            OtherUtils.copyAssetsFile2TargetPath(sourcePath, desPath, getApplicationContext())
        }
    }
    /**
     * Called before onCreate. When a user locale is stored, the base context is wrapped by
     * AppLanguageUtils so resources resolve in that locale; otherwise the system context is used
     * unchanged.
     */
    override fun attachBaseContext(base: Context) {
        val userLocale = LocaleUtils.getUserSetLocale(base)
        super.attachBaseContext(if (userLocale != null) AppLanguageUtils.attachBaseContext(base, userLocale) else base)
    }

    /**
     * Scans the running processes for this pid and returns the name of the last match, or "" when
     * none matches.
     */
    private fun getCurrentProcessName(): String {
        var processName = ""
        val pid = android.os.Process.myPid()
        val am =
            applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in am.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    /**
     * Stops the service named by mServerIntent, which onCreate builds, before handing off to
     * super.onTerminate.
     */
    override fun onTerminate() {
        Log.d(TAG, "onTerminate")
        stopService(mServerIntent)
        super.onTerminate()
    }
    /**
     * NOType is the starting value of the previous-scene slot, so lastScenesType reads NOType
     * until scenesType is first assigned; the current scene starts as CommonType.
     */
    enum class ScenesType {
        CommonType,
        HumanBodyType,
        SightingType,
        NOType
    }

    companion object {
        /**
         * instance and every field below live in the companion, so they are shared across the
         * process rather than held per MainApp object.
         */
        private var instance: MainApp? = null

        /**
         * Filled by the daoSession getter on first access and reused afterward.
         */
        private var mDaoSession: DaoSession? = null

        @JvmStatic
        fun getContext(): Context? {
            return instance
        }

        fun getMainApp() :MainApp?{
            return instance
        }

        // Callers use both the property and the accessor form of these.
        val context: Context? @JvmName("contextValue") get() = instance
        val mainApp: MainApp? @JvmName("mainAppValue") get() = instance
        val deviceConfig: BaseDeviceConfig? @JvmName("deviceConfigValue") get() = baseDeviceConfig
        fun getVisCameraId() = visCameraId
        fun setVisCameraId(id: Int) { visCameraId = id }
        fun getRotateDegree() = rotateDegree
        fun setRotateDegree(degree: Int) { rotateDegree = degree }
        fun setDeviceSN(sn: String) { deviceSN = sn }
        fun setDeviceVersion(version: String) { deviceVersion = version }
        fun getDeviceType() = deviceType
        fun setDeviceType(type: DeviceType) { deviceType = type }
        fun getScenesType() = scenesType
        fun setScenesType(type: ScenesType) { scenesType = type }
        fun getLastScenesType() = lastScenesType
        /**
         * 可见光摄像头ID
         */
        @get:JvmName("visCameraIdValue") @set:JvmName("visCameraIdValue")
        var visCameraId: Int = 0

        /**
         * 旋转角度
         */
        @get:JvmName("rotateDegreeValue") @set:JvmName("rotateDegreeValue")
        var rotateDegree: Int = 1

        /**
         * 设备SN
         */
        @set:JvmName("deviceSNValue")
        var deviceSN: String = ""

        /**
         * Device type and scene each have a current and a previous slot. The setters below copy
         * the current value into the previous slot before overwriting it, so only one step of
         * history is kept.
         */
        private var mLastDeviceType: DeviceType = DeviceType.UNKNOW
        private var mDeviceType: DeviceType = DeviceType.UNKNOW
        private var mLastScenesMode: ScenesType = ScenesType.NOType
        private var mScenesMode: ScenesType = ScenesType.CommonType


        var start: Long = 0

        /**
         * Example: setting ZX01A and then ZX10A leaves deviceType at ZX10A and lastDeviceType at
         * ZX01A; assigning the same value twice makes both slots equal.
         */
        @get:JvmName("deviceTypeValue") @set:JvmName("deviceTypeValue")
        var deviceType: DeviceType
            get() {
                return mDeviceType
            }
            set(value) {
                mLastDeviceType = mDeviceType
                mDeviceType = value
            }

        /**
         * No explicit getter function shares this name, so its JVM accessor keeps the default
         * name.
         */
        val lastDeviceType: DeviceType
            get() {
                return mLastDeviceType
            }

        /**
         * Compares the stored type by equality, unlike the name-based checks further down.
         */
        fun isZX01AModule(): Boolean {
            return (DeviceType.ZX01A == mDeviceType)
        }

        /**
         * Keeps the same one-step history as deviceType: the value being replaced moves into
         * lastScenesType.
         */
        @get:JvmName("scenesTypeValue") @set:JvmName("scenesTypeValue")
        var scenesType: ScenesType
            get() {
                return mScenesMode
            }
            set(value) {
                    mLastScenesMode = mScenesMode
                    mScenesMode = value
            }

        @get:JvmName("lastScenesTypeValue")
        val lastScenesType: ScenesType
            get() {
                return mLastScenesMode
            }

        /**
         * 当前是否是观瞄模式
         */
        fun isSightingType(): Boolean {
            return scenesType == ScenesType.SightingType
        }

        /**
         * 当前是否是观瞄模式
         */
        fun isSightingType(scenesType: ScenesType): Boolean {
            return scenesType == ScenesType.SightingType
        }

        /**
         * Matching is by substring of enum identifiers, so a name containing ZX05A_2TP also
         * contains ZX05A_2T and passes this check as well as isZX05BModule.
         */
        fun isZX05AModule(name: String): Boolean {
            return if (name.contains(DeviceType.ZX05A_2T.name) || name.contains(DeviceType.ZX05A_2S.name)) {
                true
            } else {
                false
            }
        }

        fun isZX05BModule(name: String): Boolean {
            return if (name.contains(DeviceType.ZX05A_2TP.name) || name.contains(DeviceType.ZX05A_2SP.name)) {
                true
            } else {
                false
            }
        }

        /**
         * These no-argument forms compare the stored type by equality, so the P variants do not
         * count as ZX05A here.
         */
        fun isZX05AModule(): Boolean {
            return (mDeviceType == DeviceType.ZX05A_2T) || mDeviceType == DeviceType.ZX05A_2S
        }

        fun isZX05BModule(): Boolean {
            return (mDeviceType == DeviceType.ZX05A_2TP) || mDeviceType == DeviceType.ZX05A_2SP
        }

        fun isZX05AHumanMode(): Boolean {
            return (mDeviceType == DeviceType.ZX05A_2T)
        }

        fun isZX05BHumanMode(): Boolean {
            return (mDeviceType == DeviceType.ZX05A_2TP)
        }

        /**
         * True only when both the stored type and the stored scene match, so changing either one
         * through its setter changes the result.
         */
        fun isZX05AHumanScanMode(): Boolean {
            return (mDeviceType == DeviceType.ZX05A_2T) && (mScenesMode == MainApp.ScenesType.HumanBodyType)
        }

        fun isZX05BHumanScanMode(): Boolean {
            return (mDeviceType == DeviceType.ZX05A_2TP) && (mScenesMode == MainApp.ScenesType.HumanBodyType)
        }

        /**
         * Either ZX05A_2S or ZX05A_2T counts, but only in the CommonType scene.
         */
        fun isZX05ACommonMode(): Boolean {
            return ((mDeviceType == DeviceType.ZX05A_2S) && (mScenesMode == MainApp.ScenesType.CommonType)) || ((mDeviceType == DeviceType.ZX05A_2T) && (mScenesMode == MainApp.ScenesType.CommonType))
        }

        /**
         * Depends on the type alone, not on the scene.
         */
        fun isZX05ANightMode(): Boolean {
            return (mDeviceType == DeviceType.ZX05A_2S)
        }

        fun isZX05ANightModeSightingType(): Boolean {
            return (mDeviceType == DeviceType.ZX05A_2S) && (mScenesMode == MainApp.ScenesType.SightingType)
        }

        /**
         * Combines isYuvModule with the SightingType scene, so any of the four YUV types
         * qualifies.
         */
        fun isYuvNightModeSightingType(): Boolean {
            return (isYuvModule()) && (mScenesMode == MainApp.ScenesType.SightingType)
        }

        /**
         * 当前模式是否通用模式
         */
        fun isCommonScenes(): Boolean {
            return scenesType == ScenesType.CommonType
        }

        /**
         * Set by initDevice and cleared by clearDeviceConfig. It is read by getDeviceConfig,
         * deviceConfig and isSupportAF, and stays null until a device is initialised.
         */
        private var baseDeviceConfig: BaseDeviceConfig? = null
        fun isHumanBodyScenes(): Boolean {
            return scenesType== ScenesType.HumanBodyType
        }
        fun isHumanBodyScenes(scenesType:ScenesType): Boolean {
            return scenesType== ScenesType.HumanBodyType
        }

        fun isYuvModule(): Boolean {
            return (mDeviceType == DeviceType.MobIR_2C) ||
                    (mDeviceType == DeviceType.MobIR_FUN) ||
                    (mDeviceType == DeviceType.MobIR_FUN_3) ||
                    mDeviceType == DeviceType.MobIR_3C
        }
        /**
         * Returns false while no device config is loaded.
         */
        fun isSupportAF():Boolean{
            var deviceSupport= getDeviceConfig()?.isSupportAF?:false
            return deviceSupport
        }
        /**
         * Substring match: a name that contains MobIR_FUN_3 also contains MobIR_FUN, so both
         * checks hit, and either way the result is true.
         */
        fun isYuvModuleByName(name: String): Boolean {
            return (name.contains(DeviceType.MobIR_2C.name)) ||
                    (name.contains(DeviceType.MobIR_FUN.name)) || (name.contains(DeviceType.MobIR_FUN_3.name)) ||
                    (name.contains(DeviceType.MobIR_3C.name))
        }

        fun isCompleteModuleByName(name: String): Boolean {
            return (name.contains(DeviceType.ZX01A.name) || name.contains(DeviceType.ZX10A.name) || name.contains(DeviceType.ZM04F.name) || name.contains(DeviceType.ZX11A.name) || name.contains(DeviceType.ZX05A_2SP.name) || name.contains(DeviceType.ZX05A_2TP.name))
        }

        /**
         * Unlike isCompleteModuleByName, this compares nameStr values, not enum identifiers,
         * through contains, so any type whose nameStr includes one of these strings also counts.
         */
        fun isCompleteModule(): Boolean {
            return (mDeviceType.nameStr.contains(DeviceType.ZX10A.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX01A.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZM04F.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX11A.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX05A_2SP.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX05A_2TP.nameStr)
                    )
        }

        fun isAsicModule(): Boolean {
            return (mDeviceType.nameStr.contains(DeviceType.MobIR_2C.nameStr) || mDeviceType.nameStr.contains(DeviceType.MobIR_FUN.nameStr) || mDeviceType.nameStr.contains(
                DeviceType.MobIR_FUN_3.nameStr
            ) || mDeviceType.nameStr.contains(DeviceType.MobIR_3C.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX11A.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZM04F.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZM08A.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX05A_2S.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX05A_2T.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX05A_2SP.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX05A_2TP.nameStr))
        }

        /**
         * Uses the same list as isAsicModule() but tests it against a product name the caller
         * passes in.
         */
        fun isAsicModule(productName:String): Boolean {
            return (productName.contains(DeviceType.MobIR_2C.nameStr) || productName.contains(DeviceType.MobIR_FUN.nameStr) || productName.contains(
                DeviceType.MobIR_FUN_3.nameStr
            ) || productName.contains(DeviceType.MobIR_3C.nameStr) || productName.contains(DeviceType.ZX11A.nameStr) || productName.contains(DeviceType.ZM04F.nameStr) || productName.contains(DeviceType.ZM08A.nameStr) || productName.contains(DeviceType.ZX05A_2S.nameStr) || productName.contains(DeviceType.ZX05A_2T.nameStr) || productName.contains(DeviceType.ZX05A_2SP.nameStr) || productName.contains(DeviceType.ZX05A_2TP.nameStr))
        }

        fun isMCUModule(): Boolean {
            return (mDeviceType.nameStr.contains(DeviceType.ZX10A.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX01A.nameStr) || mDeviceType.nameStr.contains(DeviceType.CB360.nameStr))
        }

        fun isMCUModule(productName:String): Boolean {
            return (productName.contains(DeviceType.ZX10A.nameStr) || productName.contains(DeviceType.ZX01A.nameStr) || productName.contains(DeviceType.CB360.nameStr))
        }

        /**
         * Requires the sighting scene as well as a matching type, so outside SightingType it is
         * false for every device.
         */
        fun isSupportSetImageModule(): Boolean {
            return isSightingType() && (mDeviceType.nameStr.contains(DeviceType.ZX05A_2SP.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX11A.nameStr))
        }

        fun isTModule(): Boolean {
            return (mDeviceType.nameStr.contains(DeviceType.ZX05A_2T.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX05A_2TP.nameStr))
        }

        /**
         * 暗光设备
         */
        fun isSModule(): Boolean {
            return (mDeviceType.nameStr.contains(DeviceType.ZX11A.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX05A_2S.nameStr)) || mDeviceType.nameStr.contains(
                DeviceType.ZX05A_2SP.nameStr
            )
        }

        /**
         * c模组
         */
        fun isCModule(): Boolean {
            return (mDeviceType.nameStr.contains(DeviceType.ZX01A.nameStr) || mDeviceType.nameStr.contains(DeviceType.ZX10A.nameStr))
        }

        /**
         * Replaces any previous config with the one DeviceFactory returns for productName.
         */
        fun initDevice(productName: String) {
            baseDeviceConfig = DeviceFactory.getVersionConfig(productName)
        }

        fun getDeviceConfig(): BaseDeviceConfig? {
            return baseDeviceConfig
        }

        fun clearDeviceConfig() {
            baseDeviceConfig = null
        }

    /**
     * Despite its indentation, this and the members down to deviceTypeValueOf are inside the
     * companion object, so they are process-wide values; setisFlipy writes through MainApp.isFlipY
     * for that reason.
     */
    var moduleTP: String = ""
    @set:JvmName("deviceVersionValue")
    var deviceVersion: String = ""

    /**
     * Starts true, so isFlipy() returns true until setisFlipy changes it.
     */
    private var isFlipY: Boolean = true

    fun setisFlipy(isFlipY: Boolean) {
        MainApp.isFlipY = isFlipY
    }

    fun isFlipy(): Boolean {
        return isFlipY
    }

    /**
     * Readable anywhere but writable only inside the companion; starts false.
     */
    var innerMozuDevice: Boolean = false
        private set

    /**
     * Exposed through getIsSaveXData and setIsSaveXData; starts false.
     */
    private var isSaveXData: Boolean = false

    fun getIsSaveXData(): Boolean {
        return this@Companion.isSaveXData
    }

    fun setIsSaveXData(value: Boolean) {
        this@Companion.isSaveXData = value
    }


        /**
         * Reads the whole asset into memory just to report its byte length. It throws IOException
         * when the asset cannot be opened, and a NullPointerException if called before any MainApp
         * exists.
         */
        @Throws(IOException::class)
        fun getCurveLen():Int{
            val inputStream= instance!!.assets.open("curve-20_150_s_1.raw")
            return com.selvino.mobileir.mobileirparts.utils.FileUtils.inputStream2ByteArray(inputStream)!!.size
        }

        /**
         * Scans all DeviceType values in turn, comparing nameStr exactly rather than by substring,
         * and returns the first match, or null when none matches.
         */
        fun deviceTypeValueOf( strName:String):DeviceType?{
            for(deviceType in DeviceType.values() ){
                if(deviceType.nameStr==strName){
                    return deviceType
                }
            }
            return null
        }
    }

    /**
     * Builds a single DaoSession on first access by opening the writable database through
     * MySqlLiteOpenHelper, so that first call can do disk work. Later calls, from any MainApp
     * instance, return the session cached in the companion.
     */
    val daoSession: DaoSession?
        get() {
            if (mDaoSession == null) {
                val openHelper: MySqlLiteOpenHelper =
                    MySqlLiteOpenHelper(this, "guideir_mobileir_db", null)
                val db: SQLiteDatabase = openHelper.getWritableDatabase()
                mDaoSession = DaoMaster(db).newSession()
            }
            return mDaoSession
        }


}
