/*
 * Shows a dialog-styled screen with a title, HTML content in a WebView and an action button, all
 * taken from Intent string extras. Tapping the background, the close view or the action button
 * only closes it, with a fade on entry and exit.
 */
package com.quavafen.carlife.violate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.quavafen.base.activity.BaseActivity;

public class DialogActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_TITLE = "key_title";

    public static final String KEY_CONTENT = "key_content";

    public static final String KEY_ACTION = "key_action";

    public static final String KEY_TYPE = "key_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        setContentView(R.layout.dialog_layout);

        Intent intent = getIntent();
        // Without an Intent there is nothing to show, so the screen closes at once.
        if (intent != null) {
            String title = intent.getStringExtra(KEY_TITLE);
            String content = intent.getStringExtra(KEY_CONTENT);
            String action = intent.getStringExtra(KEY_ACTION);

            findViewById(R.id.layout).setOnClickListener(this);
            findViewById(R.id.close).setOnClickListener(this);

            ((TextView) findViewById(R.id.title)).setText(title);
            ((WebView) findViewById(R.id.webView)).loadData(content, "text/html; charset=UTF-8", null);

            TextView tv = (TextView) findViewById(R.id.action);
            tv.setText(action);
            tv.setOnClickListener(this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // All three clickable views end in finish(); the action button does nothing beyond
        // closing.
        switch (v.getId()) {
        case R.id.layout:
        case R.id.close: {
            finish();
            break;
        }
        case R.id.action: {
            finish();
            break;
        }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

}
