// Stand-in for Google sign-in, a service not rebuilt here (README).
package com.google.android.gms.common;

public class ConnectionResult {
}
