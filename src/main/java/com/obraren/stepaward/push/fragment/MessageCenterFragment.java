/*
 * Runs the message center screen: a paged, pull-to-refresh list of MessageInfo rows, plus a filter
 * panel that slides down and offers six categories. initView creates the presenter, adapter and
 * filter arrays, then requests the first page. The presenter answers through onMessagesLoaded and
 * onMoreMessagesLoaded, which fill the adapter, turn on load-more and move pageIndex forward.
 * selectedFilter and pageIndex are sent with every load request. The filter panel opens and closes
 * with animations, and the animating flag, set by animation callbacks, blocks new toggles while
 * one is running.
 */
package com.obraren.stepaward.push.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.bdtracker.ImmersiveStatusBar;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.elridor.fanli.business.view.MultipleStatusView;
import com.elridor.fanli.business.view.QuanLinearLayoutManager;
import com.elridor.fanli.business.view.SuperCommonActionbar;
import com.elridor.fanli.business.view.XmailiHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.stepaward.push.R;
import com.obraren.stepaward.push.R2;
import com.obraren.stepaward.push.activity.StickinessItemDecoration;
import com.obraren.stepaward.push.adapter.PushCenterAdapter;
import com.obraren.stepaward.push.data.MessageInfo;
import com.obraren.stepaward.push.view.IMessageCenterView;

import java.util.List;

/**
 * 消息中心
 *
 */
public class MessageCenterFragment extends BaseFragment implements IMessageCenterView {

    /**
     * TitleBar
     */
    @BindView(2131493877)
    SuperCommonActionbar mTitleBar;

    /**
     * RecyclerView
     */
    @BindView(2131493574)
    RecyclerView mRecyclerView;

    /**
     * 智能刷新布局
     */
    @BindView(2131493349)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Switches the content area between its loading, empty and content states.
     */
    @BindView(2131493478)
    MultipleStatusView mMultipleStatusView;
    /**
     * 筛选布局
     */
    @BindView(R2.id.filter_layout)
    RelativeLayout mFilterLayout;
    /**
     * 背景
     */
    @BindView(R2.id.filter_layout_bg_view)
    View mFilterBgView;
    /**
     * 筛选布局
     */
    @BindView(R2.id.filter_view)
    LinearLayout mFilterView;
    /**
     * 全部布局
     */
    @BindView(2131493767)
    FrameLayout mSelectAllLayout;
    @BindView(R2.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R2.id.iv_select_all)
    ImageView mIvSelectAll;
    /**
     * 订单布局
     */
    @BindView(2131493771)
    FrameLayout mSelectOrderLayout;
    @BindView(R2.id.tv_select_order)
    TextView mTvSelectOrder;
    @BindView(R2.id.iv_select_order)
    ImageView mIvSelectOrder;
    /**
     * 购物布局
     */
    @BindView(2131493772)
    FrameLayout mSelectShoppingLayout;
    @BindView(R2.id.tv_select_shopping)
    TextView mTvSelectShopping;
    @BindView(R2.id.iv_select_has_shopping)
    ImageView mIvSelectShopping;
    /**
     * 团队布局
     */
    @BindView(2131493773)
    FrameLayout mSelectTeamLayout;
    @BindView(R2.id.tv_select_team)
    TextView mTvSelectTeam;
    @BindView(R2.id.iv_select_team)
    ImageView mIvSelectTeam;
    /**
     * 邀请布局
     */
    @BindView(2131493770)
    FrameLayout mSelectInviteLayout;
    @BindView(R2.id.tv_select_invite)
    TextView mTvSelectInvite;
    @BindView(R2.id.iv_select_invite)
    ImageView mIvSelectInvite;
    @BindView(2131493768)
    FrameLayout mSelectAssociationLayout;
    @BindView(R2.id.tv_select_association)
    TextView mTvSelectAssociation;
    @BindView(R2.id.iv_select_association)
    ImageView mIvSelectAssociation;
    /**
     * 筛选界面打开状态
     */
    private boolean filterShown = false;
    /**
     * True while the background fade-in or fade-out is running; toggle clicks and
     * showFilter/hideFilter return early while it is set.
     */
    private boolean animating = false;
    /**
     * Each of the four animations is built on the first show or hide and reused after that.
     */
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    /**
     * 消息中心Adapter
     */
    private PushCenterAdapter adapter;
    /**
     * LayoutManager
     */
    private QuanLinearLayoutManager layoutManager;
    /**
     * 当前选中的子菜单
     */
    private int selectedFilter;
    /**
     * 当前筛选的 ImageView
     */
    private ImageView[] selectIcons;
    /**
     * 当前筛选的 TextView
     */
    private TextView[] selectTexts;
    /**
     * The three arrays share one index order: 0 all, 1 order, 2 shopping, 3 team, 4 invite, 5
     * association; selectFilter and the click mapping in onClick both depend on that order.
     */
    private FrameLayout[] selectLayouts;
    /**
     * MVP Presenter
     */
    private com.obraren.stepaward.push.presenter.MessageCenterPresenter presenter;
    /**
     * 消息数据
     */
    private List<MessageInfo> messages;

