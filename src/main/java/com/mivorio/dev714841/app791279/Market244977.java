package com.mivorio.dev714841.app791279;

import android.content.Context;
import android.widget.Toast;

/**
 * Represents an item to launch an app store page
 */

public class Market244977 {

    public void runIntent(Context context){
        String sublink = context.getApplicationContext().getResources().getString(R.string.Market244977_sublink);

        // Launch the Amazon app store from one of its product pages
        if (BuildFlags.isAmazonBuild()) {
            String appid = BuildFlags.extractAppId(sublink);
            // An empty app id means no store page can be built, so the user gets a toast instead.
            if (appid.length() > 0) {
                BuildFlags.openLink(context, "amzn://apps/" + appid, "http://www.amazon.com/gp/mas/dl/" + appid);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
        // Launch another app store from one of its product pages
        else if (BuildFlags.isAlternateStoreBuild()) {
            String samsungLaunchUrl = BuildFlags.getStoreUrl(context, sublink);
            // A null or empty store URL opens nothing and shows no message.
            if (samsungLaunchUrl != null && !samsungLaunchUrl.equals("")) {
                BuildFlags.openLink(context, samsungLaunchUrl, samsungLaunchUrl);
            }
        }
        // Launch the Play Store as a default
        else {
            String playStoreSchemeUri = "market://"+sublink;
            String playStoreWebUri = null;
            // The web form is chosen by sublink prefix. details? and developer? go under
            // store/apps over http, dev? goes under store/apps over https, and anything else goes
            // directly under store.
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                playStoreWebUri = "http://play.google.com/store/apps/"+sublink;
            } else if (sublink.startsWith("dev?")) {
                playStoreWebUri = "https://play.google.com/store/apps/"+sublink;
            } else {
                playStoreWebUri = "http://play.google.com/store/"+sublink;
            }
            BuildFlags.openLink(context, playStoreSchemeUri, playStoreWebUri); }
    }
}
