/*
 * Displays a list of image URLs or paths full screen in a swipeable pager, starting at a chosen
 * page, with optional delete and save buttons. Inputs come from Intent extras and from the four
 * public fields that CompFullScreenViewActivity$$ARouter$$Autowired fills from the same Intent;
 * onCreate reads the type, then initViews builds the list, adapter and buttons in that order.
 * Saving goes through a loader callback that copies the image file into the configured save
 * folder, has the media scanner index it and reports the outcome by toast. Closing, from the up
 * button or back press, is routed through the adapter.
 */
package com.quavafen.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.fanli.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.d_2;
import com.quavafen.base.activity.BaseDialogActivity;
import com.quavafen.util.file.FileCopyUtil;
import com.quavafen.view.component.CompActionBar;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 全屏查看图片
 */
@Route(path = "/page/imagePage")
public class CompFullScreenViewActivity extends BaseDialogActivity {

    /**
     * KEY_POSITION shares the key "position" with the injected position field, so one extra feeds
     * both.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_ICON_PATH = "iconPath";
    public static final String KEY_ICON_PATH_JSON_ARRAY = "iconPath_jsonarray";
    public static final String KEY_HIDE_DEL_BUTTON = "hide_del_button";
    public static final String KEY_SHOW_SAVE_BUTTON = "show_save_button";
    public static final String KEY_ONLINE = "online";
    public static final String KEY_TYPE = "type";
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_ALTERNATE = 2;

    /**
     * Set once in onCreate from KEY_TYPE and handed to the adapter; it defaults to TYPE_DEFAULT.
     */
    private int type;

    private GalleryViewPager pager;
    private GalleryAdapter adapter;
    private CompActionBar actionBar;

    /**
     * Filled from the extra "iconList"; used as a JSON array string only when neither list extra
     * is present.
     */
    @Autowired
    public String iconList;

    @Autowired
    public String title;

    /**
     * Shows the save button when true, alongside the KEY_SHOW_SAVE_BUTTON extra.
     */
    @Autowired
    public boolean showSaveButton = false;

    /**
     * initViews overwrites this with KEY_POSITION or 0, so an injected value is replaced there.
     */
    @Autowired
    public int position = 0;

