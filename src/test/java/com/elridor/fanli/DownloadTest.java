package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.business.download.apk.XmailiDownloadApkService;
import com.elridor.fanli.business.web.CommonWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The in-app web page's APK download: its confirmation, the download service and the install prompt. */
public class DownloadTest extends AppTestCase {
    @Test
    public void aConfirmedDownloadRunsToTheInstallPrompt() throws Exception {
        startApp();
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(app).getNextStartedService() != null) {
            // activities and services started before
        }
        ARouter.getInstance().build("/web/CommonWebViewPage").withString("html", server.baseUrl() + "web/game.html").navigation();
        CommonWebViewActivity web = follow(CommonWebViewActivity.class);
        // The page links to an APK: the WebView hands it to the page's download listener.
        shadowOf((WebView) web.findViewById(R.id.view_webview)).getDownloadListener().onDownloadStart(
                server.baseUrl() + "apk/game.apk", "", "", "application/vnd.android.package-archive", 3000);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.business_common_confirm_dialog_btn_b).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(XmailiDownloadApkService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(XmailiDownloadApkService.class, start).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.elridor.fanli.fileprovider/jdd_cache/xmaili/game.apk", install.getData().toString());
        // The server's bytes, all of them.
        byte[] apk = Files.readAllBytes(new File(app.getCacheDir(), "xmaili/game.apk").toPath());
        assertEquals(3000, apk.length);
        assertEquals((byte) 2999, apk[2999]);
    }

    @Test
    public void theDownloadedApkStaysInTheAppsOwnStorage() throws Exception {
        Robolectric.buildService(XmailiDownloadApkService.class, new Intent(XmailiDownloadApkService.ACTION_START)
                .putExtra("url", server.baseUrl() + "apk/game.apk").putExtra("apk_name", "game")).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Other apps can replace a file in shared storage before the installer reads it.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "xmaili/game.apk").exists());
        assertTrue(new File(app.getCacheDir(), "xmaili/game.apk").exists());
    }
}
