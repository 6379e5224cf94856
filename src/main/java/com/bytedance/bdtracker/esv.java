package com.bytedance.bdtracker;

/**
 * Row chosen in a top popup list.
 */
public interface esv {
    void a(int position);
}
