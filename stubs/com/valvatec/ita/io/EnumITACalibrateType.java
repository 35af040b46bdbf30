// Stand-in for the maker's SDK enum com.valvatec.ita.io.EnumITACalibrateType: user calibration kinds (far/near, K-factor/B offset)
package com.valvatec.ita.io;

public enum EnumITACalibrateType { ITA_FAR_KF_MANUAL, ITA_FAR_B_MANUAL, ITA_NEAR_KF_MANUAL, ITA_NEAR_B_MANUAL }
