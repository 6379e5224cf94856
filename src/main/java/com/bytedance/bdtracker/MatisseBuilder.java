package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.MimeType;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Fluent API for building a media selection.
 */
public final class MatisseBuilder {

  /**
   * Weak references so a pending builder does not keep the Activity or Fragment alive.
   */
  private final WeakReference<Activity> activityRef;
  private final WeakReference<Fragment> fragmentRef;

  private MatisseBuilder(Activity activity) {
    this(activity, null);
  }

  /**
   * Fragment must be attached; otherwise getActivity is null and so is the stored activity.
   */
  private MatisseBuilder(Fragment fragment) {
    this(fragment.getActivity(), fragment);
  }

  private MatisseBuilder(Activity activity, Fragment fragment) {
    this.activityRef = new WeakReference<>(activity);
    this.fragmentRef = new WeakReference<>(fragment);
  }

  /**
   * Start from an Activity.
   *
   * @param activity Activity instance.
   * @return builder instance.
   */
  public static MatisseBuilder from(Activity activity) {
    return new MatisseBuilder(activity);
  }

  /**
   * Start from a Fragment.
   *
   * @param fragment Fragment instance.
   * @return builder instance
   */
  public static MatisseBuilder from(Fragment fragment) {
    return new MatisseBuilder(fragment);
  }

  /**
   * Obtain user-selected item {@link Uri}s from the result intent.
   *
   * @param data result intent.
   * @return Result {@link Uri}s list.
   */
  public static List<Uri> obtainResults(Intent data) {
    // Returns null if the intent carries no selection.
    return data.getParcelableArrayListExtra("extra_result_selection");
  }

  /**
   * Obtain user-selected item path from the result intent.
   *
   * @param data result intent.
   * @return Result {@link String} list.
   */
  public static List<String> obtainPaths(Intent data) {
    return data.getStringArrayListExtra("extra_result_selection_path");
  }

  /**
   * 是否使用原始图片
   *
   * @param data data
   * @return true 使用原始图象，否则false（默认）
   */
  public static boolean obtainOriginalState(Intent data) {
    return data.getBooleanExtra("extra_result_original_enable", false);
  }

  /**
   * Start to select media.
   *
   * @param mimeTypes MIME type set to select.
   * @return {@link MediaSelectionBuilder} to build select specs.
   */
  public MediaSelectionBuilder chooseMimeTypes(Set<MimeType> mimeTypes) {
    // Defaults to exclusive media types.
    return chooseMimeTypesWith(mimeTypes,true);
  }

  /**
   * Start to select media.
   *
   * @param mimeTypes MIME type set to select.
   * @return {@link MediaSelectionBuilder} to build select specs.
   */
  public MediaSelectionBuilder chooseMimeTypesWith(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
    return new MediaSelectionBuilder(this, mimeTypes, mediaTypeExclusive);
  }

  @Nullable Activity getActivity() {
    return activityRef.get();
  }

  @Nullable Fragment getFragment() {
    // fragmentRef is never null here, but its referent is null when built from an Activity.
    return fragmentRef != null ? fragmentRef.get() : null;
  }
}
