package com.bytedance.bdtracker;

/** A reward request held back until the user has earned it (e.g. a double after the reward video). */
public interface RedPacketTaskBase {
    void execute(TaskCallback callback);
}
