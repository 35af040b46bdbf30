/*
 * Maps a device name to its DeviceType or to a new configuration object for that model. Both
 * lookups scan DeviceType.values() in declaration order and stop at the first entry whose nameStr
 * or enum name matches. getVersionConfig ignores case and throws when nothing fits, while
 * getDeviceType compares exactly and returns null.
 */
package com.selvino.mobileir.mobileirparts.device

import com.valvatec.devices.BaseDeviceConfig
import com.valvatec.devices.DeviceType

class DeviceFactory {
    companion object {

        /**
         * The return inside the inline forEach leaves the whole function, so "zx10a" matches ZX10A
         * by its enum name and yields a new MobIRZX10AConfig.
         */
        fun getVersionConfig(name: String?): BaseDeviceConfig {
            DeviceType.values()
                .forEach {
                    if (name.equals(it.nameStr, false) || name.equals(it.name, false)) {
                        when (it) {
                            DeviceType.MobIR_2C -> return MobIR2CConfig()
                            DeviceType.MobIR_FUN -> return MobIRFUNConfig()
                            DeviceType.MobIR_FUN_3 -> return MobIRFun3Config()
                            DeviceType.MobIR_3C -> return MobIR3CConfig()
                            DeviceType.ZX01A, DeviceType.ZX01C, DeviceType.CB360 -> return MobIRZX01AConfig()
                            DeviceType.ZX10A -> return MobIRZX10AConfig()
                            DeviceType.ZX11A -> return MobIRZX11AConfig()
                            DeviceType.ZX05A_2SP -> return MobIR2SPlusConfig()
                            DeviceType.ZX05A_2TP -> return MobIR2TPlusConfig()
                            DeviceType.ZX05A_2S -> return MobIRZX05A2SConfig()
                            DeviceType.ZX05A_2T -> return MobIRZX05A2TConfig()
                            else -> throw Exception("device unknow ：${it.nameStr}")
                        }
                    }
                }
            // Thrown for a null name and also for any non-null name that matches no entry.
            throw Exception("devices  should not be null !")
        }

        fun getDeviceType(name: String): DeviceType? {
            DeviceType.values().forEach { type ->
                if (name == type.nameStr || name == type.name) {
                    return type
                }
            }
            return null
        }
    }
}
