// Stand-in for the maker's SDK enum com.valvatec.modules.analyser.enumeration.AnalyserTempShowType: how an analyser shows its temperatures, looked up by the saved code (only code 0 is known).
package com.valvatec.modules.analyser.enumeration;

public enum AnalyserTempShowType { NONE }
