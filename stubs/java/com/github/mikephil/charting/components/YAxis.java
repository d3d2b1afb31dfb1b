// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), not served by any registry (JitPack only).
// A vertical axis (left or right of the chart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean inverted;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    /** Inverted puts the minimum at the top. */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }
}
