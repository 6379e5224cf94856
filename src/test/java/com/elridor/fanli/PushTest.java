package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.bytedance.bdtracker.ProviderRouter;
import com.bytedance.bdtracker.PushApiService;
import com.bytedance.bdtracker.PushManager2;
import com.bytedance.bdtracker.XiaomiPushClient;
import com.elridor.fanli.module.withdraw.WithdrawDetailActivity;
import com.elridor.fanli.server.PushArea;
import com.elridor.fanli.server.Server;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.igexin.sdk.message.GTTransmitMessage;
import com.obraren.stepaward.push.activity.MessageCenterActivity;
import com.obraren.stepaward.push.data.PushDataModel;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** Push: registration at start, a message's notification and its click, the message center. */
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

    /** A message as the server pushes it, shown titled "新消息". */
    private static String message(String serverId, int responseType, String responseParams) {
        return "{\"serverId\":\"" + serverId + "\",\"notifyType\":1,\"title\":\"新消息\",\"content\":\"点我\","
                + "\"responseType\":" + responseType + ",\"responseParams\":" + com.alibaba.fastjson.JSON.toJSONString(responseParams) + "}";
    }

    /** Once the message is stored, its notification of this title. */
    private Notification stored(String serverId, String title) throws InterruptedException {
        waitFor(() -> PushDataModel.getInstance(app).hasMessageByServerId(serverId));
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(shadowOf(shown).getContentTitle().toString())) {
                return shown;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** Hands a message to Getui's receiving service as the push service does, and returns its notification. */
    private Notification push(String serverId, int responseType, String responseParams) throws InterruptedException {
        new GTPushReceiverIntentService().onReceiveMessageData(app, new GTTransmitMessage(message(serverId, responseType, responseParams).getBytes()));
        return stored(serverId, "新消息");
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
    public void aHuaweiPhoneReportsItsTokenAndItsMessageOpensItsRoute() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        // The start's Huawei push again, in this new process, on a Huawei phone pointed at this test's server.
        ProviderRouter.getInstance().getPushProvider().initHuaweiPush(app);
        PushArea area = pushArea();
        waitFor(() -> area.pushTypes.containsValue(2));
        HuaweiPush.sendMessage(app, message("h1", 0, "/push/MessagePage").getBytes(StandardCharsets.UTF_8));
        stored("h1", "新消息").contentIntent.send();
        follow(MessageCenterActivity.class);
    }

    @Test
    public void aXiaomiPhoneReportsItsRegisterIdAndItsNotificationOpensItsRoute() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        // The start's Xiaomi push again, as on a Huawei phone above.
        ProviderRouter.getInstance().getPushProvider().initXiaomiPush(app);
        PushArea area = pushArea();
        waitFor(() -> area.pushTypes.containsValue(3));
        // A notification message: Xiaomi's service shows it, and its click reaches the app through the SDK.
        XiaomiPushClient.sendMessage(app, new MiPushMessage("小米通知", "点开", message("x1", 0, "/push/MessagePage"), 0));
        stored("x1", "小米通知").contentIntent.send();
        follow(MessageCenterActivity.class);
    }

    @Test
    public void aMessageOpensTheMessageCenterWhoseItemOpensItsRoute() throws Exception {
        push("s1", 0, "/push/MessagePage").contentIntent.send();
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

    @Test
    public void aMessageWithNoResponseStillShowsItsNotification() throws Exception {
        push("s4", 0, null);
    }

    @Test
    public void aPullDownReloadsTheMessageCenter() throws Exception {
        ARouter.getInstance().build("/push/MessagePage").navigation();
        MessageCenterActivity center = follow(MessageCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 30 && list.getChildCount() > 0);
        // The newest message is withdrawn on the server.
        pushArea().messages.remove(39);
        SmartRefreshLayout refresh = center.findViewById(R.id.layout_smart_refresh);
        pullToRefresh(refresh);
        waitFor(() -> "第39条".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void theFilterShowsOneKindOfMessage() throws Exception {
        ARouter.getInstance().build("/push/MessagePage").navigation();
        MessageCenterActivity center = follow(MessageCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        TextView filter = center.findViewById(R.id.right_text);
        assertTrue(filter.isShown());
        assertEquals("筛选", filter.getText().toString());
        ((View) filter.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        center.findViewById(R.id.select_order_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        center.findViewById(R.id.yes_btn).performClick();
        // Every fifth of the server's 40 messages is an order's.
        waitFor(() -> list.getAdapter().getItemCount() == 8 && list.getChildCount() > 0
                && "订单消息40".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_money_type)).getText().toString()));
    }
}
