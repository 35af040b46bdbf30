/*
 * Helpers that fill native image and measurement parameter objects and build EXIF metadata for
 * saved infrared images. getDefaultImageParam stamps an ImageParam with the current device name,
 * local clock time and scaled temperature extremes, then resets the extreme positions and display
 * settings. coverImageMeasureToMeasureParam copies calibration and environment fields from an
 * ImageMeasure into a MeasureParam. structExif fills a single ExifParameter object, while
 * structExif2 and structExif3 return fifteen tag/value pairs keyed by Android ExifInterface tag
 * names. Each EXIF builder reads the app version through MainApp.context!! and stamps the current
 * time, so MainApp.context must be set before they run.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.media.ExifInterface
import com.valvatec.common.ManualDimmingStatus
import com.valvatec.devices.DeviceType
import com.valvatec.modules.coloredtape.Isotherm
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.db.GuideFile
import com.selvino.mobileir.mobileirparts.jni.ExifParameter
import com.selvino.mobileir.mobileirparts.jni.ImageMeasure
import com.selvino.mobileir.mobileirparts.jni.ImageParam
import com.selvino.mobileir.mobileirparts.jni.MeasureParam
import java.io.File
import java.util.Calendar

/**
 * JNI相关公用方法
 */

fun ImageParam.getDefaultImageParam(imageMaxT: Float, imageMinT: Float) {
    // Camera name is the enum constant name of the current device type, not a display label.
    camera = MainApp.deviceType.name

    // Calendar.getInstance uses the default time zone and locale, so the stamp is the device's
    // local wall-clock time when this runs.
    val calendar = Calendar.getInstance()
    year = calendar.get(Calendar.YEAR)
    month = calendar.get(Calendar.MONTH) + 1 // 日历月份是从0开始，所以这里要加1
    day = calendar.get(Calendar.DAY_OF_MONTH)
    hour = calendar.get(Calendar.HOUR_OF_DAY)
    minute = calendar.get(Calendar.MINUTE)
    second = calendar.get(Calendar.SECOND)

    // Temperatures are stored as integer tenths of a degree; toInt truncates toward zero, so 36.57
    // becomes 365 and -1.25 becomes -12.
    tmax = (imageMaxT * 10).toInt()
    tmin = (imageMinT * 10).toInt()

    // Positions of the extremes are not computed here and are reset to the origin.
    tmax_pos_x = 0
    tmax_pos_y = 0
    tmin_pos_x = 0
    tmin_pos_y = 0

    //以下是需要赋值的
    //颜色条需要
    palette_index = 2

    //等温线需要
    temp_max = -200
    temp_min = 1500
    important_level = 0
    // The isotherm type is stored by its value field but the dimming status by its enum ordinal,
    // so reordering ManualDimmingStatus changes what is written.
    iso_type = Isotherm.IsothermType.None.value
    manual_mapping = ManualDimmingStatus.Auto.ordinal
}


/**
 * Field-by-field copy with no conversion or validation; a field added to both classes must also be
 * added here or the MeasureParam keeps its previous value for it.
 */
fun MeasureParam.coverImageMeasureToMeasureParam(imageMeasure: ImageMeasure) {

    realTimeTs = imageMeasure.realTimeTs
    realTimeTfpa = imageMeasure.realTimeTfpa
    realTimeTlen = imageMeasure.realTimeTlen
    lastShutterTs = imageMeasure.lastShutterTs
    lastShutterTfpa = imageMeasure.lastShutterTfpa
    lastShutterTlen = imageMeasure.lastShutterTlen
    changRTfpgIndex = imageMeasure.changRTfpgIndex

    emiss = imageMeasure.emiss
    hum = imageMeasure.hum
    distance = imageMeasure.distance
    reflectT = imageMeasure.reflectT
    ks = imageMeasure.ks
    k0 = imageMeasure.k0
    k1 = imageMeasure.k1
    k2 = imageMeasure.k2
    k3 = imageMeasure.k3
    k4 = imageMeasure.k4
    k5 = imageMeasure.k5
    b = imageMeasure.b
    kf = imageMeasure.kf
    tref = imageMeasure.tref
    jwbLength = imageMeasure.jwbLength
    avgB = imageMeasure.avgB
    kj = imageMeasure.kj
}