    private boolean hideDelButton;
    private boolean online;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_fullscreen_activity_view);
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_DEFAULT);
        initViews();
    }

    private void initViews() {
        actionBar = (CompActionBar) findViewById(cn.udesk.R.id.action_bar);
        actionBar.setUpToHomeClickOnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The up button closes through the adapter, the same path as back press.
                adapter.finishActivity();
            }
        });

        actionBar.setMenuItemDrawable(0);
        Intent intent = getIntent();
        // Defaults for a missing Intent: online, first page, delete button hidden and no image
        // list.
        online = true;
        position = 0;
        hideDelButton = true;
        ArrayList<String> list = null;
        if (intent != null) {
            online = intent.getBooleanExtra(KEY_ONLINE, true);
            position = intent.getIntExtra(KEY_POSITION, 0);
            hideDelButton = intent.getBooleanExtra(KEY_HIDE_DEL_BUTTON, true);
            list = getIconList();
        }

        pager = (GalleryViewPager) findViewById(R.id.fullscreen_pager);
        adapter = new GalleryAdapter(this, list);
        adapter.setOnline(online);
        adapter.setType(type);
        pager.setAdapter(adapter);

        // The start page is applied only when it fits the list: position 4 with three images
        // leaves the pager on page 0.
        if (list != null && position < list.size()) {
            pager.setCurrentItem(position);
        }

        Button delBtn = (Button) findViewById(R.id.fullscreen_pic_delete_button);
        // The delete button is hidden unless the extra is explicitly false; its listener is
        // attached either way.
        if (hideDelButton) {
            delBtn.setVisibility(View.GONE);
        }

        delBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapter.deleteCurrentItem();
            }
        });

        setupSaveButton();
        updateTitle();
    }

    private void updateTitle() {
        // Only the injected title is used; without it the action bar title is left untouched.
        if (!TextUtils.isEmpty(title)) {
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Picks the image list from the first source present: a string ArrayList under KEY_ICON_PATH,
     * then a JSON array string under KEY_ICON_PATH_JSON_ARRAY, then the injected iconList field.
     * Each JSON element becomes a string through optString, so ["a.jpg","b.jpg"] yields a two-item
     * list.
     */
    private ArrayList<String> getIconList() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        // The local iconList declared next shadows the field, which is why the field is reached as
        // this.iconList below.
        Log.d("CompFullScreenViewActiv", "iconList" + iconList);
        ArrayList<String> iconList = intent.getStringArrayListExtra(KEY_ICON_PATH);
        if (iconList == null) {
            String jsonArrayString;
            try {
                jsonArrayString = intent.getStringExtra(KEY_ICON_PATH_JSON_ARRAY);
                if (jsonArrayString == null) {
                    jsonArrayString = this.iconList;
                }
                // If parsing throws, the exception is printed and the method returns null, since
                // the local list is only assigned after a successful parse.
                JSONArray jsonArray = new JSONArray(jsonArrayString);
                if (jsonArray != null) {
                    iconList = new ArrayList<String>();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        iconList.add(jsonArray.optString(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return iconList;
    }

    /**
     * 设置保存按钮
     */
    private void setupSaveButton() {
        Intent intent = getIntent();
        // Either the Intent flag or the injected showSaveButton makes the button visible;
        // otherwise it keeps its layout state and gets no listener.
        if (intent != null && (intent.getBooleanExtra(KEY_SHOW_SAVE_BUTTON, false) || showSaveButton)) {
            final Button saveButton = (Button) findViewById(R.id.fullscreen_pic_save_button);
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        final String url = adapter.getCurrentItemUrl();
                        // A null or whitespace-only URL makes the tap do nothing.
                        if (url != null && !TextUtils.isEmpty(url.trim())) {
                            d_2.a().a(url, new com.nostra13.universalimageloader.core.d.a_2() {

                                @Override
                                public void a(String imageUri, View view) {
                                    // This callback only shows the loading indicator; the other
                                    // three each hide it first.
                                    showLoading();
                                }

                                @Override
                                public void b(String imageUri, View view) {
                                    hideLoading();
                                    // Posting through the button runs the toast on the UI thread
                                    // whatever thread the callback arrives on.
                                    saveButton.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), R.string.comp_fullscreen_activity_picture_save_failed, Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    });
                                }

                                @Override
                                public void a(String imageUri, View view, FailReason failReason) {
                                    hideLoading();
                                    saveButton.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), R.string.comp_fullscreen_activity_picture_save_failed, Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    });
                                }

                                @Override
                                public void a(String imageUri, View view, Bitmap loadedImage) {
                                    hideLoading();
                                    // A file is looked up from url; if it exists it is copied into
                                    // IMAGE_SAVE_DIR keeping its name, so a file named img1
                                    // becomes IMAGE_SAVE_DIR + separator + img1.
                                    File imageFile = com.nostra13.universalimageloader.b.a_2.a(url, d_2.a().f());
                                    if (imageFile.exists()) {
                                        String copyFileName = imageFile.getName();
                                        final String targetFileName = com.quavafen.config.AppConfig.Paths.IMAGE_SAVE_DIR
                                                + File.separator + copyFileName;
                                        FileCopyUtil.copyFile(imageFile
                                                .getAbsolutePath(), targetFileName);
                                        // The loading indicator returns while the media scanner
                                        // indexes the copy so other apps can see it; once the scan
                                        // completes, the success toast formats the target path
                                        // into its message.
                                        showLoading();
                                        MediaScannerConnection.scanFile(
                                                getApplicationContext(), new String[]{targetFileName},
                                                null, new MediaScannerConnection.OnScanCompletedListener() {

                                                    @Override
                                                    public void onScanCompleted(String path, Uri uri) {
                                                        hideLoading();
                                                        saveButton.post(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                String message = String.format(
                                                                        getString(R.string.comp_fullscreen_activity_picture_save_success), targetFileName);
                                                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                                                                        .show();
                                                            }
                                                        });
                                                    }
                                                });
                                    } else {
                                        // No file for the url means nothing was copied, so the
                                        // failure toast is shown.
                                        saveButton.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), R.string.comp_fullscreen_activity_picture_save_failed, Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back press also closes through the adapter instead of calling super.
        adapter.finishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item with a non-null title finishes the screen, and the event is still passed
        // to super.
        if (item != null)
            if (item.getTitle() != null)
                finish();

        return super.onOptionsItemSelected(item);
    }
}
