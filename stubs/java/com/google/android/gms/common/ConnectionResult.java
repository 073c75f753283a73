// Stand-in for Google Play services (not the real library): the result handed to
// GoogleApiClient.OnConnectionFailedListener. The stand-in client never fails, so none is made.
package com.google.android.gms.common;

public final class ConnectionResult {
}
