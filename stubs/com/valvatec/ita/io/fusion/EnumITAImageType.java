// Stand-in for the maker's SDK enum com.valvatec.ita.io.fusion.EnumITAImageType: an image type of the IR/visible fusion library
package com.valvatec.ita.io.fusion;

public enum EnumITAImageType {}
