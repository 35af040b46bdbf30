/*
 * A two-argument callback that returns nothing, so any result comes back only through side
 * effects.
 */
package com.valvatec.infrared.temp.interfaces;

public interface Fun2<T, V> {
    void run (T first, V second);
}
