// Stand-in for Android-PickerView's WheelView 4.1.x (com.contrarywind), not served by any registry:
// the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
