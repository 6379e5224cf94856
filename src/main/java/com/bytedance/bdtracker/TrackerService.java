/*
 * Contract for a startable service that reports whether it is enabled, its error and its reporter.
 */
package com.bytedance.bdtracker;

public interface TrackerService
{
    void start();

    boolean isEnabled();

    Error getError();

    com.sigmob.sdk.base.d.d getReporter();
}
