// Stand-in for Google sign-in (README).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public String idToken;
    public boolean email;

    public static class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();

        /**
         * Ignores base, unlike the library's Builder, which starts from its settings.
         */
        public Builder(GoogleSignInOptions base) {
        }

        public Builder requestIdToken(String serverClientId) {
            options.idToken = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            options.email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
