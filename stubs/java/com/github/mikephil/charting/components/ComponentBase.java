// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), not served by any registry (JitPack only).
// What every chart part has: whether it is shown, and its text colour and size (dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /** In dp, kept between 6 and 24. */
    public void setTextSize(float size) {
        mTextSize = Math.max(6f, Math.min(24f, size));
    }

    /**
     * Returns dp; the library's getter returns pixels.
     */
    public float getTextSize() {
        return mTextSize;
    }
}
