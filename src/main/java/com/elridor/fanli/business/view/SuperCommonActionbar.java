/*
 * A title bar that reads its text, colours, height, status-bar spacing and underline visibility
 * from XML attributes in the constructor. In onFinishInflate it inflates its child layout into
 * itself and calls applyStyle to push the stored values into those children. Getters expose the
 * child views, and setters change them afterwards. The framework calls onFinishInflate only when
 * the bar comes from XML, so for a bar built in code every child reference stays null. Setters
 * without a null check, such as setRightText, hideUnderLine, fitTopSpaceToStatusBar and
 * setTopMargin, then throw.
 */
package com.elridor.fanli.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.bdtracker.ChannelUtils;
import com.obraren.stepaward.business.R;

public class SuperCommonActionbar extends RelativeLayout{
    private View rootView;
    private LinearLayout backImageLayout;
    private TextView titleTextView;
    private RelativeLayout titleBarLayout;
    private View underLine;
    private View topSpace;
    private LinearLayout leftImageLayout;
    private ImageView leftImageView;
    private LinearLayout rightImageLayout;
    private ImageView rightImageView;
    private LinearLayout rightTextLayout;
    private TextView rightTextView;
    private ImageView rightTextIcon;

    private String titleText;
    private String rightText;
    private int titleColor;
    private int titleBarBackgroundColor;
    private boolean hideUnderLine;
    /**
     * When true, applyStyle sizes the top spacer to the status bar height.
     */
    private boolean defaultTopMargin;
    /**
     * A value of -1 means the attribute was not given, and the layout's own height is kept.
     */
    private float titleBarHeight;

    public SuperCommonActionbar(Context context) {
        this(context, null);
    }

