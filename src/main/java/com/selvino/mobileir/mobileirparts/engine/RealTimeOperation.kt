/*
 * Lists the real-time recording and capture states, each paired with a Chinese description string
 * that is private to the enum.
 */
package com.selvino.mobileir.mobileirparts.engine

enum class RealTimeOperation(private val desc: String){
    /**
     * 开始录像
     */
    REAL_TIME_RECORD_START("开始录像"),
    /**
     * 录像中
     */
    REAL_TIME_RECORD_ING("录像中"),
    /**
     * 结束录像
     */
    REAL_TIME_RECORD_STOP("结束录像"),
    /**
     * 进入后台，录像中断
     */
    REAL_TIME_RECORD_PAUSE("进入后台，录像中断"),
    /**
     * 拍照
     */
    REAL_TIME_TAKEPIC_IR("拍照"),
    /**
     * 切换PIP后进行录像
     */
    REAL_TIME_RECORD_SURFACE_RECREATE("切换PIP后进行录像");
}
