/*
 * Generic single-method supplier that returns a value of type T on each get() call.
 */
package com.bytedance.bdtracker;

public interface ValueSupplier<T> {

    T get();

}