    public SuperCommonActionbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperCommonActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr goes only to super, so theme default styles do not feed these attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperCommonActionbar);
        titleText = typedArray.getString(R.styleable.SuperCommonActionbar_title);
        rightText = typedArray.getString(R.styleable.SuperCommonActionbar_right_title);

        // Defaults are an opaque black title on an opaque white bar.
        titleColor = typedArray.getColor(R.styleable.SuperCommonActionbar_title_color, 0xff000000);
        titleBarBackgroundColor = typedArray.getColor(R.styleable.SuperCommonActionbar_title_bar_background_color, 0xffffffff);

        hideUnderLine = typedArray.getBoolean(R.styleable.SuperCommonActionbar_hide_under_line, false);
        defaultTopMargin = typedArray.getBoolean(R.styleable.SuperCommonActionbar_tb_is_default_top_margin, false);
        titleBarHeight = typedArray.getDimension(R.styleable.SuperCommonActionbar_tb_height, -1);

        // The values are copied into fields first because the TypedArray must not be read after
        // recycle.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflating with this as the root attaches the layout's views as children and returns this
        // view, so rootView is the bar itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.super_commom_action_bar_layout, this);
        backImageLayout = rootView.findViewById(R.id.back_img);
        titleTextView = rootView.findViewById(R.id.title_tx);

        titleBarLayout = rootView.findViewById(R.id.title_bar_layout);
        underLine = rootView.findViewById(R.id.title_bar_under_line);
        topSpace = rootView.findViewById(R.id.top_space);

        leftImageLayout = rootView.findViewById(R.id.left_image_layout);
        leftImageView = rootView.findViewById(R.id.title_bar_left_view);

        rightImageLayout = rootView.findViewById(R.id.right_image_layout);
        rightImageView = rootView.findViewById(R.id.title_bar_right_view);

        rightTextLayout = rootView.findViewById(R.id.right_text_layout);
        rightTextView = rootView.findViewById(R.id.right_text);
        rightTextIcon = rootView.findViewById(R.id.right_text_icon);

        applyStyle();
    }

    /**
     * Calling this again re-applies the XML attribute values and overwrites anything set through
     * the setters, for example a title from setTitleText.
     */
    public void applyStyle() {
        titleTextView.setText(titleText);
        titleTextView.setTextColor(titleColor);
        setBackgroundColor(titleBarBackgroundColor);

        // From onFinishInflate this runs before the first layout, so editing the LayoutParams in
        // place takes effect on that layout.
        if (titleBarHeight != -1) {
            titleBarLayout.getLayoutParams().height = (int) titleBarHeight;
        }

        if (defaultTopMargin) {
            fitTopSpaceToStatusBar();
        }

        // An empty or missing right_title leaves the right-text views at the layout's own
        // visibility.
        if(!TextUtils.isEmpty(rightText)){
            rightTextLayout.setVisibility(VISIBLE);
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightText);
        }

        if (hideUnderLine) {
            hideUnderLine();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * This returns the container with id back_img, not an ImageView.
     */
    public LinearLayout getBackImage() {
        return backImageLayout;
    }

    public View getUnderLine() { return underLine; }

    public View getTopSpace() { return topSpace; }

    public TextView getTitleTextView() { return titleTextView; }

    public ImageView getLeftImageView() { return leftImageView; }

    public ImageView getRightImageView() { return rightImageView; }

    public TextView getRightTextView() { return rightTextView; }

    public ImageView getRightTextIconImage() { return rightTextIcon; }

    public LinearLayout getLeftImageLayout() { return leftImageLayout; }

    public LinearLayout getRightImageLayout() { return rightImageLayout; }

    public LinearLayout getRightTextLayout() { return rightTextLayout; }

    /**
     * 隐藏下划线
     */
    public void hideUnderLine() { underLine.setVisibility(GONE); }

    /**
     * 设置title文字
     * @param title 文字
     */
    public void setTitleText(String title) { if (titleTextView != null) { titleTextView.setText(title); } }

    /**
     * 设置右边文字
     * @param text 文字
     */
    public void setRightText(String text) {
        // Only the container is made visible here. rightTextView keeps the visibility it has from
        // the layout or an earlier applyStyle.
        rightTextLayout.setVisibility(VISIBLE);
        rightTextView.setText(text);
    }

    /**
     * 设置左边图标
     * @param resId 图标
     */
    public void setLeftImage(int resId) {
        if (leftImageView != null) {
            // Setting a left icon hides the back button in its place. The null check skips the
            // call before inflation.
            backImageLayout.setVisibility(GONE);
            leftImageLayout.setVisibility(VISIBLE);
            leftImageView.setImageResource(resId);
        }
    }

    /**
     * 设置右边图标
     * @param resId 图标
     */
    public void setRightImage(int resId) {
        if (rightImageView != null) {
            rightImageLayout.setVisibility(VISIBLE);
            rightImageView.setImageResource(resId);
        }
    }

    /**
     * 设置title bar背景颜色
     * @param color 颜色
     */
    public void setTitleBarBackgroundColor(int color) {
        // Because rootView is this view, this matches setBackgroundColor, but it does nothing
        // before onFinishInflate.
        if (rootView != null) {
            try {
                rootView.setBackgroundColor(color);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    /**
     * 设置title bar背景drawable
     * @param drawable 图片
     */
    public void setTitleBarBackgroundDrawable(Drawable drawable) {
        if (rootView != null) {
            try{
                rootView.setBackground(drawable);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置title bar 的高度
     * @param height 高度
     */
    public void setTitleBarHeight(int height) {
        if (titleBarLayout != null) { titleBarLayout.getLayoutParams().height = height; }
    }

    /**
     * 设置顶部空白以适配状态栏
     */
    public void fitTopSpaceToStatusBar() {
        // Like setTopMargin, this edits the LayoutParams in place, so the height applies on the
        // next layout pass.
        topSpace.getLayoutParams().height = ChannelUtils.getStatusBarHeight(getContext());
    }

    /**
     * 设置顶部空白区域高度
     * @param height 高度
     */
    public void setTopMargin(int height) {
        topSpace.getLayoutParams().height = height;
    }
}