//构造EXIF参数
fun structExif(): ExifParameter {
    val para = ExifParameter()
    para.ImageDescription = java.lang.String.valueOf(MainApp.deviceType.name) //设备名称
    para.Make = "Guide"
    para.Model = java.lang.String.valueOf(MainApp.deviceType.name)
    para.XResolution = 96 //图像水平方向分辨率96dpi
    para.YResolution = 96 //图像垂直方向分辨率96dpi
    para.ResolutionUnit = 2
    // MainApp.context!! throws NullPointerException if the application context has not been set
    // yet.
    para.Software = DensityUtils.getLocalVersionName(MainApp.context!!) //版本号
    para.Copyright = "GuideCopyright"
    para.DocumentName = ""
    para.GPSInfo = 1
    para.GPSVersion = "1.1"
    // The timestamp is taken when this method runs, not when the image was shot.
    para.DateTime = GuideDateUtils.guideFormatDate("yyyyMMdd_HHmmss")

    para.GPSLatitudeRef = "n"
    // Latitude is a fixed whole degree, so latDeg - latDeg is 0 and both minutes and seconds come
    // out as 0; the longitude steps below work the same way.
    val latDeg = Math.abs(31)
    para.GPSLatitudeD = latDeg //latitude deg
    val latMin = (latDeg - latDeg) * 60
    para.GPSLatitudeM = latMin //latitude min
    val latSec = (latMin - latMin) * 60.0f
    para.GPSLatitudeS = latSec.toDouble()
    para.GPSLongitudeRef = "e"
    val lonDeg = Math.abs(114)
    para.GPSLongitudeD = lonDeg //longi deg
    val lonMin = (lonDeg - lonDeg) * 60
    para.GPSLongitudeM = lonMin //longi min
    val lonSec = (lonMin - lonMin) * 60
    para.GPSLongitudeS = lonSec.toDouble() //longi sec
    para.GPSAltitudeRef = 0
    para.GPSAltitude = 0.0
    return para
}

/**
 * Returns an empty array when the file name has no dot; otherwise returns fifteen filled entries,
 * even though the array type allows nulls.
 */
fun structExif3(irFilePath: String, guideFile: GuideFile): Array<ExifUtil.ExifItem?> {
    val img_file = File(irFilePath)
    val img_name = img_file.name
    // indexOf finds any dot, while the split below uses the last one, so IR_001.jpg gives suffix
    // jpg and base IR_001, and a.tar.gz gives gz and a.tar.
    if (img_name.indexOf(".") < 0) {
        return arrayOf()
    }
    val suffix: String = img_name.substring(img_name.lastIndexOf(".") + 1)
    val img_name_no_suffix: String = img_name.substring(0, img_name.lastIndexOf("."))

    val img_md5_result: String = MD5Utils.md5(img_name_no_suffix)
    val img_file_size: Long = img_file.length()

    val img_handle_date: String = guideFile.name
    val img_shot_time: String = guideFile.shottime.toString()

    val img_type: Int = guideFile.type
    val img_storage_type: Int = guideFile.storage_type
    val img_palette: Int = (guideFile.palette ?: 0)
    val img_emiss: Int = (guideFile.emiss ?: 0)
    // toInt throws NumberFormatException when the text form of logoType or highlowType is not a
    // plain integer, which aborts the whole call.
    val img_logo_type: Int = java.lang.String.valueOf(guideFile.logoType).toInt()
    val img_highlow_type: Int = java.lang.String.valueOf(guideFile.highlowType).toInt()

    val img_measure_mode_type: Int = guideFile.measure_mode_type

    val img_devices_type: Int = guideFile.devices_type
    // devices_type is used as an ordinal into DeviceType.values(), so a value outside the enum's
    // range throws ArrayIndexOutOfBoundsException; the model comes from the stored record, not
    // from the device now in use.
    val img_model: String = DeviceType.values()[img_devices_type].nameStr

    // Coordinates are fixed positive values, so the GPS helpers get the same input on every call.
    val img_gps_longitude = Math.abs(114.0)
    val img_gps_latitude = Math.abs(31.0)

    // Slots 0 to 14 are each assigned below, so no entry is left null.
    val retArray = arrayOfNulls<ExifUtil.ExifItem>(15)
    retArray[0] = ExifUtil.ExifItem(ExifInterface.TAG_IMAGE_DESCRIPTION, img_model)
    retArray[1] = ExifUtil.ExifItem(ExifInterface.TAG_MAKE, "Guide")
    retArray[2] = ExifUtil.ExifItem(ExifInterface.TAG_MODEL, img_model)
    // Resolution values are passed as strings here, unlike the integer fields set in structExif.
    retArray[3] = ExifUtil.ExifItem(ExifInterface.TAG_X_RESOLUTION, "96")
    retArray[4] = ExifUtil.ExifItem(ExifInterface.TAG_Y_RESOLUTION, "96")
    retArray[5] = ExifUtil.ExifItem(ExifInterface.TAG_RESOLUTION_UNIT, "2")
    retArray[6] = ExifUtil.ExifItem(
        ExifInterface.TAG_SOFTWARE,
        DensityUtils.getLocalVersionName(MainApp.context!!)
    )
    retArray[7] = ExifUtil.ExifItem(ExifInterface.TAG_COPYRIGHT, "GuideCopyright")
    retArray[8] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_VERSION_ID, "1.1")
    retArray[9] =
        ExifUtil.ExifItem(ExifInterface.TAG_DATETIME, GuideDateUtils.guideFormatDate("yyyyMMdd_HHmmss"))
    retArray[10] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_LATITUDE_REF, GPS.latitudeRef(img_gps_latitude))
    retArray[11] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_LATITUDE, GPS.convert(img_gps_latitude))
    retArray[12] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_LONGITUDE_REF, GPS.longitudeRef(img_gps_longitude))
    retArray[13] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_LONGITUDE, GPS.convert(img_gps_longitude))
    retArray[14] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_ALTITUDE, "0.0")
    return retArray
}

