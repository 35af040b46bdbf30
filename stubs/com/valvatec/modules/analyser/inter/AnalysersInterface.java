// Stand-in for the maker's SDK interface com.valvatec.modules.analyser.inter.AnalysersInterface: one analyser (point, line, rectangle, ellipse) as the app reads and drives it; points are in the analyser space set by ManagerAnalyser.setContainViewInfo.
package com.valvatec.modules.analyser.inter;

import android.graphics.PointF;

import com.valvatec.modules.analyser.bean.AnalyserBean;
import com.valvatec.modules.analyser.enumeration.AnalyserType;

public interface AnalysersInterface {
    AnalyserType getType();
    String getTitle();
    boolean isSelect();
    void setSelected(boolean selected);
    AnalyserBean getAnalyserEntity();
    /** Takes the entity's temperatures and points of max / min; redraws when refresh. */
    void setAnalyserEntity(AnalyserBean bean, boolean refresh);
    /** Measuring range: values outside it are shown as beyond the range. */
    void setMaxMin(float max, float min);
    /** Every whole pixel the analyser covers. */
    PointF[] getAllPoints();
    /** The points defining the shape (point; line ends; opposite corners of the box). */
    PointF[] getPositionPoint();
    PointF getCentrePoints();
    void move(float dx, float dy);
    void endMove();
    boolean isAreaDimmingOpen();
    void setAreaDimmingOpen(boolean open);
    void setAutoTemp(boolean autoTemp);
    void setAutoDimm(boolean autoDimm);
}
