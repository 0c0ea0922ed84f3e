/*
 * Plugs the app's account type into the platform AccountManager. Adding an account, or asking for
 * a token that has not been cached, returns an Intent for LoginActivity instead of a result, so
 * AccountManager shows the login screen and LoginActivity answers through the passed
 * AccountAuthenticatorResponse. Tokens themselves are never fetched here; only a token already
 * stored under the "Full access" type is handed back. The other operations either report no
 * support or return no bundle.
 */
package com.dallatia.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept so that AccountManager.get and the login Intents can be built later, outside the
     * constructor.
     */
    private Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(@NonNull AccountAuthenticatorResponse response, @NonNull String accountType) {
        Log.i("RSAuthenticator", "editProperties");
        return null;
    }

    @Override
    public Bundle addAccount(@NonNull AccountAuthenticatorResponse response,
                             @NonNull String accountType, @Nullable String authTokenType,
                             @Nullable String[] requiredFeatures,
                             @Nullable Bundle options) {
        Log.i("RSAuthenticator", "addAccount, accountType: " + accountType + ", authTokenType: " + authTokenType);

        // The KEY_INTENT bundle tells AccountManager to start this activity; the response extra
        // lets the login screen deliver the new account back to the waiting caller.
        final Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("accountType", accountType);
        i.putExtra("AUTH_TYPE", authTokenType);
        // Lets LoginActivity tell an add from a re-login, since the Intent built in getAuthToken
        // leaves this flag unset.
        i.putExtra("IS_ADDING_ACCOUNT", true);
        i.putExtra("accountAuthenticatorResponse", response);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, i);
        return bundle;
    }

    @Override
    public Bundle getAuthToken(@NonNull AccountAuthenticatorResponse response,
                               @NonNull Account account, @NonNull String authTokenType,
                               @Nullable Bundle options) {
        Log.i("RSAuthenticator", "getAuthToken");

        // If the caller requested an authToken type we don't support, then
        // return an error
        if (!authTokenType.equals("Full access")) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return result;
        }
        // peekAuthToken reads only the token cache and does no network work, so an empty result
        // means nothing was stored for this account and type.
        final AccountManager am = AccountManager.get(context);
        final String authToken = am.peekAuthToken(account, authTokenType);
        // No cached token: ask the user to log in again
        if (TextUtils.isEmpty(authToken)) {
            final Intent i = new Intent(context, LoginActivity.class);
            i.putExtra("accountAuthenticatorResponse", response);
            i.putExtra("accountType", account.type);
            i.putExtra("AUTH_TYPE", authTokenType);
            // Passes the existing account name so the login screen can target the same account
            // rather than create a new one.
            i.putExtra("authAccount", account.name);
            final Bundle bundle = new Bundle();
            bundle.putParcelable(AccountManager.KEY_INTENT, i);
            return bundle;
        }
        // Return the cached token
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Log.i("RSAuthenticator", "getAuthTokenLabel");
        // Any other type echoes back with a suffix, e.g. "Read" gives "Read (Label)".
        if ("Full access".equals(authTokenType)) {
            return "Full access to a HomeCamera account";
        } else {
            return authTokenType + " (Label)";
        }
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response,
                              Account account, String[] features) {
        Log.i("RSAuthenticator", "hasFeatures");
        final Bundle result = new Bundle();
        // Reports false whatever features are asked for, so no feature check on an account of this
        // type passes.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                     Account account, Bundle options) {
        Log.i("RSAuthenticator", "confirmCredentials");
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response,
                                    Account account, String authTokenType,
                                    Bundle options) {
        Log.i("RSAuthenticator", "updateCredentials");
        return null;
    }

}
