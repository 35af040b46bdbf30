/*
 * Holds the two analysers of one temperature-difference pair, filled one at a time through the
 * setters. reSetDiffTemp nulls both, so the view can reuse one working instance while it stores
 * separate copies of finished pairs.
 */
package com.selvino.mobileir.mobileirparts.home.model;

import com.valvatec.modules.analyser.inter.AnalysersInterface;

/**
 * Analyser差温
 */
public class AnalyserDeltaTemp {

    private AnalysersInterface analyserOne;
    private AnalysersInterface analyserOther;

    public AnalysersInterface getAnalyserOne() {
        return analyserOne;
    }

    public void setAnalyserOne(AnalysersInterface analyserOne) {
        this.analyserOne = analyserOne;
    }

    public AnalysersInterface getAnalyserOther() {
        return analyserOther;
    }

    public void setAnalyserOther(AnalysersInterface analyserOther) {
        this.analyserOther = analyserOther;
    }

    public void reSetDiffTemp(){
        this.analyserOne = null;
        this.analyserOther = null;
    }
}
