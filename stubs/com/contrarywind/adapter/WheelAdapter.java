// Stand-in for the com.contrarywind wheel library (not served by any registry): the items a
// com.contrarywind.view.WheelView shows (their toString()).
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
