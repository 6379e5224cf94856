/*
 * Holds one process-wide FoxVideoListener behind a lazily created singleton, so code that sets the
 * listener and code that reads it share one instance.
 */
package com.selbevia.midunovel.view.video.util;

import com.selbevia.midunovel.view.video.FoxVideoListener;

public class MagicUtil {

    private static volatile MagicUtil magicUtil;

    public static MagicUtil getInstance() {
        if (magicUtil == null) {
            synchronized (MagicUtil.class) {
                // The volatile field plus this second check inside the lock keep two threads that
                // call first at once from creating two instances.
                if (magicUtil == null) {
                    magicUtil = new MagicUtil();
                }
            }
        }
        return magicUtil;
    }

    /**
     * Unlike getInstance, this returns null until an instance exists.
     */
    public static MagicUtil getMagicUtil() {
        return magicUtil;
    }

    public static void setMagicUtil(MagicUtil magicUtil) {
        MagicUtil.magicUtil = magicUtil;
    }

    private FoxVideoListener mMagicVideoListener;

    public FoxVideoListener getMagicVideoListener() {
        return mMagicVideoListener;
    }

    public void setMagicVideoListener(FoxVideoListener magicVideoListener) {
        mMagicVideoListener = magicVideoListener;
    }
}
