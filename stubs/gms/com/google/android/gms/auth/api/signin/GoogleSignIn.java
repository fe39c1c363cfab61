// Stand-in for Google sign-in (README).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    // The picker's result holds the account as the extras "email" and "displayName"
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra("email")) {
            return new Task<>(null, new ApiException("12501: cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("displayName")), null);
    }
}
