package com.bytedance.bdtracker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog that asks where a picture comes from: the camera, the gallery, or neither (cancel).
 */
public class PictureSourceDialog extends Dialog {
    private String cameraText = "拍照";
    private String galleryText = "从相册选择";
    private OnChoiceListener listener;

    public PictureSourceDialog(Activity activity) {
        super(activity);
    }

    /** Labels of the camera and gallery choices. */
    public void a(String camera, String gallery) {
        cameraText = camera;
        galleryText = gallery;
    }

    public void a(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        addChoice(layout, cameraText).setOnClickListener(v -> listener.a(cameraText));
        addChoice(layout, galleryText).setOnClickListener(v -> listener.b(galleryText));
        addChoice(layout, "取消").setOnClickListener(v -> listener.a());
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView addChoice(LinearLayout layout, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils2.dpToPx(50)));
        return view;
    }

    public interface OnChoiceListener {
        /** The camera was chosen. */
        void a(String value);

        /** The gallery was chosen. */
        void b(String value);

        /** Cancelled. */
        void a();
    }
}
