// Stand-in for the maker's SDK enum com.valvatec.ita.io.EnumITAEqualLineType: isotherm kinds, in the app's EqualLine type order 0..4
package com.valvatec.ita.io;

public enum EnumITAEqualLineType { ITA_EQUAL_NONE, ITA_EQUAL_HIGH, ITA_EQUAL_LOW, ITA_EQUAL_HIGHLOW, ITA_EQUAL_MIDDLE }
