/*
 * Wires BillFragment's view fields and click handlers to a root view, and later tears that wiring
 * down. The constructor looks up every id under source and stores each found view in a field of
 * the fragment. For clickable views it also attaches a DebouncingOnClickListener that calls a
 * fragment method, and keeps those views in this object's own fields. unbind reverses both steps:
 * it clears the fragment's fields, then detaches every listener it attached. The constructor must
 * run first, on the UI thread with the fragment's inflated view, and unbind must follow exactly
 * once, since a second call throws.
 */
package com.obraren.jdd.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.jdd.widget.FloatHoverView;
import com.obraren.jdd.widget.FloatTipView;
import com.obraren.jdd.widget.TallyGestureRelativeLayout;

import pl.droidsonroids.gif.GifImageView;

public class BillFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private BillFragment target;

  /**
   * This and the following View fields hold each view that received a listener, whether or not the
   * fragment also has a field for it, so unbind can remove the listener after the fragment's
   * fields are already cleared.
   */
  private View yearMonthView;

  private View checkinView;

  private View imageView;

  private View hoverSignView;

  private View hoverContentView;

  private View tallyTotalView;

  private View tallyDateView;

  private View finishView;

  private View markView;

  private View searchView;

  private View monthView;

  private View photoView;

  private View hoverCloseView;

  private View calculatorOneView;

  private View calculatorTwoView;

  private View calculatorThreeView;

  private View calculatorFourView;

  private View calculatorFiveView;

  private View calculatorSixView;

  private View calculatorSevenView;

  private View calculatorEightView;

  private View calculatorNineView;

  private View calculatorZeroView;

  private View addView;

  private View subtractView;

  private View dotView;

  private View deleteView;

  private View cancelImageView;

  /**
   * Every lookup uses a required-view call, which throws IllegalStateException when the id is
   * missing under source, or for the typed calls when the view has another class; the quoted
   * description names the field or method in that message. So any missing id stops binding at that
   * point, and no half-bound object is returned.
   */
  @UiThread
  public BillFragment_ViewBinding(final BillFragment target, View source) {
    // Kept for unbind; the listeners below capture the final parameter target directly, not this
    // field, so clearing the field later does not detach them.
    this.target = target;

    // One local is reused for each view that needs both a field and a listener; its value is
    // copied into a private field before the next lookup overwrites it.
    View view;
    // Typed lookup: finds the view and casts it to the given class in one step, for views that
    // only need a field.
    target.mGestureLayout = Utils.findRequiredViewAsType(source, R.id.tgrl_main_bill, "field 'mGestureLayout'", TallyGestureRelativeLayout.class);
    target.llBillEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_empty, "field 'llBillEmptyLayout'", LinearLayout.class);
    target.llBillTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_top, "field 'llBillTopLayout'", LinearLayout.class);
    // A view that needs both a field and a handler is found untyped first, then cast for the
    // field, so the same View object can be saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_bill_year, "field 'tvYear' and method 'onYearMonthSelectorClick'");
    target.tvYear = Utils.castView(view, R.id.tv_bill_year, "field 'tvYear'", TextView.class);
    yearMonthView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances: a click clears
    // it and posts its reset to the main thread, so of two taps on any bound views delivered
    // before that reset runs, only the first reaches its handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYearMonthSelectorClick();
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_bill_month, "field 'tvMonth'", TextView.class);
    target.tvExpenses = Utils.findRequiredViewAsType(source, R.id.tv_bill_expenses, "field 'tvExpenses'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_bill_income, "field 'tvIncome'", TextView.class);
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.lineTopCylinder = Utils.findRequiredView(source, R.id.line_bill_top_cylinder, "field 'lineTopCylinder'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_bill_list, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.llCalculatorLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_calculator, "field 'llCalculatorLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bill_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_bill_checkin, "field 'llBillCheckin' and method 'onCheckinClick'");
    target.llBillCheckin = Utils.castView(view, R.id.ll_bill_checkin, "field 'llBillCheckin'", LinearLayout.class);
    checkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill_image, "field 'vImage' and method 'onClickImage'");
    target.vImage = Utils.castView(view, R.id.ll_bill_image, "field 'vImage'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler receives the clicked view, unlike no-argument handlers such as
        // onCheckinClick.
        target.onClickImage(v);
      }
    });
    target.rgTallyCategoryTab = Utils.findRequiredViewAsType(source, R.id.rg_tally_tab, "field 'rgTallyCategoryTab'", RadioGroup.class);
    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bill_tally_category, "field 'mCategoryRecyclerView'", RecyclerView.class);
    target.llTallyCategoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_tally_category, "field 'llTallyCategoryLayout'", LinearLayout.class);
    target.llIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.ll_tally_top_indicator, "field 'llIndicatorLayout'", LinearLayout.class);
    target.rlHoverLayout = Utils.findRequiredViewAsType(source, R.id.rl_bill_hover, "field 'rlHoverLayout'", FloatHoverView.class);
    // The hover sign shares onCalculatorClick with the total row, the finish key and all
    // calculator keys below; the handler gets v as its only way to tell these sources apart.
    view = Utils.findRequiredView(source, R.id.iv_bill_hover_sign, "field 'rlHoverSign' and method 'onCalculatorClick'");
    target.rlHoverSign = Utils.castView(view, R.id.iv_bill_hover_sign, "field 'rlHoverSign'", FloatTipView.class);
    hoverSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    // The hover content view calls onHoverContentClick with the tapped view, and its cast requires
    // a GifImageView, so any other class under this id fails binding.
    view = Utils.findRequiredView(source, R.id.iv_bill_hover_content, "field 'ivHoverContent' and method 'onHoverContentClick'");
    target.ivHoverContent = Utils.castView(view, R.id.iv_bill_hover_content, "field 'ivHoverContent'", GifImageView.class);
    hoverContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHoverContentClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tally_total, "field 'llTallyTotalLayout' and method 'onCalculatorClick'");
    target.llTallyTotalLayout = Utils.castView(view, R.id.ll_tally_total, "field 'llTallyTotalLayout'", LinearLayout.class);
    tallyTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    target.ivTallyCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_tally_category_icon, "field 'ivTallyCategoryIcon'", ImageView.class);
    target.tvTallyCategory = Utils.findRequiredViewAsType(source, R.id.tv_tally_category, "field 'tvTallyCategory'", TextView.class);
    target.tvExpressions = Utils.findRequiredViewAsType(source, R.id.tv_tally_expressions, "field 'tvExpressions'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_tally_total, "field 'tvTotal'", TextView.class);
    // tv_tally_date opens onDateSelectorClick, a no-argument handler, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.tv_tally_date, "field 'tvTallyDate' and method 'onDateSelectorClick'");
    target.tvTallyDate = Utils.castView(view, R.id.tv_tally_date, "field 'tvTallyDate'", TextView.class);
    tallyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateSelectorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_finish, "field 'tvFinish' and method 'onCalculatorClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_calculator_finish, "field 'tvFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    // etRemark must be an EditText, while the three fields after it are kept as plain View, so for
    // those only presence is checked.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_tally_remark, "field 'etRemark'", EditText.class);
    target.mTallyTopBar = Utils.findRequiredView(source, R.id.iv_tally_top_bar, "field 'mTallyTopBar'");
    target.mTallyList = Utils.findRequiredView(source, R.id.ll_tally_list, "field 'mTallyList'");
    target.remarksBottomLayout = Utils.findRequiredView(source, R.id.ll_bill_layout, "field 'remarksBottomLayout'");
    target.mLLDynamicLayout = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_layout, "field 'mLLDynamicLayout'", LinearLayout.class);
    // bg_mask is stored as a plain View, so no cast can fail for it; its clicks go to markClick.
    view = Utils.findRequiredView(source, R.id.bg_mask, "field 'mBgMark' and method 'markClick'");
    target.mBgMark = view;
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.markClick();
      }
    });
    target.mTallyCalculatorLayout = Utils.findRequiredView(source, R.id.ll_tally_calculator, "field 'mTallyCalculatorLayout'");
    target.mMarkTotal = Utils.findRequiredViewAsType(source, R.id.tv_tally_mark_total, "field 'mMarkTotal'", TextView.class);
    target.mMarkExpressions = Utils.findRequiredViewAsType(source, R.id.tv_tally_mark_expressions, "field 'mMarkExpressions'", TextView.class);
    target.mRemakesList = Utils.findRequiredViewAsType(source, R.id.rv_tally_remarks_list, "field 'mRemakesList'", RecyclerView.class);
    target.mRemarksLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_tally_remarks, "field 'mRemarksLayout'", LinearLayout.class);
    target.tvBillCheckin = Utils.findRequiredViewAsType(source, R.id.tv_bill_checkin, "field 'tvBillCheckin'", TextView.class);
    target.vIamgeParent = Utils.findRequiredViewAsType(source, R.id.ll_bill_image_parent, "field 'vIamgeParent'", ConstraintLayout.class);
    // From here on the views have handlers but no fragment field, so the private field is the only
    // reference this object keeps for unbind.
    view = Utils.findRequiredView(source, R.id.iv_bill_search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    // ll_bill_month and tv_bill_year both lead to onYearMonthSelectorClick, so a tap on either the
    // year text or the month area runs the same handler.
    view = Utils.findRequiredView(source, R.id.ll_bill_month, "method 'onYearMonthSelectorClick'");
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYearMonthSelectorClick();
      }
    });
    // ic_tally_photo and iv_bill_hover_close have no fragment field; takePhoto gets no view while
    // onHoverCloseClick gets the tapped one.
    view = Utils.findRequiredView(source, R.id.ic_tally_photo, "method 'takePhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bill_hover_close, "method 'onHoverCloseClick'");
    hoverCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHoverCloseClick(v);
      }
    });
    // Digit keys 1 to 9 and 0, then add, subtract, dot and delete, are each bound separately but
    // all call onCalculatorClick with the tapped view; adding a key means adding both a lookup
    // here and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.tv_calculator_1, "method 'onCalculatorClick'");
    calculatorOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_2, "method 'onCalculatorClick'");
    calculatorTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_3, "method 'onCalculatorClick'");
    calculatorThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_4, "method 'onCalculatorClick'");
    calculatorFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_5, "method 'onCalculatorClick'");
    calculatorFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_6, "method 'onCalculatorClick'");
    calculatorSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_7, "method 'onCalculatorClick'");
    calculatorSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_8, "method 'onCalculatorClick'");
    calculatorEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_9, "method 'onCalculatorClick'");
    calculatorNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_0, "method 'onCalculatorClick'");
    calculatorZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_add, "method 'onCalculatorClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_sub, "method 'onCalculatorClick'");
    subtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator_dot, "method 'onCalculatorClick'");
    dotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calculator_del, "method 'onCalculatorClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculatorClick(v);
      }
    });
    // Last binding; if any lookup above threw, this point is never reached and the constructor
    // does not complete.
    view = Utils.findRequiredView(source, R.id.icon_bill_image_cancel, "method 'cancelImage'");
    cancelImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field, so the method can keep clearing the
    // fragment's fields after the guard is set.
    BillFragment target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment holding views it no longer shows; any later use of
    // them in the fragment meets null rather than a stale view.
    target.mGestureLayout = null;
    target.llBillEmptyLayout = null;
    target.llBillTopLayout = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.tvExpenses = null;
    target.tvIncome = null;
    target.lineTopCylinder = null;
    target.mSmartRefreshLayout = null;
    target.llCalculatorLayout = null;
    target.mRecyclerView = null;
    target.llBillCheckin = null;
    target.vImage = null;
    target.rgTallyCategoryTab = null;
    target.mCategoryRecyclerView = null;
    target.llTallyCategoryLayout = null;
    target.llIndicatorLayout = null;
    target.rlHoverLayout = null;
    target.rlHoverSign = null;
    target.ivHoverContent = null;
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
    target.remarksBottomLayout = null;
    target.mLLDynamicLayout = null;
    target.mBgMark = null;
    target.mTallyCalculatorLayout = null;
    target.mMarkTotal = null;
    target.mMarkExpressions = null;
    target.mRemakesList = null;
    target.mRemarksLayout = null;
    target.tvBillCheckin = null;
    target.vIamgeParent = null;

    // Each listener captured the fragment, so removing it stops a view that outlives this binding
    // from keeping the fragment reachable or calling into it. These fields are all non-null here,
    // because the constructor either set every one or threw.
    yearMonthView.setOnClickListener(null);
    yearMonthView = null;
    checkinView.setOnClickListener(null);
    checkinView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    hoverSignView.setOnClickListener(null);
    hoverSignView = null;
    hoverContentView.setOnClickListener(null);
    hoverContentView = null;
    tallyTotalView.setOnClickListener(null);
    tallyTotalView = null;
    tallyDateView.setOnClickListener(null);
    tallyDateView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    markView.setOnClickListener(null);
    markView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    hoverCloseView.setOnClickListener(null);
    hoverCloseView = null;
    calculatorOneView.setOnClickListener(null);
    calculatorOneView = null;
    calculatorTwoView.setOnClickListener(null);
    calculatorTwoView = null;
    calculatorThreeView.setOnClickListener(null);
    calculatorThreeView = null;
    calculatorFourView.setOnClickListener(null);
    calculatorFourView = null;
    calculatorFiveView.setOnClickListener(null);
    calculatorFiveView = null;
    calculatorSixView.setOnClickListener(null);
    calculatorSixView = null;
    calculatorSevenView.setOnClickListener(null);
    calculatorSevenView = null;
    calculatorEightView.setOnClickListener(null);
    calculatorEightView = null;
    calculatorNineView.setOnClickListener(null);
    calculatorNineView = null;
    calculatorZeroView.setOnClickListener(null);
    calculatorZeroView = null;
    addView.setOnClickListener(null);
    addView = null;
    subtractView.setOnClickListener(null);
    subtractView = null;
    dotView.setOnClickListener(null);
    dotView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    // These calls follow the constructor's binding order; a view bound there needs its own
    // clearing line here as well, or its listener stays attached.
    cancelImageView.setOnClickListener(null);
    cancelImageView = null;
  }
}
