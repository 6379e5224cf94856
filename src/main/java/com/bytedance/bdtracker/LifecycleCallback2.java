/*
 * Callback contract with separate start and stop hooks; implementers supply both.
 */
package com.bytedance.bdtracker;

public interface LifecycleCallback2 {
  void onStop();

  void onStart();
}
