package com.obraren.sceneadsdk.news.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.bdtracker.NewsDetailLauncher;
import com.bytedance.bdtracker.NewsHomeCallback;
import com.bytedance.bdtracker.NewsListListener;
import com.bytedance.bdtracker.NewsManager;
import com.bytedance.bdtracker.NewsRefreshEvent;
import com.obraren.sceneadsdk.news.home.data.NewsHomeDataBean;
import com.obraren.sceneadsdk.news.home.data.NewsListData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The news home: loads the categories (NewsManager.fetchHomeData), lists the first category's news and
 * opens an item's article page; a NewsRefreshEvent loads it again.
 */
public class NewsHomeFragment extends Fragment implements NewsHomeCallback, NewsListListener {
    private boolean showTitleBar = true;
    private TextView titleBar;
    private TextView message;
    private ArrayAdapter<String> adapter;
    private final List<NewsListData.NewsItemData> items = new ArrayList<>();
    private String navigationName = "";

    /** Shows or hides the page's own title bar (a host with its own bar turns it off). */
    public void a(boolean show) {
        showTitleBar = show;
        if (titleBar != null) {
            titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(inflater.getContext());
        titleBar.setText("资讯");
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        message = new TextView(inflater.getContext());
        message.setGravity(Gravity.CENTER);
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            NewsListData.NewsItemData item = items.get(position);
            NewsDetailLauncher.startNewsDetail(getContext(), item.getUrl(), position, "详情列表", navigationName,
                    NewsManager.getCoverTypeName(item));
        });
        page.addView(titleBar, -1, -2);
        page.addView(message, -1, -2);
        page.addView(list, -1, -1);
        EventBus.getDefault().register(this);
        load();
        return page;
    }

    private void load() {
        message.setText("加载中...");
        NewsManager.getInstance(getContext()).fetchHomeData(this);
    }

    @Override
    public void onHomeDataLoaded(NewsHomeDataBean dataBean) {
        if (getView() == null) {
            return;
        }
        List<NewsHomeDataBean.Navigation> navigations = dataBean.getNavigations();
        if (navigations == null || navigations.isEmpty()) {
            message.setText("暂无资讯");
            return;
        }
        navigationName = navigations.get(0).getName();
        NewsManager.getInstance(getContext()).fetchNewsList(navigations.get(0).getId(), 1, 0, this);
    }

    @Override
    public void onHomeDataError(String msg) {
        onNewsLoadFailed(msg);
    }

    @Override
    public void onNewsListLoaded(NewsListData data, int page) {
        if (getView() == null) {
            return;
        }
        items.clear();
        adapter.clear();
        if (data != null && data.getNewsList() != null) {
            items.addAll(data.getNewsList());
        }
        for (NewsListData.NewsItemData item : items) {
            adapter.add(item.getTitle());
        }
        message.setText(items.isEmpty() ? "暂无资讯" : "");
        message.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        NewsManager.getInstance(getContext()).trackNewsListBrowse(navigationName, page, "列表");
    }

    @Override
    public void onNewsLoadFailed(String msg) {
        if (getView() != null) {
            message.setVisibility(View.VISIBLE);
            message.setText(msg == null || msg.isEmpty() ? "加载失败" : msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(NewsRefreshEvent event) {
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
