// Stand-in for the maker's SDK enum com.valvatec.devices.DeviceType: the camera models, each with the
// USB product name it reports (nameStr). The ordinal is stored in the database and in files, so the
// order stays; "+" marks the P models, whose names contain those of the base models.
package com.valvatec.devices;

public enum DeviceType {
    UNKNOW("UNKNOW"), ZX01A("ZX01A"), ZX01C("ZX01C"), CB360("CB360"), ZX10A("ZX10A"), ZX11A("ZX11A"),
    ZM04F("ZM04F"), ZM08A("ZM08A"), ZX05A_2S("ZX05A_2S"), ZX05A_2T("ZX05A_2T"), ZX05A_2SP("ZX05A_2S+"),
    ZX05A_2TP("ZX05A_2T+"), MobIR_2C("MobIR_2C"), MobIR_FUN("MobIR_FUN"), MobIR_FUN_3("MobIR_FUN_3"),
    MobIR_3C("MobIR_3C");

    private final String nameStr;

    DeviceType(String nameStr) { this.nameStr = nameStr; }

    public String getNameStr() { return nameStr; }
}
