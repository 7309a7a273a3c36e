/*
 * Registers a device account that carries the family id. Only when the account is newly added does
 * it turn on automatic hourly sync for it. Any exception is printed and swallowed, so callers get
 * no failure signal.
 */
package com.qualefen.data.local;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.qualefen.data.R;

public class AccountHelper {
    @TargetApi(Build.VERSION_CODES.FROYO)
    @SuppressLint("MissingPermission")
    public static void addSyncAccount(Context context, String fid) {
        try {
            String authority = "com.qualefen.robotkidmobile.account.provide";
            String accountType = "com.qualefen.robotkidmobile.account.type";
            Account account = new Account(context.getString(R.string.app_name), accountType);
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            if (accountManager == null) {
                return;
            }
            Bundle userData = new Bundle();
            // The family id is stored in the account's user data under the key ":token".
            userData.putString(":token", fid);
            // addAccountExplicitly returns false when the account already exists, so the sync
            // setup runs only on first registration.
            if (accountManager.addAccountExplicitly(account, null, userData)) {
                ContentResolver.setIsSyncable(account, authority, 1);
                ContentResolver.setSyncAutomatically(account, authority, true);
                // The period is in seconds: 60 * 60 gives one sync per hour, with empty extras.
                ContentResolver.addPeriodicSync(account, authority, new Bundle(), 60 * 60);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
