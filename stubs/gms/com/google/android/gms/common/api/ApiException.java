// Stand-in for Google sign-in (README).
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String status) {
        super(status);
    }
}