    /**
     * Rows requested per page; a first page with at least this many rows turns load-more on.
     */
    private int pageSize = 30;

    /**
     * Next page to request: reloadFirstPage sets it to 1, a loaded first page sets it to 2, and
     * each successful extra page adds 1.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_center, container, false);
        // Binding has to come before prepareView, so every @BindView field is set before any view
        // setup uses it.
        ButterKnife.bind(this, rootView);
        prepareView();
        return rootView;
    }

    @Override
    public void initView() {
        presenter = new com.obraren.stepaward.push.presenter.MessageCenterPresenter(getContext(), this);
        // The order in which views go into these arrays fixes which index selectFilter highlights
        // for each category.
        selectIcons = new ImageView[]{mIvSelectAll, mIvSelectOrder, mIvSelectShopping, mIvSelectTeam, mIvSelectInvite, mIvSelectAssociation};
        selectTexts = new TextView[]{mTvSelectAll, mTvSelectOrder, mTvSelectShopping, mTvSelectTeam, mTvSelectInvite, mTvSelectAssociation};
        selectLayouts = new FrameLayout[]{mSelectAllLayout, mSelectOrderLayout, mSelectShoppingLayout, mSelectTeamLayout, mSelectInviteLayout, mSelectAssociationLayout};
        mTitleBar.setTitleText("消息中心");
        // The back arrow starts hidden; showBackButton can show it later.
        mTitleBar.getBackImage().setVisibility(View.GONE);
        mTitleBar.getRightTextLayout().setVisibility(View.VISIBLE);
        mTitleBar.getRightTextView().setText("筛选");
        initListeners();
        adapter = new PushCenterAdapter();
        layoutManager = new QuanLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        StickinessItemDecoration decor = new StickinessItemDecoration(getContext());
        // Every row returns the same section name, so the decoration draws a single section for
        // the whole list.
        decor.setSectionProvider(new StickinessItemDecoration.SectionNameProvider() {
            @Override
            public String sectionOf(int position) {
                return "最新消息";
            }
        });
        mRecyclerView.addItemDecoration(decor);
        mRecyclerView.setAdapter(adapter);
        // The loading state stays on screen until onMessagesLoaded replaces it with empty or
        // content.
        mMultipleStatusView.showLoading();
        mSmartRefreshLayout.setRefreshHeader(new XmailiHeader(getContext().getApplicationContext()));
        // selectedFilter is still the int default 0 here, so the first request uses the first
        // category.
        presenter.loadMessages(selectedFilter, pageIndex, pageSize);
    }

    private void initListeners() {
        mTitleBar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        mTitleBar.getRightTextLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps made during an animation change nothing but are still tracked.
                if (animating) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // filterShown is flipped here first, and showFilter/hideFilter then set it again
                // to the same value.
                filterShown = !filterShown;
                if (filterShown) {
                    showFilter();
                } else {
                    hideFilter();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always starts again from page 1 with the current filter.
                reloadFirstPage();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMessages(selectedFilter, pageIndex, pageSize);
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is turned on only when a first page fills pageSize.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableOverScrollDrag(false);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * Resets paging to page 1 and skips the request when no presenter has been created yet.
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        if (presenter != null) {
            presenter.loadMessages(selectedFilter, pageIndex, pageSize);
        }
    }

    @Override
    public void onMessagesLoaded(boolean isSucceed, List<MessageInfo> messages) {
        if (!isSucceed) {
            // A failed load shows the same layout as an empty result.
            mMultipleStatusView.showEmpty(R.layout.message_center_no_authority_layout);
        } else {
            // The fragment and the adapter now share this one list object, so additions made later
            // in onMoreMessagesLoaded reach the adapter directly.
            this.messages = messages;
            adapter.setMessages(this.messages);
            // With pageSize 30, a first page of 30 rows turns load-more on; a page of 29 leaves it
            // as it was.
            if (this.messages.size() >= pageSize) {
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
            if (this.messages != null && this.messages.size() == 0) {//数据为空
                mMultipleStatusView.showEmpty(R.layout.message_center_no_authority_layout);
            } else {
                mMultipleStatusView.showContent();
            }
            // The first page has been shown, so the next load-more asks for page 2.
            pageIndex = 2;
        }
        // Both refresh and load-more are finished, because either gesture may have started this
        // load.
        mSmartRefreshLayout.finishRefresh(isSucceed);
        mSmartRefreshLayout.finishLoadMore(isSucceed);
    }

    @Override
    public void onMoreMessagesLoaded(boolean isSucceed, List<MessageInfo> messages) {
        // New rows are added to the list shared with the adapter, and setMessages with that same
        // list redraws it. pageIndex moves forward only on success, so a failed page is asked for
        // again with the same index.
        if (isSucceed && messages != null) {
            this.messages.addAll(messages);
            adapter.setMessages(this.messages);
            pageIndex++;
        }
        mSmartRefreshLayout.finishLoadMore(isSucceed);
    }

    @OnClick({R2.id.reset_btn, R2.id.yes_btn, R2.id.filter_layout_bg_view, R2.id.select_all_layout, R2.id.select_order_layout, R2.id.select_shopping_layout, R2.id.select_team_layout, R2.id.select_invite_layout, R2.id.select_association_layout, R2.id.back_img})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each filter layout id maps to the index of its entry in the selectIcons, selectTexts and
        // selectLayouts arrays.
        int i = v.getId();
        if (i == R.id.filter_layout_bg_view) {
            hideFilter();
        } else if (i == R.id.yes_btn) {
            // The confirm button reloads from page 1 with the chosen filter before closing the
            // panel.
            reloadFirstPage();
            hideFilter();
        } else if (i == R.id.reset_btn) {
            // Reset only moves the highlight and selectedFilter back to 0; nothing reloads until
            // confirm is pressed.
            selectFilter(0);
        } else if (i == R.id.select_all_layout) {
            selectFilter(0);
        } else if (i == R.id.select_order_layout) {
            selectFilter(1);
        } else if (i == R.id.select_shopping_layout) {
            selectFilter(2);
        } else if (i == R.id.select_team_layout) {
            selectFilter(3);
        } else if (i == R.id.select_invite_layout) {
            selectFilter(4);
        } else if (i == R.id.select_association_layout) {
            selectFilter(5);
        } else if (i == R.id.back_img) {//返回
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param selectIndex 被选中的index 0 到 5
     */
    private void selectFilter(int selectIndex) {
        // The chosen index is stored even when it is outside 0 to 5; in that case no entry matches
        // in the loop and all six are drawn unselected.
        selectedFilter = selectIndex;
        for (int i = 0; i < selectIcons.length; i++) {
            // The other icons use INVISIBLE rather than GONE, so they keep their space and the
            // items do not shift.
            selectIcons[i].setVisibility(i == selectIndex ? View.VISIBLE : View.INVISIBLE);
            selectTexts[i].setTextColor(i == selectIndex ? 0xFFC59F60 : 0xFF666666);
            selectLayouts[i].setBackgroundResource(i == selectIndex ? R.drawable.message_filter_select_bg : R.drawable.message_filter_normal_bg);
        }
    }

