// Stand-in for the Tuia "Fox" ad SDK's string helpers (not served): what ListenerManager calls.
package com.selbevia.midunovel.view.video.util;

public class CommonUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
