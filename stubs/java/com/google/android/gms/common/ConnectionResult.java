// Stand-in for the Play services class; the stand-in GoogleApiClient never fails to connect, so none
// is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
