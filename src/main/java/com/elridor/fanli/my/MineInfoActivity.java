/*
 * Shows the logged-in user's profile (avatar, nickname and phone) and the cache size, and lets the
 * user change the avatar or nickname, clear the cache, or log out. Changes and logout go to the
 * AccountManager singleton, which reports results as messages to the Handler that is registered in
 * onCreate and removed in onDestroy. That handler hides the progress dialog, then refreshes the
 * views or closes the screen. Changing the avatar chains activity results: a gallery pick (request
 * 3) or a camera shot (request 2) leads to a crop (request 4). The crop's output file, named in
 * iconPath across that chain and across recreation, is then uploaded.
 */
package com.elridor.fanli.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elridor.fanli.R;
import com.elridor.fanli.util.CachePaths;
import com.elridor.fanli.util.ProgressHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.quavafen.account.bean.UserInfo;
import com.quavafen.account.manager.AccountManager;
import com.quavafen.base.net.NetErrorHandler;
import com.quavafen.config.Constants;
import com.quavafen.imagechoose.ImageChooser;
import com.quavafen.util.device.DimenUtils;
import com.quavafen.util.device.UriUtils;
import com.quavafen.util.file.FileUtils;

import java.io.File;

public class MineInfoActivity extends AppCompatActivity implements android.view.View.OnClickListener {

    /**
     * Request code for NickActivity; onActivityResult reads the "nick" extra from its result and
     * submits it as the new nickname.
     */
    private static final int REQUEST_NICK = 17;

    private Handler handler;

    private DisplayImageOptions imageOptions;

    private UserInfo userInfo;

    /**
     * File path of the current camera shot or crop output. It must survive between launching an
     * external activity and receiving its result, so it is saved in onSaveInstanceState and
     * restored in onCreate.
     */
    private String iconPath;

