/*
 * Reacts to a package broadcast by matching the installed package name against the manager's e
 * cache, which DownloadSuccessReceiver fills after an ad download finishes. On a match it reports
 * the install, passes the entry to every listener in gj.a and then evicts the entry, so each
 * cached download is reported as installed once.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.bdtracker.dzp;
import com.bytedance.bdtracker.dzt;
import com.bytedance.bdtracker.fu;
import com.bytedance.bdtracker.gf;
import com.bytedance.bdtracker.gj;

public class InstallSuccessReceiver extends BroadcastReceiver {
    public final fu adManager;

    public InstallSuccessReceiver(fu adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged before any matching, so it is written for every package broadcast, including
        // installs unrelated to ads.
        gf.a("ToSdk", new Object[]{"应用广告安装成功上报"});

        // 把包名截取出来，跟缓存中的包名对比， 获取对应的anEntity
        String packageName = intent.getData().getSchemeSpecificPart();
        dzp nAdResultBean = adManager.e.get(packageName);
        // 应用广告安装成功to sdk 上报
        if (nAdResultBean != null) {
            nAdResultBean.g().onAdAppInstall(nAdResultBean.h());
            fu.a(nAdResultBean.h(),
                    "AD_APP_INSTALLED",
                    adManager.a());
            //应用广告监测 安装上报
            adManager.b(nAdResultBean);

            // 成功监听列表回调
            for (dzt listener : gj.a) {
                listener.a(nAdResultBean);
            }

            //从缓存中移除
            adManager.e.remove(packageName);
        }
    }
}
