// Stand-in for the scene-ad SDK's base screen (SDK not served).
package com.obraren.sceneadsdk.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
