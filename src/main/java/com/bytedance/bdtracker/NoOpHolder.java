/*
 * Declares an empty public class with no fields or methods.
 */
package com.bytedance.bdtracker;

public class NoOpHolder {

}
