/*
 * Binds ImageDetailsActivity's photo view and edit group by id, and routes clicks on the download,
 * photograph, image and delete buttons to the matching methods, each passing the clicked view.
 * unbind clears both fields and all four listeners, and it may run only once.
 */
package com.obraren.jdd.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.github.chrisbanes.photoview.PhotoView;
import com.elridor.fanli.R;

public class ImageDetailsActivity_ViewBinding implements Unbinder {
	private ImageDetailsActivity target;

	private View viewDownload;

	private View viewPhotograph;

	private View viewImage;

	private View viewDelete;

	@UiThread
	public ImageDetailsActivity_ViewBinding(ImageDetailsActivity target) {
		// With no explicit source, views are looked up in the activity's window decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ImageDetailsActivity_ViewBinding(final ImageDetailsActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup fails if the id is missing or the view has another type; the quoted text
		// names the member in that message.
		target.vEditGroup = Utils.findRequiredViewAsType(source, R.id.image_details_edit_group, "field 'vEditGroup'", Group.class);
		target.vPhotoView = Utils.findRequiredViewAsType(source, R.id.image_details_photoview, "field 'vPhotoView'", PhotoView.class);
		view = Utils.findRequiredView(source, R.id.image_details_download_ll, "method 'download'");
		// Each clickable view is kept in a field so unbind can remove its listener later.
		viewDownload = view;
		// Debouncing drops a click that comes too quickly after the previous one, which avoids
		// starting a download twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.download(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.image_details_photograph_ll, "method 'photograph'");
		viewPhotograph = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.photograph(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.image_details_image_ll, "method 'image'");
		viewImage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.image(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.image_details_delete_ll, "method 'delete'");
		viewDelete = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.delete(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ImageDetailsActivity target = this.target;
		// A second unbind throws, because target is already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vEditGroup = null;
		target.vPhotoView = null;

		// Removing each listener drops the click handlers' references to the activity.
		viewDownload.setOnClickListener(null);
		viewDownload = null;
		viewPhotograph.setOnClickListener(null);
		viewPhotograph = null;
		viewImage.setOnClickListener(null);
		viewImage = null;
		viewDelete.setOnClickListener(null);
		viewDelete = null;
	}
}
