// Stand-in for Google sign-in (README).
package com.google.android.gms.auth.api.signin;

/**
 * The library's account also has getId and getIdToken; this stub lacks them.
 */
public class GoogleSignInAccount {

    private final String email, displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
