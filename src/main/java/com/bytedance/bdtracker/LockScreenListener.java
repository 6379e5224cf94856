package com.bytedance.bdtracker;

/**
 * Host hook of the lock screen that LockScreenManager keeps; the host of this build sets none.
 */
public interface LockScreenListener {
}
