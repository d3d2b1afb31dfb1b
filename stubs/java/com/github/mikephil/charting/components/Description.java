// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), not served by any registry (JitPack only).
// The chart's description; only its shown/hidden switch is used, and it has no text here.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
