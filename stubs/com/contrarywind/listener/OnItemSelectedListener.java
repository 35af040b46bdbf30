// Stand-in for the com.contrarywind wheel library (not served by any registry): told the index a wheel
// settles on after the user scrolls it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
