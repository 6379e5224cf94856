// Stand-in for the scene-ad SDK's video news page (SDK not served): an empty page.
package com.obraren.sceneadsdk.news_video;

import android.app.Activity;

public class VideoNewsHomeActivity extends Activity {
}
