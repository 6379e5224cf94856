/*
 * Pairs registering a Callback2 listener with a later unregister.
 */
package com.bytedance.bdtracker;

public interface Registrar {
    void register(Callback2 callback2);
    void unregister();
}
