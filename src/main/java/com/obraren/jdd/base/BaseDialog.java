/*
 * Inflates a subclass's layout, passes the root to initViews, and sends each bound view's click
 * through one listener that forwards the view id to the abstract onClick(int) and then reports the
 * click to Sensors Data. Showing and dismissing the dialog use transactions that tolerate state
 * loss. It also owns a loading and a waiting dialog, each created lazily on the host activity:
 * every show call reuses the current instance, updates its text and cancelability, and shows it
 * only if it is hidden. Dismissing a visible one drops the instance, so the next show call builds
 * a fresh one.
 */
package com.obraren.jdd.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.jdd.widget.LoadingDialog;
import com.obraren.jdd.widget.WaitingDialog;

public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    private LoadingDialog loadingDialog;
    private WaitingDialog waitingDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // In the two-argument form, a non-null container gets the inflated layout attached to it
        // and the container is returned; with a null container the inflated root itself is
        // returned.
        return inflater.inflate(getLayoutId(), container);
    }

    @CallSuper
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is already set when onViewCreated runs, so initViews can call findView and
        // bindClickListener.
        initViews(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        // Allowing state loss means showing after onSaveInstanceState does not throw, but the
        // added dialog may be missing after state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * Returns null before the view exists or after it is gone; the cast is unchecked, so a wrong T
     * fails with ClassCastException at the caller's assignment.
     */
    @Nullable
    public final <T extends View> T findView(@IdRes int id) {
        if (getView() == null) {
            return null;
        }
        //noinspection unchecked
        return (T) getView().findViewById(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Because the argument is an int, this resolves to the abstract overload and not back to
        // this method.
        onClick(v.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract int getLayoutId();

    public abstract void initViews(View root);

    public abstract void onClick(@IdRes int clickId);

    /**
     * Ids with no matching view are skipped without error, so binding the same ids in layouts that
     * lack some of them is harmless.
     */
    public void bindClickListener(@IdRes int viewId) {
        View view = findView(viewId);
        if (view == null) {
            return;
        }
        view.setOnClickListener(this);
    }

    public String getDialogName(){
        return this.getClass().getSimpleName();
    }
    public void showLoading(String description, boolean cancelable) {
        if (loadingDialog == null) {
            // Built with whatever getActivity() returns on the first call, and kept for later
            // calls until a dismiss clears it.
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setShowText(description);
        loadingDialog.setCanCancel(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public boolean isLoadingShowing(){
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void dismissLoading() {
        if (isLoadingShowing()) {
            // The reference is cleared only when the dialog was showing; a created but hidden
            // dialog stays cached.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showWaiting(String description, boolean cancelable) {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
        }
        // The title is cleared on every call, so text from an earlier use never lingers.
        waitingDialog.setTitle(null);
        waitingDialog.setShowText(description);
        waitingDialog.setCanCancel(cancelable);
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    public void dismissWaiting(){
        if (isWaitingShowing()){
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    public boolean isWaitingShowing(){
        return waitingDialog != null && waitingDialog.isShowing();
    }

    public void setWindowColor(@ColorInt int color){
        Window window = getDialog().getWindow();
        // Skipped when the dialog has no window; only the background drawable is replaced.
        if (window == null){
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
