// Stand-in for the maker's SDK enum com.valvatec.modules.analyser.enumeration.AnalyserAlarmType: alarm kind of an analyser, looked up by the saved code (only code 0, no alarm, is known).
package com.valvatec.modules.analyser.enumeration;

public enum AnalyserAlarmType { NONE }
