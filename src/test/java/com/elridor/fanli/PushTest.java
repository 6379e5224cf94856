package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.bytedance.bdtracker.ProviderRouter;
import com.bytedance.bdtracker.PushApiService;
import com.bytedance.bdtracker.PushManager2;
import com.elridor.fanli.module.withdraw.WithdrawDetailActivity;
import com.elridor.fanli.server.PushArea;
import com.elridor.fanli.server.Server;
import com.igexin.sdk.message.GTTransmitMessage;
import com.obraren.stepaward.push.activity.MessageCenterActivity;
import com.obraren.stepaward.push.data.PushDataModel;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** Push: registration at start, a message's notification and its click. */
public class PushTest extends AppTestCase {
    /** The push singletons of the earlier tests' process are gone in this one. */
    @Before
    public void newProcess() throws Exception {
        for (Class<?> singleton : new Class<?>[]{PushManager2.class, ProviderRouter.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PushApiService.destroyInstance();
        PushDataModel.destroy();
    }

    private PushArea pushArea() throws Exception {
        Field areas = Server.class.getDeclaredField("areas");
        areas.setAccessible(true);
        for (Object area : (List<?>) areas.get(server)) {
            if (area instanceof PushArea) {
                return (PushArea) area;
            }
        }
        throw new AssertionError("no push area");
    }

    /** Hands a message to Getui's receiving service as the push service does, and returns its notification. */
    private Notification push(String serverId, int responseType, String responseParams) throws InterruptedException {
        String json = "{\"serverId\":\"" + serverId + "\",\"notifyType\":1,\"title\":\"新消息\",\"content\":\"点我\","
                + "\"responseType\":" + responseType + ",\"responseParams\":" + com.alibaba.fastjson.JSON.toJSONString(responseParams) + "}";
        new GTPushReceiverIntentService().onReceiveMessageData(app, new GTTransmitMessage(json.getBytes()));
        waitFor(() -> PushDataModel.getInstance(app).hasMessageByServerId(serverId));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void startRegistersAndReportsTheClientId() throws Exception {
        // The start's registration again, in this new process, now that the app is pointed at this test's server.
        ProviderRouter.getInstance().getPushProvider().initPushServices();
        String clientId = app.getSharedPreferences("getui_registration", Context.MODE_PRIVATE).getString("client_id", null);
        PushArea area = pushArea();
        waitFor(() -> area.pushIds.containsValue(clientId));
    }

    @Test
    public void aMessageOpensTheMessageCenterWhoseItemOpensItsRoute() throws Exception {
        Notification notification = push("s1", 0, "/push/MessagePage");
        assertEquals("新消息", shadowOf(notification).getContentTitle().toString());
        notification.contentIntent.send();
        RecyclerView list = follow(MessageCenterActivity.class).findViewById(R.id.recycler_view);
        // The newest of the server's 40 messages first, one page of 30; an income shows its kind beside its amount.
        waitFor(() -> list.getAdapter().getItemCount() == 30 && list.getChildCount() > 0);
        assertEquals("订单消息40", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money_type)).getText().toString());
        list.getChildAt(0).performClick();
        follow(WithdrawDetailActivity.class);
    }

    @Test
    public void anEmptyListShowsTheEmptyPage() throws Exception {
        pushArea().messages.clear();
        ARouter.getInstance().build("/push/MessagePage").navigation();
        View list = follow(MessageCenterActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> list.getVisibility() == View.GONE);
    }

    @Test
    public void aLaunchCommandClickRunsIt() throws Exception {
        push("s2", 1, "{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"SignPage\",\"param\":{\"entry\":\"push\"}}}")
                .contentIntent.send();
        follow(com.elridor.fanli.module.sign.SignActivity.class);
    }

    @Test
    public void aMessageOfUnknownTypeOpensNothing() throws Exception {
        push("s3", 7, "/withdraw/detail").contentIntent.send();
        waitFor(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
