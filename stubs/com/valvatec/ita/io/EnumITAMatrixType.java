// Stand-in for the maker's SDK enum com.valvatec.ita.io.EnumITAMatrixType: an option type of the native image library (no constant is named outside native code yet)
package com.valvatec.ita.io;

public enum EnumITAMatrixType {}
