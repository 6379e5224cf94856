/*
 * Entry page that opens MainActivity unless the static shouldStartMain flag was cleared
 * beforehand, then calls LaunchTransition.a and finishes, so it never stays on screen.
 */
package com.elridor.fanli.module.launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.bdtracker.LaunchTransition;
import com.elridor.fanli.module.main.MainActivity;

public class LaunchActivity extends AppCompatActivity {
    public static boolean shouldStartMain = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldStartMain) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Resetting here means a cleared flag suppresses only one launch; the next onCreate opens
        // MainActivity again.
        shouldStartMain = true;
        LaunchTransition.a(this);
        finish();
    }
}
