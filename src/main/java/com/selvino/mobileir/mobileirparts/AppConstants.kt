/*
 * Holds the app's shared compile-time constants in a companion object, so code reads them as
 * AppConstants.NAME without creating an instance. They cover temperature and distance bounds,
 * frame and face-detection sizes, human-measurement thresholds, preference file names and keys,
 * RxBus event tags, and small integer codes. Nothing here holds state or needs a call order.
 * Because each is a const val, its value is inlined where it is used, so changing one means
 * rebuilding the code that uses it.
 */
package com.selvino.mobileir.mobileirparts

class AppConstants {
    companion object {
        /**
         * MIN_TEMP and MAX_TEMP are Int bounds of 0 to 100. They are separate from
         * NORMARL_MIN_TEMP and NORMARL_MAX_TEMP, which are declared at the end of the object.
         */
        const val MIN_TEMP = 0
        const val MAX_TEMP = 100
        const val BASE = "MobIR"
        /**
         * HEIGHT is declared before WIDTH. Their product is 192 × 256 = 49,152.
         */
        const val HEIGHT = 192
        const val WIDTH = 256

        /**
         * Both distance bounds are Float, so 0.5f to 10f compares directly with Float inputs
         * without conversion.
         */
        const val MIN_DISTANCE = 0.5f
        const val MAX_DISTANCE = 10f

        const val RANGE_HUMAN = 0
        /**
         * HUMAIN_EMISS is typed Short rather than Int, so Int-based callers must convert it, for
         * example with toInt().
         */
        const val HUMAIN_EMISS: Short = 98

        /**
         * The four human thresholds nest. The 28 to 42 band lies inside the wider 20 to 50 band.
         */
        const val MEASURE_HUMAN_MAX_TEMP = (42.0).toFloat() // 大于这个温度时红色区域内就表示疑似发烧
        const val MEASURE_HUMAN_MIN_TEMP = (28.0).toFloat() // 小于这个温度时就不显示区域
        const val MEASURE_HUMAN_MAX_RANGE_TEMP = (50.0).toFloat() // 大于这个温度时红色区域内就表示疑似发烧
        const val MEASURE_HUMAN_MIN_RANGE_TEMP = (20.0).toFloat() // 小于这个温度时就不显示区域

        const val MinTempProportion = 1.02f // 最小温度在红色区域下边的占比，高亮度上遍的占比
        const val MaxTempProportion = 1.02f // 最大温度在红色区域上边的占比, 高亮度下边的占比

        /**
         * Each of these keys has a string value equal to its own name.
         */
        const val PIP = "PIP"
        const val IRI = "IRI"
        const val MIF = "MIF"
        const val AUTO_AF = "AUTO_AF"
        const val BOOT_ICON = "BOOT_ICON"
        const val INSTRUCTIONS_FOR_USE = "INSTRUCTIONS_FOR_USE"
        const val PICTURE_DETAILS = "PICTURE_DETAILS"


        const val DEFAULT_SCALE = 20
        const val VIS = "VIS"
        /**
         * 160 by 120 is a 4:3 ratio, the same as WIDTH by HEIGHT, since 256 / 192 = 4 / 3.
         */
        const val DETECT_FACE_WIDTH = 160// 人脸检测缩放的宽
        const val DETECT_FACE_HEIGHT = 120// 人脸检测缩放的高


        /**
         * MobIRTAG has the same value as BASE, so either name yields "MobIR".
         */
        const val MobIRTAG = "MobIR"


        /**
         * The first two are preference file names, and the four below them are keys.
         */
        const val USER_SETTINGS_SP_XML_NAME = "user_settings_sp_xml_name"
        const val USER_USER_SP_XML_NAME = "user_user_sp_xml_name"
        const val DOWN_LOAD_STATUS = "down_load_status"
        const val TEMPERATURE_ALARM_STATUS = "temperature_alarm_status"
        const val HIGH_TEMPERATURE_ALARM = "high_temperature_alarm"
        const val LOW_TEMPERATURE_ALARM = "low_temperature_alarm"


        const val PDF_HEADER_NAME = "PDF_HEADER_NAME"
        const val PDF_FOOTER_NAME = "PDF_FOOTER_NAME"
        const val PDF_TEMPLATE_SELECT_INDEX = "PDF_TEMPLATE_SELECT_INDEX"
        const val PDF_TEMPLATE_LOGO_SELECT_INDEX = "PDF_TEMPLATE_LOGO_SELECT_INDEX"


        const val ASSETS_PDFTEMPLATE_PNG_PATH = "pdf_template_png"
        const val ASSETS_REPORT_FORM_LOGO_PATH = "pdf_template_logo_png"

        //帐号在另一台设备登录的错误码
        const val ACCOUNT_CONFLICT = "account_conflict"


        const val MOBILE_TYPE = "mobile_type"
        const val LOGIN_TYPE = "login_type"

        const val YUN_NAME = "yun_name"
        const val YUN_VIDEO_NAME = "yun_video_name"
        const val YUN_ALBUM_NAME = "yun_album_name"
        const val YUN_NAMEV = "yun_namev"
        const val YUN_NAME_EXT = "yun_name_ext"
        const val YUN_NAME_MD5 = "yun_name_md5"

        const val YUN_GUIDE_FILE = "yun_guide_file"

        /**
         * These three codes are distinct Ints, 0, 1 and 2, so a when branch can tell them apart.
         */
        const val SERVER_STOP = 0//停止
        const val SERVER_START = 1//启动
        const val SERVER_EXIT = 2//退出

        const val INDUSTRY_LOW = 1 // 工业级 (0 正式版，1测试版)

        const val RXBUS_CHANGE_USB_TYPE = "rxbus_change_usb_type" //改变USB设别类型
        const val RXBUS_GET_USB_TYPE = "rxbus_get_usb_type" //获取USB设备类型

        const val RXBUS_CHANGE_RESET = "rxbus_change_reset" //改变RESET值

        const val RXBUS_LOADING_START = "rxbus_loading_start" //开始加载
        const val RXBUS_LOADING_END = "rxbus_loading_end" //结束加载

        /**
         * These Int values are paired with the string tags RXBUS_DETACHE_USB and
         * RXBUS_CHANGE_LAUNAGE below.
         */
        const val RXBUS_DETACHE_USB_VALUE = 0 //断开相机
        const val RXBUS_CHANGE_LAUNAGE_VALUE = 1 //改变语言


        const val RXBUS_DETACHE_USB = "rxbus_detache_usb" //断开相机
        const val RXBUS_CHANGE_LAUNAGE = "rxbus_change_launage" //改变语言

        /**
         * Matching uses the string value, and this value is "sence_mode", without the rxbus_
         * prefix carried by the name.
         */
        const val RXBUS_CHANGE_RESET_SENCE_MODE = "sence_mode"
        const val RXBUS_CHANGE_RESET_REFACTORY = "refactory" //恢复出厂设置

        /**
         * Ambient and reflected values each have three keys, suffixed c, f and k, while distance
         * and humidity have only one key each.
         */
        const val SP_KEY_AMBIENT_VALUE_INDEX_C = "sp_key_ambient_value_index_c"
        const val SP_KEY_AMBIENT_VALUE_INDEX_F = "sp_key_ambient_value_index_f"
        const val SP_KEY_AMBIENT_VALUE_INDEX_K = "sp_key_ambient_value_index_k"
        const val SP_KEY_REFLECTTEMP_VALUE_INDEX_C = "sp_key_reflecttemp_value_index_c"
        const val SP_KEY_REFLECTTEMP_VALUE_INDEX_F = "sp_key_reflecttemp_value_index_f"
        const val SP_KEY_REFLECTTEMP_VALUE_INDEX_K = "sp_key_reflecttemp_value_index_k"
        const val SP_KEY_DISTANCE_VALUE_INDEX = "sp_key_distance_value_index"
        const val SP_KEY_HUMIDITY_VALUE_INDEX = "sp_key_humidity_value_index"

        const val OPERATION_TYPE = "operation_type"
        const val OPERATION_TYPE_RESET = "operation_type_reset"
        const val OPERATION_TYPE_CHANGE = "operation_type_change"


        const val RXBUS_CHANGE_PARAM_TYPE = "rxbus_change_param_type"
        const val RXBUS_CHANGE_PARAM_TYPE_RESET = "rxbus_change_param_type_reset"
        const val RXBUS_CHANGE_PARAM_TYPE_SET_EMISS = "rxbus_change_param_type_set_emiss"
        /**
         * This key's value is "rxbus_change_param_type_ambient", without the "set_" part that its
         * name and its neighbours' values contain.
         */
        const val RXBUS_CHANGE_PARAM_TYPE_SET_AMBIENT = "rxbus_change_param_type_ambient"
        const val RXBUS_CHANGE_PARAM_TYPE_SET_REFLECT = "rxbus_change_param_type_set_reflect"
        const val RXBUS_CHANGE_PARAM_TYPE_SET_DISTANCE = "rxbus_change_param_type_set_distance"
        const val RXBUS_CHANGE_PARAM_TYPE_SET_HUMIDITY = "rxbus_change_param_type_set_humidity"
        const val RXBUS_CHANGE_PARAM_TYPE_SET_ISO = "rxbus_change_param_type_set_iso"
        const val RXBUS_CHANGE_PARAM_TYPE_SET_HUMAN_DIMMEN = "rxbus_change_param_type_set_human_dimmen"

        const val RXBUS_PASSWORD_CHANGE = "rxbus_password_change"
        const val RXBUS_LOADING_STATE = "rxbus_loading_state"



        /**
         * All four high-range human constants are Float.
         */
        const val HIGH_HUMAN_ALARM_TEMP = 37.2f //高档预警温度
        const val HIGH_HUMAN_NEAR_AREA = 2203.0f // 高档最近的有效区域
        const val HIGH_HUMAN_NEAR_FAR = 161.0f // 与有效区域的最远距离
        const val HIGH_HUMAN_EFFICIENT_TEMP = 25f // 有效区域温度


        const val ABOUT_INTERFACE = "ABOUT_INTERFACE"
        const val USER_DISCLAIMER = "USER_DISCLAIMER"

        const val MAIL_TYPE = "mail_type"

        const val SP_KEY_CAMERA_VOICE_SWITCH = "camera_voice_switch"


        /**
         * NORMARL_MIN_TEMP and NORMARL_MAX_TEMP span -40 to 2000, much wider than the 0 to 100 of
         * MIN_TEMP and MAX_TEMP.
         */
        const val NORMARL_MIN_TEMP = -40  //普通机芯的最低温度
        const val NORMARL_MAX_TEMP = 2000 //普通机芯的最高温度
    }
}
