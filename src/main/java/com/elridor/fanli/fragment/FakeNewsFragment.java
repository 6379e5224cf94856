/*
 * Tab fragment that shows a title bar and a fixed list of news entries. onCreateView inflates the
 * layout and calls loadServiceInfo, which parses the service item's launch parameters into the
 * inherited fields. setupViews then uses title and titleUrl to choose between a text or an image
 * title, and fills a RecyclerView through NewsAdapter. The news data is built in code rather than
 * loaded from anywhere.
 */
package com.elridor.fanli.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.elridor.fanli.fragment.news.NewsAdapter;
import com.elridor.fanli.fragment.news.NewsItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.utils.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FakeNewsFragment extends BaseFragment {
    private ViewGroup rootView;
    private RecyclerView recyclerView;

    private ServiceItemInfo serviceItem;
    /**
     * Built once per fragment and passed to the only ImageLoader call this class makes, the one
     * for the title image.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .b(true)
            .d(true)
            .d();

    /**
     * Factory that puts the service item and position under the keys that BaseFragment.onCreate
     * and loadServiceInfo read back, so fragments recreated by the system get the same values.
     */
    public static FakeNewsFragment newInstance(ServiceItemInfo v, int position) {
        Bundle args = new Bundle();
        args.putSerializable(extraServiceKey, v);
        args.putInt(extraPositionKey, position);
        FakeNewsFragment fragment = new FakeNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_fake_news, container, false);
        // Must run before setupViews, which reads the title and titleUrl fields that this call
        // sets.
        loadServiceInfo();
        setupViews();
        return rootView;
    }

    /**
     * Nothing is done when the tab is shown or hidden, since the list content never changes.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    /**
     * Parses only on the first call: once serviceItem is set, later view recreations skip it and
     * the fields keep their earlier values. The parsing mirrors BaseFragment.parseLaunchParams, so
     * a value whose launch is not "launch_main_tab" leaves the fields unchanged.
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
        // The adapter and layout manager get the application context, so they hold no reference to
        // the activity.
        Context context = getContext().getApplicationContext();

        View statusBar = rootView.findViewById(R.id.status_bar);
        // Sizes the status bar spacer to the system status bar height, so the title sits below it.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getResources())));
        statusBar.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        ImageView titleImage = (ImageView) rootView.findViewById(R.id.title_image);
        // TextUtils.isEmpty treats null and "" alike. With titleUrl "" and title "Wallet", the
        // text "Wallet" is shown and the image is hidden. With any non-empty URL, the image is
        // loaded into title_image and the text is hidden.
        if (TextUtils.isEmpty(titleUrl)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(titleUrl, titleImage, imageOptions);
            titleView.setVisibility(View.GONE);
            titleImage.setVisibility(View.VISIBLE);
        }
        // Applied in both branches, though it only shows when the text title is visible.
        titleView.setTextColor(Color.WHITE);

        NewsAdapter adapter = new NewsAdapter(context);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_fake_news_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // The adapter receives the whole map at once, and notifyDataSetChanged makes the
        // RecyclerView redraw with it.
        adapter.setItems(buildNewsItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds five groups keyed 0 to 4 with three NewsItem entries each, fifteen in all; how keys
     * map to rows is up to NewsAdapter. Each NewsItem gets a headline, an image URL, a source
     * name, a numeric string and an article link.
     */
    private HashMap<Integer, ArrayList<NewsItem>> buildNewsItems() {
        HashMap<Integer, ArrayList<NewsItem>> result = new HashMap<>();

        // Double-brace initialisation: each group is an anonymous ArrayList subclass whose
        // initialiser adds the entries.
        final ArrayList<NewsItem> news0 = new ArrayList<NewsItem>() {{
            add(new NewsItem("“追赶者”百度金融：何以抗衡阿里、腾讯？"
                    , "https://img.newsfeed.example/android_fake/pic1@2x.png",
                    "财经综合报道", "102682", "http://m.sohu.com/n/460764245/"));
            add(new NewsItem("P2p网贷理财如何实现安全合理分散投资",
                    "https://img.newsfeed.example/android_fake/pic2@2x.png",
                    "豫商贷金融", "89852", "http://m.sohu.com/a/220528223_426824?_f=m-sub_channel_998_feeds_44"));
            add(new NewsItem("你选择了银行，银行却背着你爱上了P2P！",
                    "https://img.newsfeed.example/android_fake/pic3@2x.png",
                    "富贵树微金融", "96573", "http://m.sohu.com/a/220441645_623264?_f=m-sub_channel_998_feeds_196"));
        }};
        result.put(0, news0);

        final ArrayList<NewsItem> news1 = new ArrayList<NewsItem>() {{
            add(new NewsItem("7天上手P2P：投资小白如何分析一家平台？",
                    "https://img.newsfeed.example/android_fake/pic4@2x.png",
                    "互金情报社", "60992", "https://mp.weixin.qq.com/s/dGRvwQQ7EMX1csp1UXwI4w"));
            add(new NewsItem("风控做得好，平台有保障？",
                    "https://img.newsfeed.example/android_fake/pic5@2x.png",
                    "互金情报社", "86532", "http://mp.weixin.qq.com/s/eI_xSKfa5O-yzYKspm8UJA"));
            add(new NewsItem("理财 | 3个理由，告诉你为什么要理财",
                    "https://img.newsfeed.example/android_fake/pic6@2x.png",
                    "捷越联合JieyueUnited", "72590", "http://mp.weixin.qq.com/s/FSrdrcoRR9rIB0I7HKvabw"));
        }};
        result.put(1, news1);

        final ArrayList<NewsItem> news2 = new ArrayList<NewsItem>() {{
            add(new NewsItem("理财几大定律，你知道吗？",
                    "https://img.newsfeed.example/android_fake/pic7@2x.png",
                    "方橙式", "50907", "http://mp.weixin.qq.com/s/76g7NixAQ4OzZ40RtZraMg"));
            add(new NewsItem("美盘黄金1336布局多，油价回撤65再涨",
                    "https://img.newsfeed.example/android_fake/pic8@2x.png",
                    "论金", "36548", "http://m.sohu.com/a/220333001_102113?_f=m-sub_channel_998_feeds_232"));
            add(new NewsItem("理财路上的六大坑，你掉进去几个？",
                    "https://img.newsfeed.example/android_fake/pic9@2x.png",
                    "荷包", "10269", "http://mp.weixin.qq.com/s/yAC0Bb59e5QGGup5zwEjgw"));
        }};
        result.put(2, news2);

        final ArrayList<NewsItem> news3 = new ArrayList<NewsItem>() {{
            add(new NewsItem("理财 | 理财小白8大病，你有吗？",
                    "https://img.newsfeed.example/android_fake/pic10@2x.png",
                    " 捷越联合JieyueUnited", "10822", "http://mp.weixin.qq.com/s/wwXzifTu9yq7i_eJPV4QOQ"));
            add(new NewsItem("如何理财？一般人我不告诉他的四大思维方式！",
                    "https://img.newsfeed.example/android_fake/pic11@2x.png",
                    "搜狐", "22682", "http://www.sohu.com/a/138366268_461597"));
            add(new NewsItem("你离有钱人还差那么一点？理财给你答案！",
                    "https://img.newsfeed.example/android_fake/pic12@2x.png",
                    "搜狐", "190682", "http://www.sohu.com/a/129061036_348837"));
        }};
        result.put(3, news3);

        final ArrayList<NewsItem> news4 = new ArrayList<NewsItem>() {{
            add(new NewsItem("又一家百亿级P2P公司被查，理财平台怎么了",
                    "https://img.newsfeed.example/android_fake/pic13@2x.png", "搜狐财经", "1075", "http://business.sohu.com/20160412/n443922009.shtml"));
            add(new NewsItem("P2P理财高收益陷阱15%以上别碰",
                    "https://img.newsfeed.example/android_fake/pic14@2x.png",
                    "搜狐财经", "18932", "http://business.sohu.com/20160316/n440570964.shtml"));
            add(new NewsItem("国内最好的P2P理财平台是哪个？",
                    "https://img.newsfeed.example/android_fake/pic15@2x.png",
                    "搜狐", "9982", "http://www.sohu.com/a/112479434_195330"));

        }};
        result.put(4, news4);

        // A fresh map is built on every call, so each setupViews hands the adapter new lists.
        return result;
    }
}
