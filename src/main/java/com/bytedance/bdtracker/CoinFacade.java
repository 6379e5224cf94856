/*
 * Adapts CoinManager's event-bus results to one AdFacadeListener. The constructor registers the
 * instance with EventBusManager, and handleEvent turns incoming CoinEvents into listener calls.
 * The fetch, add and subtract methods only start requests on the CoinManager singleton, and their
 * outcomes come back later through handleEvent, so a facade cannot tell which of its own calls
 * produced a given event. unregister must be called when the client is done so the facade stops
 * receiving events.
 */
package com.bytedance.bdtracker;

import android.content.Context;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinFacade {

    private Context mContext;
    private AdFacadeListener mListener;

    public CoinFacade(Context context, AdFacadeListener listener) {
        mContext = context;
        mListener = listener;
        EventBusManager.getInstance().register(this);
    }

    /**
     * Runs on the main thread. Start events, QUERY_FAILED and QUERY_OTHER fall through the switch
     * with no listener call, and nothing happens at all when the listener is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CoinEvent event) {
        if (event == null) {
            return;
        }
        if (mListener == null) {
            return;
        }
        int type = event.getType();

        LogUtil.logDebug(null, "SceneAdFacad 收到消息: " + type);

        switch (type) {
            case CoinEventType.QUERY_SUCCESS:
                UserInfoBean bean = event.getData();
                mListener.onUserInfoUpdated(bean);
                break;
            // Add and subtract success first report the outcome, then pass the coin data from the
            // returned user info to onCoinUpdated.
            case CoinEventType.ADD_SUCCESS:
                mListener.onAddSuccess();
                UserInfoBean bean1 = event.getData();
                mListener.onCoinUpdated(bean1.getUserCoin());
                break;
            case CoinEventType.ADD_FAILED:
                mListener.onAddFailed();
                break;
            case CoinEventType.SUBTRACT_SUCCESS:
                mListener.onSubtractSuccess();
                UserInfoBean bean2 = event.getData();
                mListener.onCoinUpdated(bean2.getUserCoin());
                break;
            case CoinEventType.SUBTRACT_FAILED:
                mListener.onSubtractFailed();
                break;
        }
    }

    public void fetchUserInfo() {
        CoinManager.getInstance(mContext).fetchUserInfo();
    }

    public void addCoin(int businessId, int count, String tag) {
        // No callback is passed, so the result reaches this facade only as an ADD_SUCCESS or
        // ADD_FAILED event.
        CoinManager.getInstance(mContext).addCoin(businessId, count, tag, null);
    }

    public void subtractCoin(int businessId, int count, String tag) {
        CoinManager.getInstance(mContext).subtractCoin(businessId, count, tag);
    }

    public void unregister() {
        EventBusManager.getInstance().unregister(this);
    }

}
