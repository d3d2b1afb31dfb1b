// Stand-in for Android-PickerView's WheelView 4.1.x (com.contrarywind), not served by any registry:
// told when the user has turned the wheel to a new item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
