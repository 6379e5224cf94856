/*
 * Full-screen viewer for one image. A caller starts it for a result, and in edit mode it can
 * replace, delete or download that image. The current path lives in imagePath: loadImage sets it,
 * picker results reach loadImage through onActivityResult, and onBackPressed always returns that
 * path to the caller as the result. Downloading loads a bitmap, hops to the UI thread, asks for
 * storage permission, then writes a JPEG on a background executor.
 */
package com.obraren.jdd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.bytedance.bdtracker.BackgroundExecutor;
import com.bytedance.bdtracker.ImageLoader4;
import com.bytedance.bdtracker.ImagePicker;
import com.github.chrisbanes.photoview.PhotoView;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.dialog.DeleteImageDialog;
import com.obraren.jdd.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class ImageDetailsActivity extends BaseActivity {

	/**
	 * The image path goes under "extra_name1" and the edit flag under "extra_name2"; onBackPressed
	 * answers under the same "extra_name1" key.
	 */
	public static void start(Activity activity, String imagePath, boolean edit) {
		Intent intent = new Intent(activity, ImageDetailsActivity.class);
		intent.putExtra("extra_name1", imagePath).putExtra("extra_name2", edit);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Request code used to start this screen, so the calling activity can match the result.
	 */
	public static final int REQUEST_CODE = 0x2f1;

	/**
	 * Set by saveBitmap on the UI thread and read by buildCategorySyncData on the background
	 * thread.
	 */
	private Bitmap bitmap;
	private String imagePath;
	private Uri imageUri;
	@BindView(R.id.image_details_photoview)
	PhotoView vPhotoView;
	@BindView(R.id.image_details_edit_group)
	Group vEditGroup;
	@Override
	public int getLayoutId() {
		return R.layout.activity_image_details;
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public String getPageTitle() {
		return "图片详情页";
	}

	@Override
	public String getScreenName() {
		return "ImageDetailsPage";
	}


	@Override
	public void initData(Bundle savedInstanceState) {
		setBackgroundColor(Color.WHITE);
		// From API 19 the status bar is made translucent.
		if (Build.VERSION.SDK_INT >= 19) {
			//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		loadImage(intent.getStringExtra("extra_name1"));
		// The edit controls stay hidden unless the caller passed true.
		if (intent.getBooleanExtra("extra_name2", false)) {
			vEditGroup.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.image_details_delete_ll)
	public void delete(View view) {
		DeleteImageDialog.showDeleteImageDialog(this, () -> {
			// Clearing the image first makes onBackPressed return a null path, so the caller
			// learns the image was removed.
			closeWithoutImage();
		});
	}

	private void closeWithoutImage() {
		loadImage(null);
		onBackPressed();
	}

	@OnClick(R.id.image_details_image_ll)
	public void image(View view) {
		// The chosen image comes back through onActivityResult into loadImage.
		ImagePicker.openMatisse(this, false);
	}

	@OnClick(R.id.image_details_photograph_ll)
	public void photograph(View view) {
		ImagePicker.openMatisseWithCapture(this);
	}

	@OnClick(R.id.image_details_download_ll)
	public void download(View view) {
		if(imagePath == null){
			showToast("图片为空");
			return;
		}
		// The bitmap is delivered to a callback, which moves to the UI thread before saving.
		ImageLoader4.getInstance().loadBitmapConsumer(getActivityContext(), imagePath, this::saveBitmapOnUiThread);
	}

	private void saveBitmapOnUiThread(final Bitmap bitmap){
		runOnUiThread(()->saveBitmap(bitmap));
	}

	private void saveBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// A null bitmap from the loader ends the save with a failure toast, before any permission
		// is requested.
		if (this.bitmap == null) {
			showToast("保存失败");
			return;
		}
		PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.SimpleCallback() {
			@Override
			public void onGranted() {
				// Despite its name, startPageTimer starts the background file write.
				startPageTimer();
			}

			@Override
			public void onDenied() {
				Toast.makeText(getActivityContext(), "没有保存权限，保存功能无法使用！", Toast.LENGTH_SHORT).show();
			}
		}).request();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker handles only its own result and passes the selected path to loadImage.
		ImagePicker.onMatisseResult(requestCode, resultCode, data, this::loadImage);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ImagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	private void loadImage(String imagePath) {
		this.imagePath = imagePath;
		// A null or empty path shows a transparent drawable and skips loading; imagePath is still
		// set to that value.
		if (TextUtils.isEmpty(imagePath)) {
			vPhotoView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
			return;
		}
		// Tapping the photo closes the viewer and returns the current path.
		vPhotoView.setOnClickListener(this::onPhotoClicked);
		ImageLoader4.getInstance().loadBitmapConsumer(getActivityContext(), this.imagePath,this::onImageLoaded);
	}

	@SensorsDataInstrumented
	private void onPhotoClicked(View view) {
		onBackPressed();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void onImageLoaded(final Bitmap bitmap){
		// The loader callback is moved to the UI thread before the bitmap is set on the view.
		runOnUiThread(() -> showBitmap(bitmap));
	}

	private void showBitmap(final Bitmap bitmap){
		vPhotoView.setImageBitmap(bitmap);
	}

	@Override
	public void onBackPressed() {
		// Every way of leaving this screen returns RESULT_OK with the current path, null included.
		Intent intent = new Intent();
		intent.putExtra("extra_name1", imagePath);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	private void startPageTimer() {
		showLoading();
		// The file write runs off the UI thread; the loading view stays up until it ends.
		BackgroundExecutor.execute(this::buildCategorySyncData);
	}

	private void buildCategorySyncData() {
		File dir = new File(FileUtils.getImageSaveDir());
		if (!dir.exists()) {
			// Missing parent directories are created before the file is opened.
			dir.mkdirs();
		}
		// The file is named after the current time in milliseconds, for example
		// 1700000000000.jpeg.
		File file = new File(FileUtils.getImageSaveDir(), String.format(Locale.CHINA, "%d.jpeg", System.currentTimeMillis()));
		try (FileOutputStream outputStream = new FileOutputStream(file)) {
			// Quality 100 is the highest JPEG quality setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			// Asks the media scanner to index the new file so it shows up in galleries.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			showToast("保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			showToast("保存失败");
		}
		// Runs on both the success and failure paths, so the loading view is always dismissed.
		hideLoading();
	}
}
