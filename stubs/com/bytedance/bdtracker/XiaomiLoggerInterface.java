// Stand-in for the Xiaomi push SDK's logger interface (not served).
package com.bytedance.bdtracker;

public interface XiaomiLoggerInterface {
    void log(String content, Throwable t);

    void log(String content);

    void setTag(String tag);
}
