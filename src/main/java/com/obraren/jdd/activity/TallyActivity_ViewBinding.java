/*
 * Connects TallyActivity's entry screen to its views: the category tabs and list, the amount
 * calculator, the date, remark, mark and photo areas. It also sends taps on those views to the
 * activity's handlers. The constructor looks up each id under the source view and assigns the
 * activity's fields. It registers a debouncing click listener on each clickable view and keeps
 * that view in a private field. unbind uses those private fields to detach the listeners and nulls
 * the activity's fields. The activity must be laid out before the constructor runs, and unbind may
 * run only once.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;
import com.obraren.jdd.widget.TallyGestureRelativeLayout;

public class TallyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind. unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private TallyActivity target;

  /**
   * This field and the other View fields below exist only so unbind can detach the click
   * listeners. Some of the same views are also stored in activity fields.
   */
  private View viewTallyTotal;

  private View viewCalculatorFinish;

  private View viewBillMark;

  private View viewTallyDate;

  /**
   * The ten digit keys are held here only for their listeners; the activity has no fields for
   * them.
   */
  private View viewCalculator0;

  private View viewCalculatorDel;

  private View viewCalculatorDot;

  private View viewCalculator1;

  private View viewCalculator2;

  private View viewCalculator3;

  private View viewCalculator4;

  private View viewCalculator5;

  private View viewCalculator6;

  private View viewCalculator7;

  private View viewCalculator8;

  private View viewCalculator9;

  /**
   * The bill image view is also exposed to the activity as vImage.
   */
  private View viewBillImage;

  private View viewCalculatorAdd;

  private View viewCalculatorSub;

  /**
   * Kept so that unbind can clear the listener that calls cancelImage.
   */
  private View viewImageCancel;

  private View viewTallyPhoto;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must be set before
   * this is called.
   */
  @UiThread
  public TallyActivity_ViewBinding(TallyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TallyActivity_ViewBinding(final TallyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if its id is missing or the view has another type. A
    // layout missing any of these ids therefore cannot be bound.
    target.mTallyGestureRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tgl_tally, "field 'mTallyGestureRelativeLayout'", TallyGestureRelativeLayout.class);
    target.rgTallyCategoryTab = Utils.findRequiredViewAsType(source, R.id.rg_tally_tab, "field 'rgTallyCategoryTab'", RadioGroup.class);
    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bill_tally_category, "field 'mCategoryRecyclerView'", RecyclerView.class);
    target.llTallyCategoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_tally_category, "field 'llTallyCategoryLayout'", LinearLayout.class);
    target.llIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.ll_tally_top_indicator, "field 'llIndicatorLayout'", LinearLayout.class);
    target.mCalculatorLayout = Utils.findRequiredViewAsType(source, R.id.ll_tally_calculator, "field 'mCalculatorLayout'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up as a plain View first and
    // then cast. The same reference goes to the listener holder.
    view = Utils.findRequiredView(source, R.id.ll_tally_total, "field 'llTallyTotalLayout' and method 'onCalculatorClick'");
    target.llTallyTotalLayout = Utils.castView(view, R.id.ll_tally_total, "field 'llTallyTotalLayout'", LinearLayout.class);
    viewTallyTotal = view;
    // The total area sends its taps to onCalculatorClick, the same handler used by the calculator
    // keys. The handler has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    // The category icon, category name, expression and total texts are display fields only; none
    // of them has a click listener.
    target.ivTallyCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_tally_category_icon, "field 'ivTallyCategoryIcon'", ImageView.class);
    target.tvTallyCategory = Utils.findRequiredViewAsType(source, R.id.tv_tally_category, "field 'tvTallyCategory'", TextView.class);
    target.tvExpressions = Utils.findRequiredViewAsType(source, R.id.tv_tally_expressions, "field 'tvExpressions'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_tally_total, "field 'tvTotal'", TextView.class);
    // The date text is the only view wired to onDateSelectorClick.
    view = Utils.findRequiredView(source, R.id.tv_tally_date, "field 'tvTallyDate' and method 'onDateSelectorClick'");
    target.tvTallyDate = Utils.castView(view, R.id.tv_tally_date, "field 'tvTallyDate'", TextView.class);
    viewTallyDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateSelectorClick(v);
      }
    });
    // The finish key also goes to onCalculatorClick, like the digit and operator keys.
    view = Utils.findRequiredView(source, R.id.tv_calculator_finish, "field 'tvFinish' and method 'onCalculatorClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_calculator_finish, "field 'tvFinish'", TextView.class);
    viewCalculatorFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_tally_remark, "field 'etRemark'", EditText.class);
    // These two are bound as plain Views with no type cast, so any view type under these ids is
    // accepted.
    target.mTallyTopBar = Utils.findRequiredView(source, R.id.iv_tally_top_bar, "field 'mTallyTopBar'");
    target.mTallyList = Utils.findRequiredView(source, R.id.ll_tally_list, "field 'mTallyList'");
    target.mRemakesList = Utils.findRequiredViewAsType(source, R.id.rv_tally_remarks_list, "field 'mRemakesList'", RecyclerView.class);
    target.mRemarksLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_tally_remarks, "field 'mRemarksLayout'", LinearLayout.class);
    // markClick takes no arguments, so the clicked view is not passed to it.
    view = Utils.findRequiredView(source, R.id.bg_bill_mark, "field 'mBgMark' and method 'markClick'");
    target.mBgMark = view;
    viewBillMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.markClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill_image, "field 'vImage' and method 'onClickImage'");
    // The cast fails at bind time unless the view with this id is an ImageView.
    target.vImage = Utils.castView(view, R.id.ll_bill_image, "field 'vImage'", ImageView.class);
    viewBillImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage(v);
      }
    });
    target.vIamgeParent = Utils.findRequiredViewAsType(source, R.id.ll_bill_image_parent, "field 'vIamgeParent'", ConstraintLayout.class);
    // Digits 1 through 9 and then 0 are each bound only as click targets, and every one of them
    // calls onCalculatorClick with its own view.
    view = Utils.findRequiredView(source, R.id.tv_calculator_1, "method 'onCalculatorClick'");
    viewCalculator1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_2, "method 'onCalculatorClick'");
    viewCalculator2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_3, "method 'onCalculatorClick'");
    viewCalculator3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    // Like the other digit keys, the handler receives the key's view so it can tell which digit
    // was pressed.
    view = Utils.findRequiredView(source, R.id.tv_calculator_4, "method 'onCalculatorClick'");
    viewCalculator4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_5, "method 'onCalculatorClick'");
    viewCalculator5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_6, "method 'onCalculatorClick'");
    viewCalculator6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_7, "method 'onCalculatorClick'");
    viewCalculator7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_8, "method 'onCalculatorClick'");
    viewCalculator8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    // Debouncing applies to each key, so rapid repeated taps on the same digit can be dropped.
    view = Utils.findRequiredView(source, R.id.tv_calculator_9, "method 'onCalculatorClick'");
    viewCalculator9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_0, "method 'onCalculatorClick'");
    viewCalculator0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    // The add and subtract keys share the digit handler. Which operator was tapped is known only
    // from the id of v.
    view = Utils.findRequiredView(source, R.id.tv_calculator_add, "method 'onCalculatorClick'");
    viewCalculatorAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_sub, "method 'onCalculatorClick'");
    viewCalculatorSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    // The decimal point and delete keys also go to onCalculatorClick. Every calculator key in this
    // layout therefore ends up in one handler.
    view = Utils.findRequiredView(source, R.id.tv_calculator_dot, "method 'onCalculatorClick'");
    viewCalculatorDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calculator_del, "method 'onCalculatorClick'");
    viewCalculatorDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    // cancelImage and takePhoto take no view argument, unlike the calculator keys.
    view = Utils.findRequiredView(source, R.id.icon_bill_image_cancel, "method 'cancelImage'");
    viewImageCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelImage();
      }
    });
    // The photo icon has no activity field; only this binding holds it, for detaching its
    // listener.
    view = Utils.findRequiredView(source, R.id.ic_tally_photo, "method 'takePhoto'");
    viewTallyPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
  }

  /**
   * Marks the binding as cleared first, so a repeated call throws before anything else is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    TallyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every view field this binding set on the activity, so the activity no longer refers to
    // the views after unbind.
    target.mTallyGestureRelativeLayout = null;
    target.rgTallyCategoryTab = null;
    target.mCategoryRecyclerView = null;
    target.llTallyCategoryLayout = null;
    target.llIndicatorLayout = null;
    target.mCalculatorLayout = null;
    target.llTallyTotalLayout = null;
    target.ivTallyCategoryIcon = null;
    target.tvTallyCategory = null;
    target.tvExpressions = null;
    target.tvTotal = null;
    target.tvTallyDate = null;
    target.tvFinish = null;
    target.etRemark = null;
    target.mTallyTopBar = null;
    target.mTallyList = null;
    target.mRemakesList = null;
    target.mRemarksLayout = null;
    target.mBgMark = null;
    target.vImage = null;
    target.vIamgeParent = null;

    // Detaches every listener registered in the constructor, then drops this binding's own
    // references to the views.
    viewTallyTotal.setOnClickListener(null);
    viewTallyTotal = null;
    viewTallyDate.setOnClickListener(null);
    viewTallyDate = null;
    viewCalculatorFinish.setOnClickListener(null);
    viewCalculatorFinish = null;
    viewBillMark.setOnClickListener(null);
    viewBillMark = null;
    viewBillImage.setOnClickListener(null);
    viewBillImage = null;
    viewCalculator1.setOnClickListener(null);
    viewCalculator1 = null;
    viewCalculator2.setOnClickListener(null);
    viewCalculator2 = null;
    viewCalculator3.setOnClickListener(null);
    viewCalculator3 = null;
    viewCalculator4.setOnClickListener(null);
    viewCalculator4 = null;
    viewCalculator5.setOnClickListener(null);
    viewCalculator5 = null;
    viewCalculator6.setOnClickListener(null);
    viewCalculator6 = null;
    viewCalculator7.setOnClickListener(null);
    viewCalculator7 = null;
    viewCalculator8.setOnClickListener(null);
    viewCalculator8 = null;
    viewCalculator9.setOnClickListener(null);
    viewCalculator9 = null;
    // The zero key is cleared after 9, following the order in which the keys were bound.
    viewCalculator0.setOnClickListener(null);
    viewCalculator0 = null;
    viewCalculatorAdd.setOnClickListener(null);
    viewCalculatorAdd = null;
    viewCalculatorSub.setOnClickListener(null);
    viewCalculatorSub = null;
    viewCalculatorDot.setOnClickListener(null);
    viewCalculatorDot = null;
    viewCalculatorDel.setOnClickListener(null);
    viewCalculatorDel = null;
    // The image-cancel and photo views are cleared last, just as they were bound last.
    viewImageCancel.setOnClickListener(null);
    viewImageCancel = null;
    viewTallyPhoto.setOnClickListener(null);
    viewTallyPhoto = null;
  }
}
