/*
 * Calls the account authenticator the way the system account manager would. It binds
 * AuthenticationService, wraps the returned binder as IAccountAuthenticator, calls addAccount and
 * reads the next screen from the intent in the result bundle. With no token saved that screen is
 * registration; once a token is set it is SyncActivity.
 */
package com.qualefen.robotkidmobile;

import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;

import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.sync.AuthenticationService;
import com.qualefen.robotkidmobile.sync.SyncActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system account: adding one leads to signing in, or (already signed in) to registering the
 * sync account.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @After
    public void tearDown() {
        AppRun.reset();
    }

    private static String addAccountScreen() throws Exception {
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class).create().get();
        // The system's account manager is the caller: it holds this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        IAccountAuthenticator authenticator =
                IAccountAuthenticator.Stub.asInterface(service.onBind(new Intent()));
        // A one-element array lets the anonymous callback hand the result out; it is read right
        // after addAccount returns, so onResult must have run by then.
        final Bundle[] answer = new Bundle[1];
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                answer[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        }, "com.qualefen.robotkidmobile.account.type", null, null, new Bundle());
        Intent next = answer[0].getParcelable(AccountManager.KEY_INTENT);
        return next.getComponent().getClassName();
    }

    @Test
    public void addingTheAccountSignsInFirst() throws Exception {
        assertEquals(RegisterActivity.class.getName(), addAccountScreen());
        // Setting only the token is enough to change where adding the account leads.
        PrefsProvider.getPrefs().getToken().setValue("tk1");
        assertEquals(SyncActivity.class.getName(), addAccountScreen());
    }
}
