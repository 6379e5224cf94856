/*
 * Integer constants shared through an interface, read by name.
 */
package com.bytedance.bdtracker;

public interface AdEventCodes {
	int code10102 = 10102;
	int code10103 = 10103;
	int code10129 = 10129;
}
