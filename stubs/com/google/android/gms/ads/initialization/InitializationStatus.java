// Stand-in for the Google Mobile Ads SDK, which is not served here and has no ad network to reach.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
