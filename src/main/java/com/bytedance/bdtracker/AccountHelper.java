/*
 * Registers an app-specific system account and turns on automatic periodic sync for it; the
 * account type and the sync authority are both built from the package name plus fixed suffixes.
 */
package com.bytedance.bdtracker;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * 账户管理类
 * <p>
 * 创建用户名
 */
public class AccountHelper {

    private static final String logTag = "AccountHelper";
    private static final String accountType = "xmliesadsdk";

    /**
     * 将账户添加到系统
     */
    public static void createSyncAccount(Context context) {
        String insertAccount = context.getPackageName() + ".account";
        LogUtil.logErrorMessage(logTag, insertAccount);
        Account newAccount = null;
        AccountManager mAccountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // An existing account of this type ends the method, so repeated calls add at most one
        // account.
        Account[] accounts = mAccountManager.getAccountsByType(insertAccount);
        if (accounts.length > 0) {
            LogUtil.logErrorMessage(logTag, "账户已经存在");
            return;
        }
        String accountName = AppInstallUtil.getAppName(context, context.getPackageName());
        newAccount = new Account(accountName, insertAccount);
        // addAccountExplicitly takes account, password and user data, so the accountType constant
        // is stored as the password.
        mAccountManager.addAccountExplicitly(newAccount, accountType, new Bundle());
    }

    /**
     * 通知系统同步账户
     */
    public static void enablePeriodicSync(String account, Context context) {

        String insertAccount = context.getPackageName() + ".account";
        // KeepAliveHelper passes the same app name that createSyncAccount uses, so these settings
        // apply to the account created there.
        Account currentAccount = new Account(account, insertAccount);

        String AUTHORITY = context.getPackageName() + ".account.provider";
        ContentResolver.setIsSyncable(currentAccount, AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(currentAccount, AUTHORITY, true);
        // The period argument is in seconds.
        ContentResolver.addPeriodicSync(currentAccount, AUTHORITY, new Bundle(), 1);
    }
}
