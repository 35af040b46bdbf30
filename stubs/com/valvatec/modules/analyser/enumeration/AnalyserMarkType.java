// Stand-in for the maker's SDK enum com.valvatec.modules.analyser.enumeration.AnalyserMarkType: which of max, min and average an analyser marks; the saved code is the ordinal.
package com.valvatec.modules.analyser.enumeration;

public enum AnalyserMarkType {
    NONE, HIGH, LOW, AVG, HIGH_LOW, HIGH_AVG, LOW_AVG, HIGH_AVG_LOW;

    public int getType() { return ordinal(); }
}
