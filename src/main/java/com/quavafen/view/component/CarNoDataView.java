/*
 * Empty-state view that inflates its layout into itself and exposes setters for the message text
 * and for the refresh button's label and click listener.
 */
package com.quavafen.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elridor.fanli.R;

public class CarNoDataView extends LinearLayout {

	public CarNoDataView(Context context) {
		super(context);
		this.initViews();
	}

	public CarNoDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	private TextView noDataText;

	private Button refreshButton;

	/**
	 * Both constructors call this, so the text and button references are set before any setter can
	 * be used.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.carlife_no_data_layout, this);
		noDataText = (TextView) this.findViewById(R.id.carlife_nodata_text);
		refreshButton = (Button) this.findViewById(R.id.carlife_nodata_bt);
	}

	public void setRefrshBtClickListner(OnClickListener onClickListener) {
		refreshButton.setOnClickListener(onClickListener);
	}

	/**
	 * Resolves the string resource through the view's context and hands it to the String overload;
	 * setBtName(int) works the same way.
	 */
	public void setNoDataText(int resId) {
		String s = getContext().getString(resId);
		this.setNoDataText(s);
	}

	public void setNoDataText(String string) {
		noDataText.setText(string);
	}

	public void setBtName(int resId) {
		String s = getContext().getString(resId);
		this.setBtName(s);
	}

	public void setBtName(String string) {
		refreshButton.setText(string);
	}
}
