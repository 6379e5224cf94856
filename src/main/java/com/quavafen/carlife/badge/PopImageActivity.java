/*
 * Popup activity that shows the image named by EXTRA_IMAGE_URI and fades in and out. Tapping the
 * image passes EXTRA_LAUNCH_PARAMS to IntentLauncher and closes the popup; tapping the close view
 * just closes it. A missing intent or an empty image URI finishes the activity at once, without
 * binding any views.
 */
package com.quavafen.carlife.badge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elridor.fanli.R;
import com.nostra13.universalimageloader.core.b.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.launch.IntentLauncher;
import com.quavafen.utils.display.DimenUtils;

public class PopImageActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * BadgeManager.showPopImage fills both extras when it starts this activity.
     */
    public static final String EXTRA_IMAGE_URI = "image_uri";
    public static final String EXTRA_LAUNCH_PARAMS = "launch_params";

    private DisplayImageOptions imageOptions;//图片显示配置信息
    private ImageView imageView;//展示的图片。
    private ImageView closeView;//关闭Dialog按钮
    private String launchParams;//点击跳转的参数。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fade pair for the entering transition; finish applies the same pair when
        // leaving.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        setContentView(R.layout.pop_image_layout);

        setupViews();
    }


    private void setupViews() {
        if (getIntent() == null) {
            finish();
        } else {
            String imageUri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
            // onCreate carries on after this finish, but nothing else is set up, so the popup
            // closes without showing.
            if (TextUtils.isEmpty(imageUri)) {
                finish();//退出当前Activity。
            } else {

                // This can be null; it is passed to IntentLauncher unchanged when the image is
                // tapped.
                launchParams = getIntent().getStringExtra(EXTRA_LAUNCH_PARAMS);

                imageOptions = new DisplayImageOptions.Builder()
                        .b(true)
                        .d(true)
                        .a(new d(DimenUtils.dp2px(4.0F)))
                        .build();

                // Both views come from pop_image_layout, and this activity handles their clicks in
                // onClick by matching view ids.
                imageView = (ImageView) findViewById(R.id.pop_image);
                imageView.setOnClickListener(this);

                closeView = (ImageView) findViewById(R.id.pop_image_close);
                closeView.setOnClickListener(this);

                //设置图片显示内容。
                ImageLoader.getInstance().displayImage(imageUri, imageView, imageOptions);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pop_image: {
                //打开相应的界面

                IntentLauncher.launch(getApplicationContext(), launchParams);

                finish();
                break;
            }

            case R.id.pop_image_close: {
                //退出当前Activity。
                finish();
                break;
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition right after super.finish replaces the default exit
        // animation with the fade.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        // Drops the option and view references once finishing; this class does not read them
        // afterward.
        imageOptions = null;
        imageView = null;
        closeView = null;
    }

}
