// Stand-in for Google Mobile Ads, which is not served here: it carries no adapter status.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
