/*
 * Holds the app's fixed values: temperature limits and scale factors, file-name prefixes, suffixes
 * and folder names, mode codes, settings keys, and a byte array that marks the end of a file.
 * Everything sits in one companion object, so callers read values as Constants.NAME without
 * creating an instance. The const vals are inlined into callers at compile time, while the
 * @JvmField members are real static fields. The only shared mutable state is TestPath, plus the
 * contents of that byte array.
 */
package com.valvatec.common

/**
 * 基础常量类
 * 这个类存放固定的常量，还有固定的文件头字节数组信息
 */
class Constants {
    /**
     * Each const val is copied into the calling code when it compiles, so changing a value here
     * has no effect on a caller until that caller is also recompiled.
     */
    companion object{
        //渲染图片的默认字体放大倍数
        const val DEFAULT_CUSTOM_SIZE = 24f

        //常规放大倍数
        const val DEFAULT_SCALE = 3.0f

        //不缩放
        const val DEFAULT_NO_SCALE =1f

        //点测温 最低显示-20度,最高150度
        const val MEASURE_MIN_TEMP = -20
        /**
         * Pairs with MEASURE_MIN_TEMP to form the -20 to 150 span for point readings.
         */
        const val MEASURE_MAX_TEMP = 150


        //ifr图片路径类型
        const val GUIDE_IMAGE_IFR_PATH_TYPE = 1
        //vis图片路径类型
        const val GUIDE_IMAGE_VIS_PATH_TYPE = 2
        //ifr视频路径类型
        const val GUIDE_VIDEO_IFR_PATH_TYPE = 3
        //vis视频路径类型
        const val GUIDE_VIDEO_VIS_PATH_TYPE = 4

        /**
         * The prefixes carry no separator. GUIDE_VIDEO_PREFIX is the only one that starts with an
         * underscore, so any other separator must be added by the code that builds the name.
         */
        const val GUIDE_IFR_PREFIX = "IMG"
        const val GUIDE_VIS_PREFIX = "VIS"
        const val GUIDE_VID_PREFIX = "VID"
        const val GUIDE_VIDEO_PREFIX = "_V"

        /**
         * Each suffix already includes its leading dot, so it can be appended directly to a base
         * name, as in "IMG" + ".jpg".
         */
        const val JPG_SUFFIX = ".jpg"
        const val MP4_SUFFIX = ".mp4"
        const val H264_SUFFIX = ".h264"

       // 最多分享照片
        const val MEDIA_SHARE_MAX = 9

        const val VIS_PATH = "VIS_PATH"
        @JvmField
        var TestPath = String()
        /**
         * This key string is unrelated to the value held in TestPath, despite the similar name.
         */
        const val TEST_PATH = "test_path"


        //数据交流包含的路径
        const val Y8_PATH="Y8"
        const val Y16_PATH="Y16"
        const val TempMatrix_PATH="TempMatrix"
        const val CURVE_PATH ="Curve"
        const val K_PATH="K"
        const val CUSTOM_PALETTE_PATH="Custom"
        const val ARM_UPDATE_PATH="ArmUpdate"

        /**
         * These suffixes also include the dot. K_FILE_NAME, ARM_PACKAGE_FILE_NAME and PALETTE_RAW
         * are complete file names rather than suffixes.
         */
        const val Y8_SUFFIX=".y8"
        const val Y16_SUFFIX=".y16"
        const val TempMatrix_SUFFIX=".temp"
        const val Curve_SUFFIX=".curve"
        const val MeasureParam_SUFFIX=".measureparam"
        const val Avg_SUFFIX=".avg"
        const val WENPIAO_PATH = "wenpiao"
        const val WENPIAO_SUFFIX = ".txt"
        const val K_FILE_NAME = "k.dat"
        const val ARM_PACKAGE_FILE_NAME="arm.bin"
        const val PALETTE_RAW="palette.raw"
        // 追加调色板文件名
        const val COLOR_TAPE_PNG="color_tape.png"

        const val HIGH_HUMAN_ALARM_TEMP=37.2f
        const val PAGE_SIZE = 2048 //串口传输包大小
        const val HZ=25
        // 红色色条温度范围
        const val RANGE_HUMAN=0



        const val EDITTYPE = "edittype"
        const val IFR_NAME = "ifr_name"
        const val PDF_FILE_PATH = "pdf_path"
        /**
         * Unlike IMAGE_SOURCE_PATH below, this folder name begins with a dot.
         */
        const val VIS_IMAGE_SOURCE_PATH=".VisSourceImage"
        //region 硬件参数
        //序列号长度
        const val SERIALNUMBER_LEN = 15
        //软件版本、硬件版本长度
        const val SERIALVERSION_LEN = 20

        const val INDUSTRY_LOW = 1
        const val INDUSTRY_HIGH = 2
        //endregion

        //文件结尾标识字节
        @JvmField
        val FILE_END_TYPE = byteArrayOf(0x7A,0x66,0x1F,0x61,0xD1.toByte(),0x79,0x80.toByte(),0x62,0x09,0x67,0x50,0x96.toByte(),0x6C,0x51, 0xF8.toByte(),0x55)

        const val IFR_PATH="IFR_PATH"
        const val LOCAL_DBFILE="LOCAL_DBFILE"

        const val IMAGE_SOURCE_PATH="SourceImage"
        const val IMAGE_TAKEPHOTE_PATH="TakePhote"
        const val IMAGE_TAKEPHOTECROP_PATH="TakePhoteCROP"
        const val VIDEO_SOURCE_PATH="SourceVideo"
        const val IMAGE_IFR_THUMBNAIL_PATH="ImageIfrThumbnail"
        /**
         * 2 * 1024 * 8 = 16384, which is eight times PAGE_SIZE (2048).
         */
        const val USB_READ_MAX_ONE_PAGE = 2 * 1024 * 8
        const val CURVE_LENGTH = 1700
        /**
         * 50 * 1024 = 51200.
         */
        const val LAGER_MAX_LENGTH = 50 * 1024 //50k

        /**自动聚焦调节模式编号*/
        const val AUTO_AF_VALUE = 0
        /**
         * AUTO_AF_VALUE and SET_AF_NEAR are both 0, and no focus code here is 2.
         */
        const val SET_AF_NEAR = 0
        const val SET_AF_FAR  = 1
        const val SET_AF_NEAR_ROUGH = 3
        const val SET_AF_FAR_ROUGH = 4
        const val SET_AF_NEAR_ATTENTIVE = 5
        const val SET_AF_FAR_ATTENTIVE = 6

        const val LEFT_BRACES="("
        const val RIGHT_BRACES=")"

        //图例中界限锚点值
        const val MinusOne = -1
        const val ZERO = 0
        const val ONE = 1
        const val TWO = 2
        /**
         * RefH has the same value as TWO.
         */
        const val RefH = 2
        /**
         * These are Floats, not Ints.
         */
        const val VISIBLE = 1f          //可视
        const val INVISIBLE = 0f       //不可见

        const val STORAGE_TYPE_EXTERNAL_SD = 0 //外置sd卡
        const val STORAGE_TYPE_INNER_SD =  1 //内置sd卡

        /**
         * The two media code sets reuse the same numbers: IMAGE and IFR are both 0, while
         * VIDEO_MP4 and VIS are both 1. Which pair applies depends on where the value is read.
         */
        const val MEDIA_TYPE_IMAGE = 0 //图片
        const val MEDIA_TYPE_VIDEO_MP4 = 1 //视频
        const val MEDIA_TYPE_IFR = 0 //IFR图片
        const val MEDIA_TYPE_VIS = 1 //VIS图片

        /**
         * These strings are storage keys. Renaming one makes values already saved under the old
         * key unreachable.
         */
        const val SP_KEY_ALARM_HUMAIN_HIGH_VALUE = "alarm_humain_high_value" //高体温告警值
        const val SP_KEY_ALARM_TEMP_LOW_VALUE = "alarm_temp_low_value" //低温告警值
        const val SP_KEY_ALARM_TEMP_HIGH_VALUE = "alarm_temp_high_value"//高温告警值

        const val SP_KEY_ALARM_LOW_SWITCH = "alarm_low_switch"//低温告警开关
        const val SP_KEY_ALARM_HIGH_SWITCH = "alarm_high_switch"//高温告警开关
        const val SP_KEY_ALARM_HUMAIN_HIGH_SWITCH = "alarm_humain_high_switch"//体温告警开关
        const val SP_KEY_ALARM_VOICE_SWITCH = "alarm_voice_switch"//语音报警开关

        const val SP_KEY_WATER_MARK_SWITCH = "water_mark_switch" //水印开关
        const val SP_KEY_MEASURE_SWITCH = "measure_switch" //测温开关
        const val SP_KEY_ORAGIN_ALARM_HUMAIN_HIGH_INDEX = "oragin_alarm_humain_high_index" //高体温模式索引

        const val SP_KEY_TEMP_UNIT_INDEX = "temp_unit_index"  //温度单位索引

        const val SP_KEY_TEMP_UNIT_CHANGE = "temp_unit_change"  //温度单位切换

        const val SP_KEY_EMISS_VALUE_INDEX = "emiss_value_index"  //发射率索引
        const val SP_KEY_EMISS_TYPE_INDEX = "emiss_type_index"  //发射率类型索引
        const val SP_KEY_LANGUAGE_INDEX = "temp_language_index"  //语言类型索引


        const val SP_KEY_ALBUM_SYNC_SWITCH = "album_sync_switch" //相册同步开关

        const val SP_KEY_BRIGHTNESS_PRECENT = "brightness_precent" //亮度
        const val SP_KEY_CONTRAST_PRECENT = "contrast_precent" //对比度


        const val SYS_LOG = "sys_log"
        const val SP_RESET_SWITCH = "sp_reset_switch"
        const val USER_SETTINGS_SP_XML_NAME = "com_selvino_mobileir"
        /**
         * The result codes 2 and 3 must stay distinct for a caller to tell the two results apart.
         */
        const val ANALYZE_ACTIVITY_RESULT_CODE = 2
        const val IMAGE_LOGO_RESULT_CODE = 3
        const val SP_KEY_FUSIONSCALE = "FusionScale"
        const val SP_KEY_FUSIONX = "FusionX"
        const val SP_KEY_FUSIONY = "FusionY"
        const val SP_KEY_FONT_BACK = "font_back" //1代表字体背景 0代表字体无背景
        const val SP_HOT_SPOT_TRACKING_SWITCH = "sp_hot_spot_tracking_switch" //热点跟踪开关



        // 色带开关信息存放
        const val SP_KEY_EQUAL_LINE_COLOR_TYPE: String = "equal_line_color_type"

        // 色带高温区色板索引信息存放
        const val SP_KEY_EQUAL_LINE_HIGHT_COLOR_INDEX = "equal_line_high_color_index"

        // 色带中间区色板索引信息存放
        const val SP_KEY_EQUAL_LINE_MIDDLE_COLOR_INDEX = "equal_line_middle_color_index"

        // 色带低温区色板索引信息存放
        const val SP_KEY_EQUAL_LINE_LOW_COLOR_INDEX = "equal_line_low_color_index"
    }
}
