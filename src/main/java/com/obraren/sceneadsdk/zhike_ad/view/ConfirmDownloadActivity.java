package com.obraren.sceneadsdk.zhike_ad.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.bdtracker.ZhikeDownloadManager;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.launch.strategy.data.CommonAdDownloadInfo;

/**
 * A direct ad's download confirmation (extra "key_data": the app to download): shows the app's
 * name; confirm starts its download, as AdDownloadLaunchHandler would without asking, and closes;
 * cancel closes.
 */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_zhike_confirm_download_activity);
        CommonAdDownloadInfo info = (CommonAdDownloadInfo) getIntent().getSerializableExtra("key_data");
        if (info == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.confirm_download_app_name)).setText(info.getAppName());
        findViewById(R.id.confirm_download_ok).setOnClickListener(v -> {
            ZhikeDownloadManager.getInstance(this).startDownloadTask(info.getDownloadUrl(), info.getAppName(),
                    info.getPackageName(), info.isNeedNotify());
            finish();
        });
        findViewById(R.id.confirm_download_cancel).setOnClickListener(v -> finish());
    }
}
