package com.elridor.fanli.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.bdtracker.PageStatistics;
import com.elridor.fanli.R;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.obraren.sceneadsdk.news.home.fragment.NewsHomeFragment;

/**
 * Hosts the news home page as a child fragment, added only once both the view exists and the page
 * is visible to the user.
 */
public class NewsWrapperFragment extends BaseFragment{
    private boolean viewCreated = false;
    private boolean newsAdded = false;
    private boolean userVisible = false;
    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onPageVisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_wrapper, container, false);
        viewCreated = true;
        addNewsFragment();
        return view;
    }


    // Adds the news fragment once, after the view exists and the page is visible
    private void addNewsFragment() {
        // All three flags must hold; whichever of onCreateView or setUserVisibleHint comes last
        // performs the add, and newsAdded stops a second add.
        if (!userVisible || !viewCreated || newsAdded){
            return;
        }
        NewsHomeFragment newsHomeFragment = new NewsHomeFragment();
        // commitNow makes the child present before the flag is set and before it is configured
        // below.
        getChildFragmentManager().beginTransaction().add(R.id.fl_content, newsHomeFragment, "news").commitNow();
        newsAdded = true;
        newsHomeFragment.a(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; the flag is kept so onCreateView can finish
        // the add.
        userVisible = isVisibleToUser;
        addNewsFragment();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // The child manager keeps the news fragment across view recreation and restores it into
        // the next view, so newsAdded only resets if that fragment is gone.
        newsAdded = getChildFragmentManager().findFragmentByTag("news") != null;
    }

    /**数据埋点**/
    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.trackPageView("阅读赚钱");
    }
}
