// Stand-in for the scene-ad SDK's download confirmation page of a direct ad (extra "key_data": CommonAdDownloadInfo) (SDK not served): an empty page.
package com.obraren.sceneadsdk.zhike_ad.view;

import android.app.Activity;

public class ConfirmDownloadActivity extends Activity {
}