    /**
     * 打开筛选
     */
    private void showFilter() {
        // Returns early if a fade is running; only the fade-in has a listener, so the flag follows
        // the background fade, which lasts as long as the 300 ms slide.
        if (animating) return;
        filterShown = true;
        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0f, 1f);
            fadeInAnimation.setDuration(300);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (slideInAnimation == null) {
            // The Y offset runs from -1 to 0 of the panel's own height, so the panel slides down
            // from just above into its place.
            slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            slideInAnimation.setDuration(300);
        }
        // The views are made visible before the animations start, so the animations run on visible
        // views.
        mFilterLayout.setVisibility(View.VISIBLE);
        mFilterBgView.setVisibility(View.VISIBLE);
        mFilterView.setVisibility(View.VISIBLE);
        mFilterBgView.startAnimation(fadeInAnimation);
        mFilterView.startAnimation(slideInAnimation);
    }

    /**
     * 收起筛选
     */
    private void hideFilter() {
        // The views are hidden only in the end callbacks: the fade-out hides the container and
        // background, and the slide-out hides the panel.
        if (animating) return;
        filterShown = false;
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1f, 0f);
            fadeOutAnimation.setDuration(300);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    mFilterLayout.setVisibility(View.INVISIBLE);
                    mFilterBgView.setVisibility(View.INVISIBLE);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (slideOutAnimation == null) {
            // The Y offset runs from 0 to -1 of the panel's own height, so the panel slides up out
            // of sight.
            slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
            slideOutAnimation.setDuration(300);
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mFilterView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        mFilterBgView.startAnimation(fadeOutAnimation);
        mFilterView.startAnimation(slideOutAnimation);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        ImmersiveStatusBar.a(getActivity(), false);
        // Each time this page is selected, the list reloads from page 1.
        reloadFirstPage();
    }

    @Override
    public void onReselected() {
        super.onReselected();
        // When the page is tapped again, the list scrolls back to the top, but only while the list
        // is visible.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 显示返回按钮
     */
    public void showBackButton() {
        // mTitleBar is null until binding runs in onCreateView, so this call does nothing before
        // then.
        if (mTitleBar != null) {
            mTitleBar.getBackImage().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean needLazyLoad() {
        return false;
    }

}
