/*
 * Drives image selection for an Activity by checking runtime permissions and launching the gallery
 * picker, the camera, the system crop activity or a multi-image picker. It turns the results into
 * file paths or Uris for the caller. Launching and result handling are split, so the host activity
 * must forward onRequestPermissionsResult, onActivityResult and onMatisseResult here. Request
 * codes 0 and 1 chain gallery and camera into the crop step with code 3. onActivityResult returns
 * the crop destination, which the caller must pass back as pickUri when code 3 arrives. Cropped
 * and picked images are compressed through ImageCompressor before a path reaches the Consumer, and
 * a one-time guide popup and two BillDetail helpers sit alongside.
 */
package com.bytedance.bdtracker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.elridor.fanli.R;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.utils.FileUtils;
import com.annimon.stream.function.Consumer;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ImagePicker {
    private static final String PROMPT_SHOWN_KEY = "canShowPrompt";

    // 仅在首次调用时返回true
    private static boolean shouldShowPrompt() {
        // The flag is stored as true before the result is returned. The prompt therefore counts as
        // shown even when showGuideAt then returns early because the anchor view is missing.
        boolean canShowPrompt = PrefsHelper.getBooleanOrFalse(PROMPT_SHOWN_KEY);
        PrefsHelper.putBoolean2(PROMPT_SHOWN_KEY,true);
        return !canShowPrompt;
    }

    public static void showGuideAt(Activity activity, @IdRes int targetViewId) {
        if (!shouldShowPrompt()) {
            return;
        }
        
        View anchorView = activity.findViewById(targetViewId);
        
        if (anchorView == null) {
            return;
        }
        // The background is dimmed here and restored only by the popup's dismiss listener in
        // showGuideBubble, which keeps the two calls paired.
        PopupHelper.dimBackground(activity);

        // Posting to the view's queue defers the bubble until after the current pass of work, so
        // the anchor has been laid out before the popup is positioned against it.
        anchorView.post(() -> showGuideBubble(activity, anchorView));
    }

    private static void showGuideBubble(Activity activity, View anchorView) {
        BookkeepingImagePopup popup = new BookkeepingImagePopup(activity);
        // The last two arguments are 15 dp converted to pixels through DisplayUtils2.
        popup.show(anchorView,
                     4,
                     4,
                     DisplayUtils2.dpToPx(15.0F),
                     DisplayUtils2.dpToPx(15.0F));

        popup.setOnDismissListener(() -> onGuideDismissed(activity));
    }

    private static void onGuideDismissed(Activity activity) {
        PopupHelper.restoreBackground(activity);
    }

    public static void takePhoto(Activity activity) {
        // Both camera and storage write permission are required. If either is missing, both are
        // requested together with code 1004, and onRequestPermissionsResult calls startCamera once
        // both are granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PopupHelper.dismissPopup();
            startCamera(activity);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1004);
        }
    }

    public static void pickImage(Activity activity) {
        // The gallery needs only storage write permission. Code 1003 routes the grant back through
        // onRequestPermissionsResult, which repeats the launch below.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003);
        } else {
            PopupHelper.dismissPopup();
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // resolveActivity checks that some installed app handles ACTION_PICK for images.
            // Otherwise a toast is shown instead of starting an activity that would throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                // Request code 0 makes onActivityResult pass the picked image Uri to cropImage.
                activity.startActivityForResult(intent, 0);
            } else {
                ToastUtils3.showToast(activity,
                        activity.getString(R.string.toast_have_not_find_picture_watch));
            }
        }
    }

    private static void startCamera(Activity activity) {
        // onActivityResult rebuilds the same path for request code 1, so getCameraImagePath must
        // return the same location on both calls.
        File outputImage = new File(FileUtils.getCameraImagePath(activity));
        Intent intent;
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                    outputImage);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = Uri.fromFile(outputImage);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Request code 1 tells onActivityResult that the camera wrote the photo to the file above.
        activity.startActivityForResult(intent, 1);
    }

    public static Uri onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent,
                                       Uri pickUri, Consumer<String> onSelectListener) {
        // Cancelled or failed results return null and leave the listener uncalled.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri tempUri = null;
        switch (requestCode) {
            case 0:
                try {
                    // A null result Intent makes intent.getData() throw. The exception is caught
                    // and null is returned.
                    tempUri = cropImage(activity, intent.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                File picture = new File(FileUtils.getCameraImagePath(activity));
                // The photo file is turned into a media-store content Uri before cropping.
                // fileToImageUri inserts a row if the file has none yet.
                tempUri = cropImage(activity, fileToImageUri(activity, picture));
                break;
            case 3:
                if (onSelectListener != null) {
                    // pickUri is expected to be the Uri returned by the earlier case 0 or case 1
                    // call, meaning the crop destination file.
                    compressAndReturn(pickUri, onSelectListener);
                }
                break;
            case 753:
                if (onSelectListener != null && intent != null) {
                    // Request code 753 skips cropping and compression. The string extra is passed
                    // on as is, including null when the extra is absent.
                    String imagePath = intent.getStringExtra("extra_name1");
                    onSelectListener.accept(imagePath);
                }
                break;
        }

        return tempUri;
    }

    private static void compressAndReturn(Uri pickUri, Consumer<String> onSelectListener) {
        // Compression runs only if pickUri is non-null with a non-empty path, the file decodes as
        // a bitmap, and external storage is mounted. If any check fails, the listener is never
        // called.
        if (pickUri != null && !TextUtils.isEmpty(pickUri.getEncodedPath()) &&
                BitmapFactory.decodeFile(pickUri.getEncodedPath()) != null &&
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            ImageCompressor.compressFile(AppContextHolder2.getAppContext(), pickUri.getEncodedPath(), new CompressCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    // Only a successful compression reaches the listener. onStart and onError do
                    // nothing, so a failed compression produces no callback at all.
                    onSelectListener.accept(file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    public static Uri cropImage(Activity activity, Uri uri) {
        Uri destination = null;
        // Without mounted external storage the destination stays null. The crop intent is still
        // started with a null output Uri, and null is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cacheDir = new File(FileUtils.getCacheDir(activity));
            long currentTime = System.currentTimeMillis();
            // The file name is the current time in milliseconds plus ".jpg", so each crop writes a
            // new file in the cache directory.
            destination = Uri.fromFile(new File(cacheDir, currentTime + ".jpg"));
        }
        // The extras ask for a square 1:1 crop scaled to 600 by 600 pixels. The result is written
        // as JPEG to destination rather than returned inside the result Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Request code 3 brings the crop result back to onActivityResult, where the returned
        // destination is expected as pickUri.
        activity.startActivityForResult(intent, 3);
        return destination;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1003:
                // When 1003 is granted, the gallery launch repeats the granted branch of
                // pickImage. On denial only the popup is dismissed.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    PopupHelper.dismissPopup();
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(intent, 0);
                    } else {
                        ToastUtils3.showToast(activity,
                                activity.getString(R.string.toast_have_not_find_picture_watch));
                    }
                } else {
                    PopupHelper.dismissPopup();
                }
                break;
            case 1004:
                // The results follow the request order from takePhoto, so index 0 is CAMERA and
                // index 1 is WRITE_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    PopupHelper.dismissPopup();
                    startCamera(activity);
                } else {
                    PopupHelper.dismissPopup();
                    // The denial toast appears only when the camera permission itself was refused,
                    // since 0 is PERMISSION_GRANTED. If only storage was refused, the popup is
                    // dismissed without a toast.
                    if(grantResults.length > 0 && grantResults[0] != 0){
                        ToastUtils3.showToast(activity,
                                activity.getString(R.string.toast_permission_deny));
                    }
                }

                break;

        }
    }

    public static Uri fileToImageUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        // This looks up the media-store row whose DATA column equals the file's absolute path and
        // reads only its _ID.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            // An existing row is addressed by appending its id to the external images base Uri.
            // For example, id 42 gives a Uri ending in /42.
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // With no matching row, a new row is inserted if the file exists. If the file is
            // missing too, null is returned.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed on both branches before returning.
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    private static CompressCallback noOpCallback(Consumer<String> onSelectListener) {
        // All three callback methods are empty.
        return new CompressCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
    }

    
    public static boolean isImageValid(BillDetail bill) {
        boolean hasImagePath = !TextUtils.isEmpty(bill.getImagePath());
        boolean hasImageUrl = !TextUtils.isEmpty(bill.getImageUrl());
        // The three terms reduce to false only when the image path is set and the image URL is
        // empty. Path and URL both set gives true, neither set gives true, and only URL set gives
        // true.
        return (hasImagePath && hasImageUrl) || (!hasImagePath && !hasImageUrl) || hasImageUrl;
    }

    
    public static void collectBillsWithoutImage(List<BillDetail> billList, Consumer<List<BillDetail>> voidAdClickConsumer) {
        
        // Polling drains this queue copy, so the caller's list is left untouched.
        Queue<BillDetail> billQueue = new LinkedList<>(billList);
        List<BillDetail> resultList = new LinkedList<>();
        if (billQueue.isEmpty()) {
            // An empty input delivers an empty list here. The loop below then polls null and
            // returns.
            voidAdClickConsumer.accept(resultList);
        }

        final int[] counter = {0};
        while (true) {
            BillDetail bill = billQueue.poll();
            if (bill == null) {
                return;
            }
            if (TextUtils.isEmpty(bill.getImagePath())) {
                resultList.add(bill);
                counter[0]++;
                // The consumer is called only when the count of bills with an empty image path
                // reaches the input size, that is, when every bill lacks one. Otherwise it is
                // never called.
                if (counter[0] == billList.size()) {
                    voidAdClickConsumer.accept(resultList);
                }
            }
        }
    }

    public static void openMatisse(final Activity activity, boolean captureEnabled) {
        // Camera permission is requested before opening the picker even when captureEnabled is
        // false. Denial shows a toast and opens nothing.
        PermissionUtils.permission(PermissionConstants.CAMERA).callback(new PermissionUtils.SimpleCallback() {

            @Override
            public void onDenied() {
                Toast.makeText(activity, "没有拍照权限，拍照功能无法使用！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted() {
                // A single image is selectable and thumbnails are scaled by 0.85. Captured photos
                // use the same FileProvider authority as startCamera, and the result comes back
                // with request code MATISSE_FLAG.
                MatisseBuilder.from(activity).chooseMimeTypes(MimeType.ofImage())
                        .maxSelectable(1)
                        .thumbnailScale(0.85f)
                        .showCamera(captureEnabled)
                        .imageEngine(new GlideImageEngine())
                        .captureStrategy(
                                new CaptureConfig(true, activity.getPackageName() + ".fileprovider"))
                        .forResult(MATISSE_FLAG);
            }
        }).request();
    }

    public static void openMatisseWithCapture(final Activity activity) {
        openMatisse(activity, true);
    }

    private static final int MATISSE_FLAG = 4;

    public static void onMatisseResult(int requestCode, int resultCode, Intent data,
                                       Consumer<String> adClickConsumer) {
        // Other request codes and non-OK results are ignored without calling the consumer.
        if (requestCode == MATISSE_FLAG && resultCode == Activity.RESULT_OK) {
            List<String> files = MatisseBuilder.obtainPaths(data);
            if (files == null || files.isEmpty()) {
                // An empty string signals that nothing was picked. It is also sent when
                // compression fails.
                adClickConsumer.accept("");
                return;
            }
            // Only the first path is used, matching maxSelectable(1) in openMatisse.
            String pickUri = files.get(0);
            if (TextUtils.isEmpty(pickUri)) {
                adClickConsumer.accept("");
            } else {
                ImageCompressor.compressFile(AppContextHolder2.getAppContext(), pickUri, new CompressCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        adClickConsumer.accept(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        adClickConsumer.accept("");
                    }
                });
            }
        }
    }
}
