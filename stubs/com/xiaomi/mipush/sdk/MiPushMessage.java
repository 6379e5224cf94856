// Stand-in for the Xiaomi push SDK's message (not served): a notification message (passThrough 0),
// which the SDK shows with its title and description, or a pass-through one (1); content is its payload.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String title;
    private final String description;
    private final String content;
    private final int passThrough;

    public MiPushMessage(String title, String description, String content, int passThrough) {
        this.title = title;
        this.description = description;
        this.content = content;
        this.passThrough = passThrough;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public int getPassThrough() {
        return passThrough;
    }
}
