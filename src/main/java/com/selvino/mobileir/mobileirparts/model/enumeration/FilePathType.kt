package com.selvino.mobileir.mobileirparts.model.enumeration

/**
 * Callers pass ordinal as the path type, so reordering entries changes resolved paths.
 */
enum class FilePathType {
    IMAGE_SOURCE_PATH,// 红外照片
    VIS_IMAGE_SOURCE_PATH,// 可视照片
    VIDEO_SOURCE_PATH,// 视频
    CURVE_PATH,
    K_PATH,
    ARM_PATH,
    TempMatrix_PATH,
    Y16_PATH,// Y16 相关
    Y8_PATH,// Y8 相关
    WENPIAO_PATH,
    CUSTOM_PALETTE,
    SYS_LOG,
    TEST_PATH,
    IMAGE_IFR_THUMBNAIL_PATH,// 红外图像 缩略图
    PDF_PATH,
}
