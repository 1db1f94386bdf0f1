// Stand-in for the Play services class: names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
