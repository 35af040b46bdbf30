// Stand-in for the maker's SDK enum com.valvatec.modules.analyser.enumeration.AnalyserType: analyser shapes and the type codes saved for them.
package com.valvatec.modules.analyser.enumeration;

public enum AnalyserType {
    POINT(1), RECT(2), ELLIPSE(3), LINE(4), POLYGON(7);

    private final int type;

    AnalyserType(int type) { this.type = type; }

    public int getType() { return type; }
}
