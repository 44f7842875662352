/*
 * Holds the database file name that every DatabaseHelper in the app opens, and builds a banner ad
 * view into a given container.
 */
package utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AppUtils {

    public static String getDatabaseName() {
        return "quiz.db";
    }

    /** Adds a banner of the given ad unit to the container and loads it. */
    public void loadBannerAd(Activity activity, ViewGroup container, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        // The view goes into the container before loading so the banner appears in place once the
        // ad arrives; unit id and size are set first because the ads library needs both before a
        // load.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
