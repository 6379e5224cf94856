// Stand-in for the scene-ad SDK's news home page (SDK not served): an empty page.
package com.obraren.sceneadsdk.news.home;

import android.app.Activity;

public class NewsHomeActivity extends Activity {
}
