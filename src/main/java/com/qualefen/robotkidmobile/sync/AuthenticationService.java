/*
 * Bound service that hands Android's AccountManager an authenticator for the app's account type.
 * When the system asks to add an account, the authenticator checks whether a login token is stored
 * and returns an intent for SyncActivity if so, or for RegisterActivity if not, which the
 * AccountManager then launches. Every other authenticator operation returns null. createAuthBundle
 * belongs to the outer service so it can use the service's application context.
 */
package com.qualefen.robotkidmobile.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.family.RegisterActivity;

public class AuthenticationService extends Service {
    private AccountAuthenticator authenticator;

    /**
     * Creates the authenticator lazily so onBind still gets one if the field is null; onCreate
     * normally fills it first.
     */
    private AccountAuthenticator getAuthenticator(){
        if(authenticator == null){
            authenticator = new AccountAuthenticator(this);
        }
        return authenticator;
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return getAuthenticator().getIBinder();
    }

    class AccountAuthenticator extends AbstractAccountAuthenticator {
        /**
         * Creates an AbstractAccountAuthenticator for the specified context.
         *
         * @param context the service context
         */
        public AccountAuthenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // An empty or null token means the user is not logged in.
            String token = PrefsProvider.getPrefs().getToken().get();
            if(!TextUtils.isEmpty(token)){
                // With a token present, SyncActivity registers the sync account directly.
                return createAuthBundle(response, SyncActivity.class);
            }
            return createAuthBundle(response, RegisterActivity.class);
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            return null;
        }
    }

    /**
     * Builds the result bundle AccountManager expects: KEY_INTENT holds the activity to launch,
     * and the response is attached as an extra so that activity can report back.
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent is built from the application context,
     * not an activity.
     */
    private Bundle createAuthBundle(AccountAuthenticatorResponse response,Class<?> clazz){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getApplicationContext(), clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