/**
 * Same fifteen tags as structExif3, but description and model come from the device currently in
 * use, so no file or stored record is needed.
 */
fun structExif2(): Array<ExifUtil.ExifItem?> {
    val img_gps_longitude = Math.abs(114.0)
    val img_gps_latitude = Math.abs(31.0)
    val retArray = arrayOfNulls<ExifUtil.ExifItem>(15)
    retArray[0] = ExifUtil.ExifItem(ExifInterface.TAG_IMAGE_DESCRIPTION, MainApp.deviceType.name)
    retArray[1] = ExifUtil.ExifItem(ExifInterface.TAG_MAKE, "Guide")
    retArray[2] = ExifUtil.ExifItem(ExifInterface.TAG_MODEL, java.lang.String.valueOf(MainApp.deviceType.name))
    retArray[3] = ExifUtil.ExifItem(ExifInterface.TAG_X_RESOLUTION, "96")
    retArray[4] = ExifUtil.ExifItem(ExifInterface.TAG_Y_RESOLUTION, "96")
    retArray[5] = ExifUtil.ExifItem(ExifInterface.TAG_RESOLUTION_UNIT, "2")
    retArray[6] = ExifUtil.ExifItem(
        ExifInterface.TAG_SOFTWARE,
        DensityUtils.getLocalVersionName(MainApp.context!!)
    )
    retArray[7] = ExifUtil.ExifItem(ExifInterface.TAG_COPYRIGHT, "GuideCopyright")
    retArray[8] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_VERSION_ID, "1.1")
    retArray[9] =
        ExifUtil.ExifItem(ExifInterface.TAG_DATETIME, GuideDateUtils.guideFormatDate("yyyyMMdd_HHmmss"))
    retArray[10] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_LATITUDE_REF, GPS.latitudeRef(img_gps_latitude))
    retArray[11] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_LATITUDE, GPS.convert(img_gps_latitude))
    retArray[12] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_LONGITUDE_REF, GPS.longitudeRef(img_gps_longitude))
    retArray[13] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_LONGITUDE, GPS.convert(img_gps_longitude))
    retArray[14] = ExifUtil.ExifItem(ExifInterface.TAG_GPS_ALTITUDE, "0.0")
    return retArray
}
