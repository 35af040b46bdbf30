package com.selvino.mobileir.mobileirparts.pdf

/**
 * min and max bound the displayed value. reservedBits is the decimal places kept and sendBits the
 * factor tied to the sent value, both per parameter.
 */
enum class ParamsRange(
        val min: Int,   // 展示范围
        val max: Int,   // 展示范围
        val reservedBits: Int,// 保留小数位数
        val defaltUnit: String,// 默认单位
        val sendBits: Float // 发送的比特位
) {
    ParameterEmissivity(1, 100, 100, "", 100f),//发射率
    ParameterDistance(1, 10000, 10, "m", 10f),//距离
    ParameterAtmosphericTemperature(-40, 2500, 1, "%", 1f),//大气温度
    ParameterHumidity(0, 100, 1, "%", 1f),//湿度
    ParameterReflectTemp(-40, 2500, 1, "℃", 100f),//反射温度
    ParameterTransmittance(0, 100, 1, "%", 1f),//透过率
    ParameterAmbient(-40, 2000, 1, "℃", 1f),//红外传感器温度
    ParameterDewPoint(0, 100, 1, "", 1f),//露点温度 0~100

    ParameterEquleLine(0, 100, 10, "", 10f),//等温线


    ParameterTemp(-40, 2500, 1, "℃", 10f),//人体温度
    ParameterAmbientTemp(-40, 2500, 1, "℃", 100f),//环境温度
    AuParameterDistance(1, 2000, 10, "m", 10f),//距离
    AuParameterDBRange(1, 2000, 10, "dB", 10f),//dB 量程
}
