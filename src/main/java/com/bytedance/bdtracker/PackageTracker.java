package com.bytedance.bdtracker;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Packages whose download the SDK started, so their install can be told apart from others.
 */
public class PackageTracker {
    private static final PackageTracker INSTANCE = new PackageTracker();
    private final Set<String> packages = Collections.synchronizedSet(new HashSet<>());

    public static PackageTracker getInstance() {
        return INSTANCE;
    }

    public void addPackage(String packageName) {
        if (packageName != null) {
            packages.add(packageName);
        }
    }
}
