// Stand-in for the scene-ad SDK's idiom quiz page (SDK not served): an empty page.
package com.obraren.sceneadsdk.idiom_answer;

import android.app.Activity;

public class IdiomAnswerActivity extends Activity {
}
