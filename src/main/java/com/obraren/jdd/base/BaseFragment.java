/*
 * Inflates and ButterKnife-binds a subclass layout, and after the view is created calls onReady,
 * which runs onInit and starts page analytics. Sensors Data page-duration timing depends on two
 * flags, firstLoad and hidden: onReady clears both and starts the timer, and after that
 * onPause/onResume and hide/show changes end or restart it, only when the title and screen name
 * are both valid. Umeng page start and end are reported on every resume and pause. Most UI and
 * navigation helpers forward to the host when it is a BaseActivity and do nothing otherwise. List
 * dialogs are built here and tracked in one alertDialog field, which is dismissed before it is
 * replaced and when the view is destroyed.
 */
package com.obraren.jdd.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.bdtracker.AppContextHolder2;
import com.bytedance.bdtracker.CompressCallback;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import io.objectbox.BoxStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView; findView reads it, so findView must not be called before the view is
     * inflated.
     */
    private View rootView;
    /**
     * Released and nulled in onDestroyView, so a later unbind is skipped.
     */
    private Unbinder unbinder;
    /**
     * Set in onAttach by casting the context, so attaching to a non-Activity context throws
     * ClassCastException.
     */
    private Activity activity;
    /**
     * Stays true until onReady; while it is true, onHiddenChanged, onResume and onPause neither
     * change hidden nor touch the page timer.
     */
    private boolean firstLoad = true;
    /**
     * Holds at most one list dialog at a time.
     */
    private AlertDialog alertDialog;
    /**
     * Starts as true, so onResume and onPause skip timing until onReady starts the timer or
     * onHiddenChanged reports the page visible.
     */
    private boolean hidden = true;

    protected abstract String getPageTitle();

    protected abstract String getScreenName();

    protected String getPageName(){
        return getClass().getName();
    }

    public String getStringById(@StringRes int stringId) {
        return AppContextHolder2.getAppContext().getString(stringId);
    }

    /**
     * Skipped when either the screen name or the page title is empty or the literal "null"; any
     * failure while building or sending the event is only printed.
     */
    private void trackPageView(){
        if(isEmptyText(getScreenName()) || isEmptyText(getPageTitle())){
            return;
        }
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("$title", getPageTitle());
            jsonObject.put("$screen_name", getScreenName());
            SensorsDataAPI.sharedInstance().trackViewScreen(null,jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All page timing uses the single event name "PageDuration" in seconds, so each begin pairs
     * with the next end call.
     */
    private void startPageTimer(){
        if(isValidText(getPageTitle()) && isValidText(getScreenName())){
            SensorsDataAPI.sharedInstance().trackTimerBegin("PageDuration", TimeUnit.SECONDS);
            showTip("****** 开始统计："+getPageName());
        }
    }

    private void endPageTimer(){
        if(isValidText(getPageTitle()) && isValidText(getScreenName())){
            try{
                JSONObject jsonObject = new JSONObject();
                // The sensor_url_format string receives the screen name first and the page title
                // second as format arguments.
                jsonObject.put("$url", String.format(getStringById(R.string.sensor_url_format), getScreenName(), getPageTitle()));
                jsonObject.put("$title", getPageTitle());
                jsonObject.put("$screen_name", getScreenName());
                SensorsDataAPI.sharedInstance().trackTimerEnd("PageDuration",jsonObject);
            }catch (JSONException e){
                e.printStackTrace();
            }
            showTip("****** 结束统计："+getPageName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout params, and the new root is
        // returned for the fragment to attach.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The list dialog is closed here so it does not outlive the view it was opened from.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * onInit runs while firstLoad and hidden still hold their old values, and then both are
     * cleared so later lifecycle calls start timing. Because onViewCreated calls this, it runs
     * again each time the view is recreated. On the first display, onResume then sees firstLoad
     * and hidden both false and calls startPageTimer a second time.
     */
    @CallSuper
    public void onReady(@Nullable Bundle savedInstanceState) {
        this.onInit(savedInstanceState);
        firstLoad = false;
        hidden = false;
        trackPageView();
        startPageTimer();
    }

    protected void onInit(@Nullable Bundle savedInstanceState) {}

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide changes that come before onReady are ignored, so hidden keeps its initial true.
        // Becoming visible re-runs initViews and then restarts the timer.
        if (!firstLoad) {
            this.hidden = hidden;
            if (!hidden) {
                this.initViews();
                startPageTimer();
            }else{
                endPageTimer();
            }
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void onTitleChanged(String pageTitle) {}

    public void onSubtitleChanged(String subtitle) {}

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        // Example: when the activity pauses while this page is visible, onPause ends the timer,
        // and the following onResume starts it again.
        if(!firstLoad && !hidden){
            startPageTimer();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());

        if(!firstLoad && !hidden){
            endPageTimer();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    public Activity getHostActivity() {
        return this.activity;
    }

    /**
     * Uses the fragment's own root, not getView(), so it works from onCreateView onward.
     */
    protected <T extends View> T findView(@IdRes int id) {
        return this.rootView.findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public BoxStore getBoxStore() {
        return AppContextHolder2.getBoxStore();
    }

    public void dispatchWithCallback(String url, CompressCallback callback) {
        // Each forwarding helper is a no-op when the host is not a BaseActivity or the fragment
        // has not been attached.
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).dispatchWithCallback(url, callback);
        }
    }

    public void showToast(String message) {
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).showToast(message);
        }
    }

    public void showToastById(int stringId) {
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).showToast(stringId);
        }
    }

    public void showTip(String message) {
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).logMessage(message);
        }
    }

    public void showLoadingDialog(String loadingText, boolean cancelable) {
        // Despite the name, this forwards to the host's showWaiting.
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).showWaiting(loadingText, cancelable);
        }
    }

    public void dismissDialog() {
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).hideWaiting();
        }
    }

    /**
     * Forwards to the host's hideLoading().
     */
    public void dismissLoadingDialog() {
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).hideLoading();
        }
    }

    public void showWarning(String warning) {
        // Forwards the warning text to the host's loading indicator with showLoading(String).
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).showLoading(warning);
        }
    }

    public void showWaitingDialog(String loadingText, boolean cancelable) {
        // Despite the name, this forwards to the host's showLoading.
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).showLoading(loadingText, cancelable);
        }
    }

    public void dismissWaitingDialog() {
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).hideLoading();
        }
    }

    /**
     * Reports whether the host's loading indicator is showing, and false when there is no
     * BaseActivity host.
     */
    public boolean isFlagSet() {
        if (getHostActivity() instanceof BaseActivity) {
            return ((BaseActivity) getHostActivity()).isLoadingShowing();
        }
        return false;
    }

    public void showConfirm(String message, DialogInterface.OnClickListener confirmCallback) {
        showFullDialog(null, message, getStringById(R.string.confirm), confirmCallback, null, null);
    }

    public void showDialogWithButton(String message, String textOfButton,
                                     DialogInterface.OnClickListener confirmCallback) {
        showFullDialog(null, message, textOfButton, confirmCallback, null, null);
    }

    public void showTwoButtonDialog(String message, String textOfButton, DialogInterface.OnClickListener confirmCallback,
                                    DialogInterface.OnClickListener cancelCallback) {
        showFullDialog(null, message, textOfButton, confirmCallback,
                getStringById(R.string.cancel), cancelCallback);
    }

    public void showThreeButtonDialog(String message, String topBtn, DialogInterface.OnClickListener onTopBtnClick,
                                      String cancelBtn, DialogInterface.OnClickListener onCancelClick) {
        // Passes an empty title, whereas the other convenience variants pass null.
        showFullDialog("", message,
                topBtn, onTopBtnClick,
                cancelBtn, onCancelClick);
    }

    public void showTitledConfirm(String title, String message, DialogInterface.OnClickListener confirmCallback) {
        showFullDialog(title, message, getStringById(R.string.confirm), confirmCallback, null, null);
    }

    public void showTitledDialog(String title, String message, DialogInterface.OnClickListener confirmCallback,
                                 DialogInterface.OnClickListener cancelCallback) {
        // Supplies a cancel callback but null cancel-button text.
        showFullDialog(title, message, getStringById(R.string.confirm), confirmCallback, null, cancelCallback);
    }

    public void showTitledDialogWithButton(String title, String message, String textOfOneButton,
                                           DialogInterface.OnClickListener confirmCallback) {
        showFullDialog(title, message, textOfOneButton, confirmCallback, null, null);
    }

    public void showFullDialog(String title, String message, String confirmButton, DialogInterface.OnClickListener confirm,
                               String cancelButton, DialogInterface.OnClickListener cancel) {
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).showNamedCancelDialog(title, message, confirmButton, confirm, cancelButton, cancel);
        }
    }

    public void showListDialogById(int arrayId, @Nullable DialogInterface.OnClickListener callback) {
        showTitledListDialogById(null, arrayId, callback);
    }

    public void showListDialog(String[] data, @Nullable DialogInterface.OnClickListener callback) {
        showTitledListDialog(null, data, callback);
    }

    public void showTitledListDialogById(String title, int arrayId, @Nullable DialogInterface.OnClickListener callback) {

        // isDetached is true only after an explicit detach, not before the first attach.
        if (isDetached()) {
            return;
        }

        // Any list dialog already open is dismissed before the new one replaces it in the field.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                   alertDialog.dismiss();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (isValidText(title)) {
            builder.setTitle(title);
        }
        // The callback receives the index of the tapped item in the array resource.
        alertDialog = builder.setItems(arrayId, callback).create();
        alertDialog.show();
    }

    public void showTitledListDialog(String title, String[] data, @Nullable DialogInterface.OnClickListener callback) {

        if (isDetached()) {
            return;
        }

        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (isValidText(title)) {
            builder.setTitle(title);
        }
        alertDialog = builder.setItems(data, callback).create();
        alertDialog.show();
    }

    public void startIntent(Intent start) {
        startActivity(start);
    }

    public void startPage(Class<?> pageClass) {
        startActivity(new Intent(getContext(), pageClass));
    }

    public void startIntentAndFinish(Intent start, boolean finish) {
        startIntent(start);
        if (finish) {
            // Finishes through getActivity() rather than the stored host reference.
            getActivity().finish();
        }
    }

    public void startPageAndFinish(Class<?> pageClass, boolean finish) {
        startActivity(new Intent(getContext(), pageClass));
        if (finish) {
            getActivity().finish();
        }
    }

    public void startIntentForResult(Intent start, int requestCode) {
        startActivityForResult(start, requestCode);
    }

    public void startPageForResult(Class<?> pageClass, int requestCode) {
        // Uses the stored host activity as the Intent's context, while startPage uses
        // getContext().
        startIntentForResult(new Intent(getHostActivity(), pageClass), requestCode);
    }

    /**
     * Rejects null, the empty string and the literal text "null"; isEmptyText returns the exact
     * opposite for every input.
     */
    public boolean isValidText(String text) {
        return !TextUtils.isEmpty(text) && !text.equals("null");
    }

    public boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text) || text.equals("null");
    }

    public boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public boolean isListNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * Returns trimmed text, or null when the view itself is null.
     */
    public String getTextOf(TextView view) {
        if (view != null) {
            return view.getText().toString().trim();
        }
        return null;
    }

    /**
     * 文本有效才可以显示TextView
     */
    public void setTextIfValid(TextView textView, String text) {
        // When the text is not valid, the view's text and visibility are left unchanged. For an
        // EditText, the cursor is moved to the end of the new text.
        if (isValidText(text)) {
            textView.setText(text);
            if (textView instanceof EditText) {
                ((EditText) textView).setSelection(text.length());
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param icon  icon的name
     * @param isBill icon是否用于账单
     * @param isSelected icon对应的选中状态(针对颜色)，类型为true/false时，icon要使用对应的后缀
     * @return      icon对应的R.mipmap id
     */
    public int getIconResId(String icon, boolean isBill, boolean isSelected) {
        // isBill takes priority over isSelected, and a suffix is appended only when the name does
        // not already contain it anywhere. Example: "food" with isBill false and isSelected true
        // looks up "food_csel", and "food_csel" is looked up as is. getIdentifier returns 0 when
        // no mipmap has that name.
        if (isBill) {
            if (icon.contains("_bill")) {
                return getResources().getIdentifier(icon, "mipmap", getContext().getPackageName());
            } else {
                return getResources().getIdentifier(icon + "_bill", "mipmap", getContext().getPackageName());
            }
        }
        if (isSelected) {
            if (icon.contains("_csel")) {
                return getResources().getIdentifier(icon, "mipmap", getContext().getPackageName());
            } else {
                return getResources().getIdentifier(icon + "_csel", "mipmap", getContext().getPackageName());
            }
        }
        if (icon.contains("_cnor")) {
            return getResources().getIdentifier(icon, "mipmap", getContext().getPackageName());
        } else {
            return getResources().getIdentifier(icon + "_cnor", "mipmap", getContext().getPackageName());
        }
    }

    public void restoreState() {
        // Forwards to the host's onPageRefresh.
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).onPageRefresh();
        }
    }

    public void trackEvent(String event, JSONObject jsonObject){
        // The properties are also passed to showTip as JSON text after the event is sent.
        SensorsDataAPI.sharedInstance().track(event, jsonObject);
        showTip(jsonObject.toString());
    }

    protected void startTimerEvent(String event){
        // Only the page's title and screen name gate this; the event name itself is not checked.
        if(isValidText(getPageTitle()) && isValidText(getScreenName())){
            SensorsDataAPI.sharedInstance().trackTimerBegin(event, TimeUnit.SECONDS);
            showTip("****** 开始统计："+event);
        }
    }

    protected void endTimerEvent(String event, JSONObject jsonObject){
        if(isValidText(getPageTitle()) && isValidText(getScreenName())){
            SensorsDataAPI.sharedInstance().trackTimerEnd(event, jsonObject);
            showTip("****** 结束统计："+jsonObject.toString());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        // Runs after the analytics hook, so onReady, and through it onInit and the page timer,
        // starts every time the view is created.
        onReady(savedInstanceState);
    }

}
