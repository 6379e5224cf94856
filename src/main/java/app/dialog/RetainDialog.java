/*
 * Shows a full-width dialog pinned to the bottom of the screen with a positive and a negative
 * button, and passes the tapped choice to the attached listener before closing. The layout is
 * inflated in onCreateView, the buttons are looked up and wired in onViewCreated, and the window
 * is sized and placed in onStart, so the buttons exist only once the view has been created. Each
 * overridden lifecycle and click method calls the framework first and then reports to the Sensors
 * Data auto-track helper.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bytedance.bdtracker.fu;
import com.lib.tosdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.activity.view.ToCoinVideoAdActivity.CoinRetainListener;
import coin.download.ui.AdBaseActivity;

public class RetainDialog extends DialogFragment implements View.OnClickListener {
    public TextView positiveButton;
    public TextView negativeButton;
    /**
     * Must be set by the caller before a button is tapped; onClick casts it to CoinRetainListener
     * for both callbacks.
     */
    public RetainListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_dialog_video_retain, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps outside the dialog do not close it, so the user has to pick one of the two buttons.
        getDialog().setCanceledOnTouchOutside(false);

        // getView() returns the view passed in here, because onCreateView has already returned it
        // to the framework.
        negativeButton = getView().findViewById(R.id.tv_retain_negative);
        positiveButton = getView().findViewById(R.id.tv_retain_positive);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the positive choice is also reported, under the event name
        // AD_CLICK_RETAIN_POSITIVE; a null listener skips both the callback and that report.
        if (v.getId() == R.id.tv_retain_positive) {
            if (listener != null) {
                ((CoinRetainListener) listener).onPositiveClick();
                fu.a(AdBaseActivity.currentAd.b, "AD_CLICK_RETAIN_POSITIVE", 3);
            }
        } else if (v.getId() == R.id.tv_retain_negative) {
            if (listener != null) {
                ((CoinRetainListener) listener).onNegativeClick();
            }
        }
        // Runs for either button. The state-loss variant avoids an exception if the tap arrives
        // after the host activity has saved its state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // Width follows the screen width in pixels, but the height is a fixed 330 pixels rather
        // than dp, so its physical height changes with screen density. The transparent background
        // replaces the default window frame.
        window.setLayout(dm.widthPixels, 330);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Has no members; onClick casts the stored instance to CoinRetainListener to reach its
     * callbacks.
     */
    public interface RetainListener {

    }
}
