// Stand-in for the maker's SDK enum com.valvatec.infrared.io.PartEnumISPParamType: image-processing (ISP) settings of the ZX10A-family cameras (none named outside native code yet)
package com.valvatec.infrared.io;

public enum PartEnumISPParamType {}
