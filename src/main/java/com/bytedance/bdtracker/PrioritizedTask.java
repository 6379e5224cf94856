/*
 * Abstract unit of work whose natural order is ascending by the order field, with public fields
 * for indexes, timing, retries and enablement. compareTo casts its argument, so comparing with any
 * other type throws ClassCastException. markStarted stores the current epoch seconds minus 5 in
 * priority.
 */
package com.bytedance.bdtracker;

public abstract class PrioritizedTask implements Comparable {
    /**
     * The enqueue time for a task.
     */
    public int priority;

    public int startIndex = -1;
    public int endIndex = -1;
    public int order = 0;
    public long startTime = 0;
    public String name;

    public boolean enabled = true;

    public int retryCount = 2;

    abstract public void run();

    abstract public void runAt(int index);

    @Override
    public int compareTo(Object o) {
        int a = this.order;
        int b = ((PrioritizedTask)o).order;
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public void markStarted() {
        priority = (int)(System.currentTimeMillis() / 1000) - 5;
    }
}
