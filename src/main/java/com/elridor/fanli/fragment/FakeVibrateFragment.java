/*
 * Tab fragment that shows a title bar and a shake view, and calls the view's shake when the
 * accelerometer reports a strong reading on any axis. The accelerometer listener is registered in
 * onStart and onShow and removed in onStop, onHide and onDestroy. registerSensor first removes any
 * earlier registration, so these paths may overlap freely. Launch parameters are parsed the same
 * way as in the news fragment before the views are set up.
 */
package com.elridor.fanli.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.elridor.fanli.fragment.fakeVibrate.FakeVibrateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.utils.screen.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FakeVibrateFragment extends BaseFragment implements SensorEventListener {
    private ViewGroup rootView;
    private SensorManager sensorManager;
    private Sensor sensor;

    private FakeVibrateView vibrateView;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .b(true)
            .d(true)
            .d();
    private ServiceItemInfo serviceItem;

    /**
     * Stores the service item and position under the shared argument keys read by
     * BaseFragment.onCreate and loadServiceInfo.
     */
    public static FakeVibrateFragment newInstance(ServiceItemInfo v, int position) {
        Bundle args = new Bundle();
        args.putSerializable(extraServiceKey, v);
        args.putInt(extraPositionKey, position);
        FakeVibrateFragment fragment = new FakeVibrateFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_fake_vibrate, container, false);
        // Runs before setupViews, so title and titleUrl are set when the title bar is built.
        loadServiceInfo();
        setupViews();
        return rootView;
    }

    /**
     * Same one-time parse as the news fragment: only the first call reads the arguments, and only
     * a launch value of "launch_main_tab" sets the fields.
     */
    private void loadServiceInfo() {
        if (null == serviceItem) {
            serviceItem = (ServiceItemInfo) getArguments().get(extraServiceKey);
            if (null != serviceItem) {
                try {
                    JSONObject v = new JSONObject(serviceItem.getValue());
                    String launch = v.optString("launch");
                    if (launch.equals("launch_main_tab")) {
                        JSONObject launchParams = v.optJSONObject("launchParams");
                        tab = launchParams.optString("tab");
                        htmlUrl = launchParams.optString("htmlUrl");
                        title = launchParams.optString("title");
                        titleUrl = launchParams.optString("titleUrl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setupViews() {
        View statusBar = rootView.findViewById(R.id.status_bar);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources())));
        statusBar.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        ImageView titleImage = (ImageView) rootView.findViewById(R.id.title_image);
        if (TextUtils.isEmpty(titleUrl)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(titleUrl, titleImage, imageOptions);
            titleView.setVisibility(View.GONE);
            titleImage.setVisibility(View.VISIBLE);
        }

        // Kept for onSensorChanged; it is null-checked there and cleared in onDestroy.
        vibrateView = (FakeVibrateView) rootView.findViewById(R.id.fake_vibrate_view);
    }

    @Override
    public void onStart() {
        super.onStart();
        registerSensor();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onShow() {
        registerSensor();
    }

    @Override
    public void onHide() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Unregistering first means a call from onStart followed by one from onShow leaves a single
     * registration. The manager is fetched lazily, so it is fetched again after onDestroy cleared
     * it. On a device without an accelerometer, getDefaultSensor returns null and nothing is
     * registered.
     */
    private void registerSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (null == sensorManager) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (null != sensorManager) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (null != sensor) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float xValue = values[0];
            float yValue = values[1];
            float zValue = values[2];
            // A strong acceleration on any axis counts as a shake
            if (Math.abs(xValue) >= 19f || Math.abs(yValue) >= 19f || Math.abs(zValue) >= 19f) {
                if (vibrateView != null) {
                    vibrateView.shake();
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored; only onSensorChanged acts on the sensor.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Drops the listener and the manager, so a later registerSensor starts by fetching a new
     * manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        sensor = null;
        vibrateView = null;
        rootView = null;
    }
}
