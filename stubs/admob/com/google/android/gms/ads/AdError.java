// Stand-in for the AdMob SDK (an ad service that cannot be had here): it serves no ads.
package com.google.android.gms.ads;

public class AdError {
}