    /**
     * Assigned only in refreshUserInfo when a user is present, so showCacheSize shows nothing
     * until a user has been loaded.
     */
    private TextView cacheView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_info_activity_layout);
        initViews();
        initHandler();
        restoreIconPath(savedInstanceState);
        // Runs after initViews so that cacheView has already been looked up; with no logged-in
        // user, cacheView stays null and no size is shown.
        long cacheSize = CachePaths.getCacheSize();
        showCacheSize(cacheSize);
    }

    private void initHandler() {
        // Receives the results of account operations; every case except the last hides the
        // progress dialog that was shown before the request.
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    // Failure only shows a toast; the displayed profile is left as it was.
                    case 11015:
                        ProgressHelper.hideProgress(MineInfoActivity.this);
                        Toast.makeText(getApplicationContext(), R.string.mine_info_activity_update_error,
                                Toast.LENGTH_SHORT).show();
                        break;
                    // Success re-reads the user from AccountManager so the changed value is shown;
                    // the next case below handles its code the same way.
                    case 11012:
                        ProgressHelper.hideProgress(MineInfoActivity.this);
                        refreshUserInfo();
                        Toast.makeText(getApplicationContext(), R.string.mine_info_activity_update_success,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 11013:
                        ProgressHelper.hideProgress(MineInfoActivity.this);
                        // The error object from the message is passed on for NetErrorHandler to
                        // report.
                        NetErrorHandler.handleError(getApplicationContext(), msg.obj);
                        break;
                    case 11014:
                        ProgressHelper.hideProgress(MineInfoActivity.this);
                        refreshUserInfo();
                        Toast.makeText(getApplicationContext(), R.string.mine_info_activity_update_success,
                                Toast.LENGTH_SHORT).show();
                        break;
                    // A successful logout closes this screen; the failure case below keeps it
                    // open.
                    case 11010:
                        ProgressHelper.hideProgress(MineInfoActivity.this);
                        Toast.makeText(getApplicationContext(),
                                R.string.mine_info_activity_loginout_success_tips, Toast.LENGTH_SHORT).show();
                        MineInfoActivity.this.finish();
                        break;
                    case 11011:
                        ProgressHelper.hideProgress(MineInfoActivity.this);
                        Toast.makeText(getApplicationContext(),
                                R.string.mine_info_activity_loginout_fail_tips, Toast.LENGTH_SHORT).show();
                        break;
                    // Refreshes the views without touching the progress dialog and without showing
                    // a toast.
                    case 11016:
                        refreshUserInfo();
                        break;
                }
            }
        };

        // Paired with removeCallbackHandler in onDestroy.
        AccountManager.getInstance().addCallbackHandler(handler);
    }

    private void initViews() {
        // The displayer draws the avatar as a circle with a white border 1dp wide, converted to
        // pixels.
        imageOptions = new DisplayImageOptions.Builder().d(R.drawable.default_avatar)
                .c(R.drawable.default_avatar).b(R.drawable.default_avatar)
                .displayer(new CircleBitmapDisplayer(Color.WHITE, DimenUtils.dipToPx(1.0f)))
                .b(true).d(true).build();

        // Back
        findViewById(R.id.back).setOnClickListener(this);
        // Loginout
        findViewById(R.id.logout).setOnClickListener(this);

        // Binds the views that depend on the user; back and logout stay clickable even when no
        // user is loaded.
        refreshUserInfo();
    }

    private void showLogoutDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.mine_info_activity_loginout_dialog_title);
        builder.setMessage(R.string.mine_info_activity_loginout_dialog_message);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The progress dialog stays until the handler receives the logout success or
                // failure message.
                ProgressHelper.showProgress(MineInfoActivity.this);
                AccountManager.getInstance().logout();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showClearCacheDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.settings_dialog_cleancache_title);
        builder.setMessage(R.string.settings_dialog_cleancache_message);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The size returned by clearCache is shown at once instead of being measured
                // again.
                long size = CachePaths.clearCache();
                showCacheSize(size);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Does nothing when no user is loaded.
     */
    protected void onAvatarClick() {
        if (userInfo != null) {
            showIconPicker();
        }
    }

    private void showIconPicker() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.mine_info_activity_changeicon_dialog_title)
                .setItems(R.array.picture_choose_type_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean open;
                        // Item 0 of picture_choose_type_list opens the gallery; any other item
                        // opens the camera.
                        if (which == 0) {
                            open = ImageChooser.pickFromGallery(MineInfoActivity.this, 3);
                        } else {
                            // The camera writes to a new file under PHOTO_DIR. iconPath must be
                            // set before launch so that the request 2 result can find the shot.
                            iconPath = Constants.Path.PHOTO_DIR + File.separator + ImageChooser.createPhotoName();
                            open = ImageChooser.takePhoto(MineInfoActivity.this, 2, iconPath);
                        }

                        if (!open) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.mine_info_activity_open_app_error_tips, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create().show();
    }

    /**
     * Edits the nickname in an inline dialog. It sends an update only when the trimmed text is
     * non-empty and differs from the current nickname.
     */
    protected void showNickDialog() {
        if (userInfo != null) {
            final String value = userInfo.getNickName();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            final EditText editText = new EditText(this);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setText(value);
            editText.setHint(R.string.mine_info_activity_change_petname_hint);
            // Caps the input at 16 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            if (value != null && !TextUtils.isEmpty(value)) {
                // Places the cursor after the existing nickname.
                editText.setSelection(value.length());
            }

            builder.setTitle(R.string.mine_info_activity_change_petname_dialog_title);
            builder.setView(editText);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Checked again because userInfo may have been re-read as null while the
                    // dialog was open.
                    if (userInfo != null) {
                        String petName = null;
                        Editable editable = editText.getEditableText();
                        if (editable != null) {
                            petName = editable.toString();
                        }
                        // Input made only of whitespace counts as empty; for example, "   " trims
                        // to "" and gets the empty-name toast.
                        if (petName == null || TextUtils.isEmpty(petName.trim())) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.mine_info_activity_petname_empty_tips, Toast.LENGTH_SHORT).show();
                        } else {
                            if (!petName.trim().equals(userInfo.getNickName())) {
                                ProgressHelper.showProgress(MineInfoActivity.this);
                                // A new UserInfo is built from the current one and only its
                                // nickname is set before it is sent.
                                UserInfo info = new UserInfo(userInfo);
                                info.setNickName(petName);
                                AccountManager.getInstance().updateUserInfo(info);
                            }
                        }
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    private void showCacheSize(long cacheSize) {
        if (cacheView != null) {
            // Zero shows the no-cache text instead of a formatted size.
            if (cacheSize == 0) {
                cacheView.setText(R.string.settings_item_cleancache_no_cache);
            } else {
                cacheView.setText(FileUtils.formatFileSize(cacheSize));
            }
        }
    }

    /**
     * Re-reads the user and rebinds the avatar, nickname, phone and cache rows. When no user is
     * returned, nothing is rebound and the previous contents stay.
     */
    private void refreshUserInfo() {
        userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Avatar
            findViewById(R.id.avatar_layout).setOnClickListener(this);
            imageLoader.displayImage(userInfo.getAvatarUrl(),
                    (ImageView) findViewById(R.id.avatar),
                    imageOptions);
            // Nickname
            findViewById(R.id.nick_layout).setOnClickListener(this);
            TextView nickTextView = (TextView) findViewById(R.id.nick);
            String nick = userInfo.getNickName();
            // A null or empty nickname shows the not-set text.
            if (nick == null || TextUtils.isEmpty(nick)) {
                nickTextView.setText(R.string.mine_info_activity_not_set_value);
            } else {
                nickTextView.setText(nick);
            }
            // Phone
            TextView phoneView = (TextView) findViewById(R.id.phone);
            String phone = userInfo.getPhone();
            // The phone row uses the same not-set text when the phone is null or empty.
            if (!TextUtils.isEmpty(phone)) {
                phoneView.setText(phone);
            } else {
                phoneView.setText(R.string.mine_info_activity_not_set_value);
            }
            // Cache
            findViewById(R.id.cache_layout).setOnClickListener(this);
            cacheView = (TextView) findViewById(R.id.cache);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the avatar chain simply stops at that step.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the picked URI is resolved to a file path and cropped into a new
                // file named in iconPath. The crop is a square sized by the avatar item's pixel
                // dimension. If the path can't be resolved, the crop is skipped and the error
                // toast is shown.
                case 3:
                    boolean open = false;
                    Uri uri = data.getData();
                    String path = UriUtils.getPathFromUri(getApplicationContext(), uri);
                    if (path != null) {
                        int size = getResources()
                                .getDimensionPixelSize(R.dimen.mine_info_activity_myicon_item_icon_width_height);
                        iconPath = Constants.Path.PHOTO_DIR + File.separator + ImageChooser.createPhotoName();
                        open = ImageChooser.cropPhoto(this, 4,
                                Uri.fromFile(new File(path)), size, size, iconPath);

                    }
                    if (!open) {
                        Toast.makeText(getApplicationContext(),
                                R.string.mine_info_activity_open_app_error_tips, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Camera result: the shot saved at iconPath is the crop input, so its path is kept
                // in temp before iconPath is pointed at the new crop output.
                case 2:
                    int size = getResources()
                            .getDimensionPixelSize(R.dimen.mine_info_activity_myicon_item_icon_width_height);
                    String temp = iconPath;
                    iconPath = Constants.Path.PHOTO_DIR + File.separator + ImageChooser.createPhotoName();
                    open = ImageChooser.cropPhoto(this, 4,
                            Uri.fromFile(new File(temp)), size, size, iconPath);
                    if (!open) {
                        Toast.makeText(getApplicationContext(),
                                R.string.mine_info_activity_open_app_error_tips, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Crop result: uploads the file at iconPath. Any exception is caught and reported
                // as a picture error toast.
                case 4:
                    try {
                        uploadAvatar(iconPath);
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getApplicationContext(),
                                R.string.mine_info_activity_choose_picture_error_tips, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Nickname returned by NickActivity; a missing intent or an empty value is
                // ignored.
                case REQUEST_NICK:
                    if (data != null) {
                        String nick = data.getStringExtra("nick");
                        if (!TextUtils.isEmpty(nick)) {
                            UserInfo info = new UserInfo(userInfo);
                            info.setNickName(nick);
                            AccountManager.getInstance().updateUserInfo(info);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the one read in restoreIconPath.
        outState.putString("key_current_icon_path", iconPath);
    }

    private void restoreIconPath(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            iconPath = savedInstanceState.getString("key_current_icon_path", null);
        }
    }

    private void uploadAvatar(String path) {
        // Skipped for a null or empty path, or when no user is loaded.
        if (path != null && !TextUtils.isEmpty(path)) {
            if (userInfo != null) {
                AccountManager.getInstance().uploadAvatar(path);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AccountManager.getInstance().removeCallbackHandler(handler);
        // Cleared after removal so that the handler is no longer referenced from this activity.
        handler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.avatar_layout:
                onAvatarClick();
                break;
            case R.id.nick_layout:
                // The nickname row opens NickActivity; its result comes back under REQUEST_NICK.
                startActivityForResult(new Intent(this, NickActivity.class), REQUEST_NICK);
                break;
            case R.id.cache_layout:
                showClearCacheDialog();
                break;
            case R.id.logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }
}
