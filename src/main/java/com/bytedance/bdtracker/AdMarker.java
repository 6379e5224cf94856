/*
 * Empty interface with no members; implementing it adds no methods.
 */
package com.bytedance.bdtracker;

public interface AdMarker {
}
