// Stand-in for Google Play services (not the real library): names a service that
// GoogleApiClient.Builder.addApi asks for. The stand-in client needs nothing from it.
package com.google.android.gms.common.api;

public final class Api {
}
