// Stand-in for Google sign-in (README).
package com.google.android.gms.common;

public class ConnectionResult {
}
