package com.bytedance.bdtracker;

public class InterceptorHolder {

    private static Interceptor<Runnable> interceptor;

    /**
     * Creates the checker lazily from the config class through its no-argument constructor; if
     * that fails, it retries on later calls and returns false until it succeeds.
     */
    public static boolean intercept(Runnable launchPage) {
        if (launchPage != null) {
            if (interceptor == null && SceneAd.getConfig() != null && SceneAd.getConfig().getLaunchPageChecker() != null) {
                try {
                    interceptor = SceneAd.getConfig().getLaunchPageChecker().newInstance();
                } catch (Exception ignored) {
                }
            }

            return interceptor != null && interceptor.intercept(launchPage);
        }

        return false;
    }
}
