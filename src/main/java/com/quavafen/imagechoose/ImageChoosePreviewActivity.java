/*
 * Pages through the images of one bucket, fetched from ImageSelection by the bucket id in the
 * intent, and lets the user toggle the current image's selection with one checkbox bounded by
 * maxCount. Toggles write straight into the ImageInfo objects and ImageSelection's selected list,
 * which ImageChooseActivity also uses, so Finish only closes the screen and the caller refreshes
 * on return. updateCurrentPage syncs the title and checkbox to the visible page, and the checked
 * listener writes the checkbox back to that page's image while keeping selectedCount in step.
 */
package com.quavafen.imagechoose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elridor.fanli.R;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.view.component.CompActionBar;

import java.util.ArrayList;

public class ImageChoosePreviewActivity extends BaseActivity{

	/**
	 * images is a new list filled from the bucket, while selectedImages is ImageSelection's own
	 * list; selectedCount starts at that list's size and is adjusted by one on each toggle.
	 */
	private ArrayList<ImageInfo> images;
	private ArrayList<ImageInfo> selectedImages;
	private int maxCount = Integer.MAX_VALUE;
	private int selectedCount = 0;
	private int startIndex = 0;
	
	
	private CompActionBar actionBar;
	private ViewPager imagePager;
	private ImagePagerAdapter pagerAdapter;
	private TextView chooseTips;
	private CheckBox selectCheck;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_image_choose_preview_activity_layout);
		readArguments();
		initViews();
	}

	private void readArguments() {
		ImageSelection selection = ImageSelection.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra falls back to Long.MIN_VALUE, the id ImageChooseActivity's preview
			// button sends.
			long bucketId = intent.getLongExtra("key_bucketinfo_id", Long.MIN_VALUE);
			images = new ArrayList<ImageInfo>();
			images.addAll(selection.getImagesByBucket(bucketId));
			maxCount = intent.getIntExtra("key_max_count", Integer.MAX_VALUE);
			startIndex = intent.getIntExtra("key_click_image_index", 0);
		}
		selectedImages = selection.getSelectedImages();
		selectedCount = selectedImages != null ? selectedImages.size() : 0;
	}
	
	private void initViews(){
		actionBar = (CompActionBar)findViewById(R.id.actionbar);
		actionBar.setUpDefaultToBack(this);
		actionBar.setRightTextVisibility(View.VISIBLE);
		actionBar.setMenuItemDrawable(0);
		actionBar.setRightText(getString(R.string.common_image_choose_preview_finish));
		actionBar.setRigthTextClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		chooseTips = (TextView)findViewById(R.id.chooseTips);
		
		imagePager = (ViewPager)findViewById(R.id.imagePager);
		pagerAdapter = new ImagePagerAdapter(getApplicationContext());
		pagerAdapter.setImages(images);
		imagePager.setAdapter(pagerAdapter);
		imagePager.setCurrentItem(startIndex);
		imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateCurrentPage();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		selectCheck = (CheckBox)findViewById(R.id.selectCheck);
		// Blocks checking on ACTION_DOWN when the limit is reached, using this screen's
		// selectedCount; for example, with maxCount 1 and 1 selected, the touch is consumed and
		// only a toast appears.
		selectCheck.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN ) {
					if (v != null && v instanceof CheckBox) {
						CheckBox checkBox = (CheckBox)v;
						if (!checkBox.isChecked() && selectedCount >= maxCount) {
							//提示选择数量问题
							Toast.makeText(getApplicationContext(), String.format(getString(R.string.common_image_choose_max_count_tips), maxCount), Toast.LENGTH_SHORT).show();
							result = true;
						}
					}
				}
				return result;
			}
		});
		createCheckedListener();
		selectCheck.setOnCheckedChangeListener(checkedListener);
		
		updateChooseTips();
		// Called directly because the page listener was attached after setCurrentItem and did not
		// report the starting page.
		updateCurrentPage();
	}
	
	private void updateChooseTips(){
		if (chooseTips != null) {
			String text = null;
			if (maxCount == Integer.MAX_VALUE) {
				text = String.valueOf(selectedCount);
			}else {
				text = String.format(getString(R.string.common_image_choose_preview_choose_has_max_tips_format), selectedCount, maxCount);
			}
			
			chooseTips.setText(text);
		}
	}
	
	private void updateCurrentPage(){
		if (images == null) {
			return;
		}
		int currentIndex = 0;
		if (imagePager != null) {
			currentIndex = imagePager.getCurrentItem();
		}
		if (actionBar != null) {
			// The title shows a one-based position, so the third of 10 images gives the arguments
			// 3 and 10.
			actionBar.setTitle(String.format(getString(R.string.common_image_choose_preview_activity_title_format), currentIndex+1, images.size()));
		}
		ImageInfo currentInfo = null;
		if (currentIndex < images.size()) {
			currentInfo = images.get(currentIndex);
		}
		if (currentInfo != null) {
			if (selectCheck != null) {
				// The listener is detached while the box is set from the model; otherwise
				// setChecked would fire it and add or remove the image again.
				selectCheck.setOnCheckedChangeListener(null);
				selectCheck.setChecked(currentInfo.isSelected());
				selectCheck.setOnCheckedChangeListener(checkedListener);
			}
			
		}
	}
	
	private void createCheckedListener() {
		checkedListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (images != null) {
					int currentIndex = 0;
					if (imagePager != null){
						currentIndex = imagePager.getCurrentItem();
					}
					ImageInfo imageInfo = null;
					if (currentIndex < images.size()) {
						imageInfo = images.get(currentIndex);
					}
					if (imageInfo != null) {
						imageInfo.setSelected(isChecked);
						if (isChecked) {
							if (selectedImages != null) {
								selectedImages.add(imageInfo);
							}
							selectedCount++;
						}else {
							// Removal goes through removeFromSelected, which matches entries by
							// image id rather than by object.
							removeFromSelected(imageInfo);
							selectedCount--;
						}
						updateChooseTips();
					}
					
				}
				
			}
		};
	}
	
	/**
	 * Matches are collected first and removed after the loop, since removing inside the for-each
	 * would throw ConcurrentModificationException. Every entry with the same image id goes, even
	 * when it is a different object from imageInfo.
	 */
	private void removeFromSelected(ImageInfo imageInfo) {
		if (selectedImages != null && imageInfo != null) {
			ArrayList<ImageInfo> removesInfos = new ArrayList<ImageInfo>();
			for (ImageInfo info : selectedImages) {
				if (info != null && info.getImageId() == imageInfo.getImageId()) {
					removesInfos.add(info);
				}
			}
			selectedImages.removeAll(removesInfos);
		}
	}
	
	

}
