/*
 * Lets the user pick up to maxCount images from the device, browsing them by bucket, and returns
 * the chosen file paths with editType as the activity result. onCreate restores parameters, builds
 * the lists and their listeners, installs loadHandler on ImageManager and starts the load;
 * ImageManager reports back through messages 50000 to 50002, and the finished message fills the
 * ImageSelection singleton and both adapters. The selection lives in ImageSelection, which
 * ImageChoosePreviewActivity also edits, so this screen launches the preview for result and
 * refreshes when it returns. The camera row captures to photoPath, and after a media scan that
 * photo is appended to the selected paths and returned.
 */
package com.quavafen.imagechoose;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elridor.fanli.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quavafen.base.activity.BaseDialogActivity;
import com.quavafen.config.AppConfig;
import com.quavafen.util.AppUtils;
import com.quavafen.view.component.CompActionBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageChooseActivity extends BaseDialogActivity{
	/**
	 * Request codes that onActivityResult uses to tell a returning preview from a returning camera
	 * capture.
	 */
	private static final int REQUEST_PREVIEW = 1;
	private static final int REQUEST_CAMERA = 2;
	
	private CompActionBar actionBar;
	private ListView imageList;
	private TextView timeTips;
	private TextView previewText;
	private TextView bucketChooseText;
	private View topLayout;
	private View bottomLayout;
	private ListView bucketList;
	
	private BucketAdapter bucketAdapter;
	private ImageAdapter imageAdapter;
	/**
	 * Both are reused by onScroll on every scroll event to format the first visible image's
	 * modified time as year and month separated by a slash.
	 */
	private SimpleDateFormat dateFormat;
	private Date currentDate;
	
	private final boolean isDestroyed = false;

	private final String tag = "ImageChooseActivity";
	
	/**
	 * Integer.MAX_VALUE means no limit; updateTitle compares against this exact value to pick the
	 * title format without a maximum.
	 */
	private int maxCount = Integer.MAX_VALUE;
	private int editType;
	/**
	 * Paths chosen before this screen opened, from the intent or the saved bundle; handed to
	 * ImageSelection.restoreSelected once loading finishes, and may be null.
	 */
	private ArrayList<String> selectedPaths = null;
	
	private ImageManager imageManager;
	private Handler loadHandler;
	
	/**
	 * Controls whether the image grid shows the camera entry; read only from the intent, never
	 * from the saved bundle.
	 */
	private boolean takePhoto = true;
	
	private View.OnTouchListener checkTouchListener;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private View.OnClickListener imageClickListener;
	private View.OnClickListener cameraClickListener;
	private View.OnClickListener previewClickListener;
	
	/**
	 * Target file of the current camera capture; saved across state loss so the returning capture
	 * can still be scanned and returned.
	 */
	private String photoPath = null;
	
	/**
	 * waitingForResult is set while an activity launched from here is open, and scanning between a
	 * successful capture and the end of its media scan; onDestroy kills the process only when both
	 * are false.
	 */
	private boolean waitingForResult = false;
	private boolean scanning = false;
	
	
	
	
	public ImageChooseActivity() {
		super();
		currentDate = new Date();
		dateFormat = new SimpleDateFormat("yyyy/MM");
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_image_choose_activity_layout);
		imageManager = ImageManager.getInstance(getApplicationContext());
		// restoreParams must run before initViews, which reads takePhoto for the camera row, and
		// the handler must be installed before load so the load messages have a receiver.
		restoreParams(savedInstanceState);
		initViews();
		setupHandler();
		setLoadingMessage(getString(R.string.progress_text));
		
		// Usual path: show the spinner and start the asynchronous load, whose results arrive in
		// loadHandler.
		if (!scanning) {
			showLoading();
			imageManager.load();
		}else {
			// When scanning is set, the gallery is not loaded; photoPath is scanned again and the
			// earlier selectedPaths plus the photo are returned as the result.
			String[] filePaths = new String[1];
			filePaths[0] = photoPath;
			MediaScannerConnection.scanFile(this, filePaths, null, new MediaScannerConnection.OnScanCompletedListener() {
				
				@Override
				public void onScanCompleted(String path, Uri uri) {
					scanning = false;
					hideLoading();
					if (photoPath != null) {
							ArrayList<String> paths = new ArrayList<String>();
							paths.addAll(selectedPaths);
							paths.add(photoPath);
							Intent responseData = new Intent();
							responseData.putStringArrayListExtra("key_select_image_paths", paths);
							responseData.putExtra("key_edit_type", editType);
							setResult(RESULT_OK, responseData);
							finish();
						}
				}
			});
		}
			
	}
	
	/**
	 * A saved bundle wins over the intent, but only if it carries "key_savestate". takePhoto is
	 * not saved, so after a restore it keeps its default of true.
	 */
	private void restoreParams(Bundle savedInstanceState){
		boolean restored = false;
		if (savedInstanceState != null) {
			restored = savedInstanceState.getBoolean("key_savestate", false);
			if (restored) {
				maxCount = savedInstanceState.getInt("key_savestate_max_count", Integer.MAX_VALUE);
				editType = savedInstanceState.getInt("key_savestate_edit_type", 0);
				selectedPaths = savedInstanceState.getStringArrayList("key_savestate_cur_select_list");
				photoPath = savedInstanceState.getString("key_savestate_cur_photo_file", null);
				waitingForResult = savedInstanceState.getBoolean("key_wait_for_result", false);
			}
		}
		
		// Used for a fresh start or a bundle without the marker; missing extras give editType 0,
		// no limit, and the camera row shown.
		if (!restored) {
			Intent intent = getIntent();
			if (intent != null) {
				editType = intent.getIntExtra("key_edit_type", 0);
				maxCount = intent.getIntExtra("key_max_count", Integer.MAX_VALUE);
				selectedPaths = intent.getStringArrayListExtra("key_select_image_paths");
				takePhoto = intent.getBooleanExtra("key_take_photo", true);
			}
		}
	}

	private void initViews() {
		actionBar = (CompActionBar)findViewById(R.id.actionbar);
		actionBar.setTitle(getString(R.string.common_image_choose_activity_title));
		
		actionBar.setUpDefaultToBack(this);
		actionBar.setRightTextVisibility(View.VISIBLE);
		actionBar.setMenuItemDrawable(0);
		actionBar.setRightText(getString(R.string.common_image_choose_preview_finish));
		actionBar.setRigthTextClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finish returns the current ImageSelection paths as they are, together with
				// editType.
				ArrayList<String> paths = ImageSelection.getInstance().getSelectedPaths();
				Intent responseData = new Intent();
				responseData.putStringArrayListExtra("key_select_image_paths", paths);
				responseData.putExtra("key_edit_type", editType);
				setResult(RESULT_OK, responseData);
				finish();
				
			}
		});
		imageList = (ListView)findViewById(R.id.listview);
		imageAdapter = new ImageAdapter(getApplicationContext());
		imageAdapter.setShowCamera(takePhoto);
		
		// The listeners must be created before the setters below, because the fields are null
		// until these methods run and the adapter would otherwise receive null.
		createTouchListener();
		createCheckedListener();
		createCameraListener();
		createImageClickListener();
		
		imageAdapter.setCheckTouchListener(checkTouchListener);
		imageAdapter.setCheckedListener(checkedListener);
		imageAdapter.setCameraClickListener(cameraClickListener);
		imageAdapter.setImageClickListener(imageClickListener);
		
		imageList.setAdapter(imageAdapter);
		setupScrollListener();
		
		bottomLayout = findViewById(R.id.bottomLayout);
		// Returning true consumes every touch on the bottom bar, so touches there are not passed
		// on to views behind it.
		bottomLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		topLayout = findViewById(R.id.topLayout);
		timeTips = (TextView)findViewById(R.id.timeTips);
		bucketChooseText = (TextView)findViewById(R.id.bucketChoose);
		bucketChooseText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bucket list is an overlay shown on demand; picking a bucket or pressing back
				// hides it again.
				if (bucketList != null) {
					bucketList.setVisibility(View.VISIBLE);
				}
			}
		});
		previewText = (TextView)findViewById(R.id.preview);
		createPreviewClickListener();
		previewText.setOnClickListener(previewClickListener);
		bucketList = (ListView)findViewById(R.id.bucketList);
		bucketAdapter = new BucketAdapter(getApplicationContext());
		bucketList.setAdapter(bucketAdapter);
		bucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row tag must be the BucketInfo the adapter bound; rows with any other tag
				// are ignored.
				Object tag = view.getTag();
				if (tag != null && tag instanceof BucketInfo) {
					BucketInfo bucketInfo = (BucketInfo)tag;
					if (imageAdapter != null) {
						// Switching bucket replaces the grid contents, jumps to the top and
						// records the bucket as selected in bucketAdapter, where the image click
						// listener reads it back.
						imageAdapter.setImages(bucketInfo.getImages());
						imageAdapter.notifyDataSetChanged();
					}
					
					if (bucketChooseText != null) {
						bucketChooseText.setText(bucketInfo.getName());
					}
					
					if (imageList != null) {
						imageList.setSelection(0);
					}
					if (bucketAdapter != null) {
						bucketAdapter.setSelectedBucketId(bucketInfo.getId());
						bucketAdapter.notifyDataSetChanged();
					}
					
					if (bucketList != null) {
						bucketList.setVisibility(View.GONE);
					}
				}
				
			}
		});
		
	}
	
	/**
	 * Vetoes checking a box on ACTION_DOWN when the selection is full: returning true consumes the
	 * gesture, so the box never toggles and checkedListener never fires, while unchecking is
	 * always allowed. Example: with maxCount 3 and 3 selected, touching an unchecked box shows the
	 * toast and nothing changes.
	 */
	private void createTouchListener() {
		checkTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN ) {
					if (v != null && v instanceof CheckBox) {
						CheckBox checkBox = (CheckBox)v;
						if (!checkBox.isChecked()) {
							int selectCount = ImageSelection.getInstance().getSelectedCount();
							if (selectCount >= maxCount) {
								//提示选择数量问题
								Toast.makeText(getApplicationContext(), String.format(getString(R.string.common_image_choose_max_count_tips), maxCount), Toast.LENGTH_SHORT).show();
								result = true;
							}
						}
					}
				}
				return result;
			}
		};
	}

	/**
	 * Keeps each ImageInfo's selected flag and ImageSelection's selected list in step with the
	 * checkbox bound to it, then refreshes the title and preview label.
	 */
	private void createCheckedListener() {
		checkedListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Object tag = buttonView.getTag();
				if (tag != null  && tag instanceof ImageInfo) {
					ImageInfo imageInfo = (ImageInfo)tag;
					imageInfo.setSelected(isChecked);
					ArrayList<ImageInfo> selectionInfos = ImageSelection.getInstance().getSelectedImages();
					if (selectionInfos != null) {
						if (isChecked) {
							// The contains check keeps one image from appearing twice in the
							// selected list.
							if (!selectionInfos.contains(imageInfo)) {
								selectionInfos.add(imageInfo);
							}
						}else {
							selectionInfos.remove(imageInfo);
						}
					}
					
					updateTitle();
				}
			}
		};
	}

	/**
	 * At the limit only a toast is shown. Otherwise photoPath is fixed before startCamera so
	 * onActivityResult knows which file to scan, and waitingForResult is set only if the camera
	 * actually started.
	 */
	private void createCameraListener(){
		cameraClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = ImageSelection.getInstance().getSelectedCount();
				if (count >= maxCount) {
					//提示选择图片数量
					Toast.makeText(getApplicationContext(), String.format(getString(R.string.common_image_choose_max_count_tips), maxCount), Toast.LENGTH_SHORT).show();
				}else {
					//调用Camera
					photoPath = AppConfig.Path.PHOTO_DIR + File.separator + ImageChooser.generateFileName();
					boolean result = ImageChooser.startCamera(ImageChooseActivity.this, REQUEST_CAMERA, photoPath);
					if (!result) {
						Toast.makeText(getApplicationContext(), R.string.common_image_choose_cannot_open_camera_tips, Toast.LENGTH_SHORT).show();
					}else {
						waitingForResult = true;
					}
				}
				
			}
		};
	}
	
	/**
	 * Opens the preview on the clicked image, passing its index within the bucket currently
	 * selected in bucketAdapter; the preview fetches that bucket's images again by id, so the
	 * index refers to the same list. Nothing happens if no bucket is selected or it is empty.
	 */
	private void createImageClickListener() {
		imageClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if (tag != null && tag instanceof ImageInfo) {
					ImageInfo imageInfo = (ImageInfo)tag;
					BucketInfo bucketInfo = null;
					if (bucketAdapter != null) {
						bucketInfo = bucketAdapter.getSelectedBucket();
					}
					if (bucketInfo != null) {
						ArrayList<ImageInfo> allImages = bucketInfo.getImages();
						if (allImages != null && !allImages.isEmpty()) {
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), ImageChoosePreviewActivity.class);
							intent.putExtra("key_max_count", maxCount);
							intent.putExtra("key_bucketinfo_id", bucketInfo.getId());
							intent.putExtra("key_click_image_index", allImages.indexOf(imageInfo));
							boolean result = AppUtils.startActivityForResult(ImageChooseActivity.this, intent, REQUEST_PREVIEW);
							if (result) {
								waitingForResult = true;
							}
						}
					}
					
				}
			}
		};
	}
	
	/**
	 * Previews only when something is selected; it sends bucket id Long.MIN_VALUE, which is also
	 * the preview's default when the extra is missing, and starts at index 0.
	 */
	private void createPreviewClickListener() {
		previewClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int selectCount = ImageSelection.getInstance().getSelectedCount();
				if (selectCount == 0) {
					Toast.makeText(getApplicationContext(), R.string.common_image_choose_nothings_preview_tips, Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), ImageChoosePreviewActivity.class);
					intent.putExtra("key_max_count", maxCount);
					intent.putExtra("key_bucketinfo_id", Long.MIN_VALUE);
					intent.putExtra("key_click_image_index", 0);
					AppUtils.startActivityForResult(ImageChooseActivity.this, intent, REQUEST_PREVIEW);
				}
			}
		};
	}
	
	/**
	 * The year/month banner is shown while the list moves and hidden once it stops, and onScroll
	 * refreshes its text from the first visible item. Wrapping in PauseOnScrollListener makes
	 * ImageLoader pause during both scroll and fling while still forwarding the events to this
	 * listener.
	 */
	private void setupScrollListener() {
		AbsListView.OnScrollListener l = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// 隐藏时间标志
					if (topLayout != null) {
						topLayout.setVisibility(View.GONE);
					}
					
				}else {
					if (topLayout != null) {
						topLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (imageAdapter!= null && timeTips != null) {
					// A non-null item here is cast to ImageInfo, so each item the adapter returns
					// must be one.
					Object item = imageAdapter.getItem(firstVisibleItem);
					if (item != null) {
						long time = ((ImageInfo)item).getModifiedTime();
						currentDate.setTime(time);
						timeTips.setText(dateFormat.format(currentDate));
					}
				}
				
			}
		};
		
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, l);
		imageList.setOnScrollListener(listener);
	}
	
	/**
	 * Both the title and the preview label follow the selection count. With none selected they
	 * fall back to the plain title and a faded label (#4Cffffff is white with alpha 0x4C, about
	 * 30%); with, for example, 2 selected and maxCount 9, the format with a maximum gets the
	 * arguments 2 and 9.
	 */
	private void updateTitle(){
		int count = ImageSelection.getInstance().getSelectedCount();
		if (count == 0) {
			if (actionBar != null) {
				actionBar.setTitle(getString(R.string.common_image_choose_activity_title));
			}
			if (previewText != null) {
				previewText.setText(R.string.common_image_choose_preview);
				previewText.setTextColor(Color.parseColor("#4Cffffff"));
			}
		}else {
			if (actionBar != null) {
				String title = null;
				if (maxCount == Integer.MAX_VALUE) {
					title = String.format(getString(R.string.common_image_choose_activity_title_no_max_count_format), count);
				}else{
					title = String.format(getString(R.string.common_image_choose_activity_title_has_max_count_format), count, maxCount);
				}
				
				actionBar.setTitle(title);
			}
			if (previewText != null) {
				previewText.setText(String.format(getString(R.string.common_image_choose_preview_count_format), count));
				previewText.setTextColor(Color.WHITE);
			}
		}
		
	}
	
	private void setupHandler() {
		// Created during onCreate on the main thread, so ImageManager's messages are handled on
		// the UI thread; when destroyed is true they are ignored.
		loadHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (destroyed) {
					return;
				}
				
				switch (msg.what) {
				case 50000: // loading started
					showLoading();
					break;
				case 50001: // loading finished, obj holds the buckets
					hideLoading();
					ArrayList<BucketInfo> buckets = null;
					if (msg.obj != null) {
						buckets = (ArrayList<BucketInfo>)msg.obj;
					}
					ImageSelection selection = ImageSelection.getInstance();
					// restoreSelected runs after setAllImages, so selectedPaths is applied to the
					// newly loaded images.
					selection.setAllImages(buckets);
					
					ArrayList<ImageInfo> allImages = selection.getAllImages();
					selection.restoreSelected(selectedPaths);
					
					// A bucket holding every image, with id -2147483648, is registered with
					// ImageSelection, where the preview looks images up by bucket id, and is
					// placed first in the bucket list.
					BucketInfo allBucket = new BucketInfo();
					allBucket.setId(-2147483648L);
					allBucket.setImages(allImages);
					allBucket.setName(getString(R.string.common_image_choose_bucketchoose_all));
					allBucket.setAllBucket(true);
					selection.addBucket(allBucket);
					
					if (imageAdapter != null) {
						// The grid starts on the all-images bucket.
						imageAdapter.setImages(allImages);
						imageAdapter.notifyDataSetChanged();
					}
					
					if (bucketAdapter != null) {
						ArrayList<BucketInfo> newBuckets = new ArrayList<BucketInfo>();
						newBuckets.addAll(buckets);
						newBuckets.add(0, allBucket);
						bucketAdapter.setBuckets(newBuckets);
						bucketAdapter.notifyDataSetChanged();
					}
					
					updateTitle();
					
					break;
				case 50002: // loading failed
					hideLoading();
					Toast.makeText(getApplicationContext(), R.string.common_image_choose_get_image_path_error_tips, Toast.LENGTH_SHORT).show();
				default:
					break;
				}
			}
		};
		
		// ImageManager posts its load messages to this handler.
		imageManager.setHandler(loadHandler);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		waitingForResult = false;
		//选择图片后返回
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
			showLoading();
			scanning = true;
			String[] files = new String[1];
			files[0] = photoPath;
			MediaScannerConnection.scanFile(this, files, null, new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
					scanning = false;
					hideLoading();
					if (photoPath != null) {
						ArrayList<String> paths = new ArrayList<String>();
						paths.addAll(ImageSelection.getInstance().getSelectedPaths());
						paths.add(photoPath);
						Intent responseData = new Intent();
						responseData.putStringArrayListExtra("key_select_image_paths", paths);
						responseData.putExtra("key_edit_type", editType);
						setResult(RESULT_OK, responseData);
						finish();
					}
					
				}
			});
		}else if (requestCode == REQUEST_PREVIEW) {
			if (imageAdapter != null) {
				imageAdapter.notifyDataSetChanged();
			}
			updateTitle();
			
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("key_savestate", true);
		outState.putString("key_savestate_cur_photo_file", photoPath);
		
		ArrayList<String> paths = ImageSelection.getInstance().getSelectedPaths();
		outState.putStringArrayList("key_savestate_cur_select_list", paths);
		outState.putInt("key_savestate_max_count", maxCount);
		outState.putInt("key_savestate_edit_type", editType);
		outState.putBoolean("key_wait_for_result", waitingForResult);
		outState.putBoolean("key_is_scanning", scanning);
	}
	
	@Override
	public void onBackPressed() {
		if (bucketList != null && bucketList.getVisibility() == View.VISIBLE) {
			bucketList.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageManager.release();
		imageManager = null;
		
		if (!waitingForResult && !scanning) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
	}

}
