/*
 * Answers build questions with fixed flags and opens store links. extractAppId cuts the app id out
 * of a store sublink, getStoreUrl builds the alternate store's page from that id, and openLink
 * tries a primary URI and then a fallback.
 */
package com.mivorio.dev714841.app791279;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * The flags of this build. This is the Play store build, so the store flags are false.
 */
public final class BuildFlags {
    public static boolean isAmazonBuild() {
        return false;
    }

    public static boolean isAlternateStoreBuild() {
        return false;
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * The value of the sublink's id= parameter (details?id=com.x gives com.x), or "" when there is
     * none.
     */
    public static String extractAppId(String sublink) {
        // sublink must not be null, since indexOf is called on it directly.
        int start = sublink.indexOf("id=");
        if (start == -1) {
            return "";
        }
        // Example: in details?id=com.x&hl=en the match is at 8, so the id starts at 11 and ends at
        // the ampersand, giving com.x. With no ampersand, the rest of the string is the id.
        start += "id=".length();
        int end = sublink.indexOf('&', start);
        return end == -1 ? sublink.substring(start) : sublink.substring(start, end);
    }

    /**
     * The alternate store's page for the sublink's app id, or null when there is no id.
     */
    public static String getStoreUrl(Context context, String sublink) {
        String appId = extractAppId(sublink);
        return appId.length() > 0 ? "samsungapps://ProductDetail/" + appId : null;
    }

    /**
     * Views uri, else fallbackUri; a toast tells when neither can be opened.
     */
    public static void openLink(Context context, String uri, String fallbackUri) {
        // Each attempt catches only ActivityNotFoundException, which is thrown when no installed
        // app handles the view intent. The toast is shown only when both attempts fail.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
