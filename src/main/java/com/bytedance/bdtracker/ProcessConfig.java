package com.bytedance.bdtracker;

import java.util.Arrays;
import java.util.List;

/**
 * Sub-processes (the part of the process name after ':') in which the ad SDK does not start.
 */
public class ProcessConfig {
    /** The keep-alive library's service process. */
    public static final List<String> EXCLUDED_PROCESSES = Arrays.asList("remote");
}
