/*
 * Robolectric tests for the home activity Activity000 and its store link. They check the two rows
 * of its list and what each row starts. They also check the web fallback that
 * Market244977.runIntent takes when no app accepts a market: intent, and how
 * BuildFlags.extractAppId reads the id. The list() helper finds the ListView, and
 * openStoreWithoutMarketApp wraps the application context so that every string resource resolves
 * to the given sublink and every accepted intent is recorded.
 */
package com.mivorio.dev714841.app791279;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The list is taken as the first child of android.R.id.content, so this relies on the activity
     * putting the ListView directly in its content frame.
     */
    private static ListView list(Activity000 activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void homeListsTheGalleryAndTheStorePage() {
        ListView list = list(Robolectric.buildActivity(Activity000.class).setup().get());

        assertEquals(2, list.getCount());
        assertEquals("Gallery", list.getItemAtPosition(0));
        assertEquals("Store page", list.getItemAtPosition(1));
    }

    @Test
    public void rowsOpenTheGalleryAndTheStorePage() {
        Activity000 activity = Robolectric.buildActivity(Activity000.class).setup().get();

        shadowOf(list(activity)).performItemClick(0);
        // getNextStartedActivity removes the intent it returns, so the read after the second click
        // sees the store intent and not the gallery one.
        assertEquals(Gallery148817.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(list(activity)).performItemClick(1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mivorio.dev714841.app791279", store.getDataString());
    }

    /**
     * Opens the store page for sublink where no app handles market://, and returns what was started.
     */
    private static List<String> openStoreWithoutMarketApp(final String sublink) {
        // Collects the data string of each intent the wrapper accepted, in order.
        final List<String> started = new ArrayList<>();
        final Application app = RuntimeEnvironment.getApplication();
        // getString ignores its id and returns sublink, so whatever string resource runIntent
        // reads comes back as the sublink under test.
        final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return sublink;
            }
        };
        Context context = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returning the wrapper keeps code that switches to the application context going
                // through these overrides rather than the real application.
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }

            @Override
            public void startActivity(Intent intent) {
                // Rejecting the market scheme with ActivityNotFoundException acts like a device
                // with no store app, which drives runIntent into its web fallback; only the
                // fallback intent reaches started.
                if ("market".equals(intent.getData().getScheme())) {
                    throw new ActivityNotFoundException();
                }
                started.add(intent.getDataString());
            }
        };
        new Market244977().runIntent(context);
        return started;
    }

    @Test
    public void storeFallsBackToTheWebPageBySublinkPrefix() {
        // The sublink prefix picks the web URL: details gives http .../store/apps/details, dev
        // gives https .../store/apps/dev, and search gives http .../store/search, each followed by
        // the sublink as given.
        assertEquals("http://play.google.com/store/apps/details?id=com.x", openStoreWithoutMarketApp("details?id=com.x").get(0));
        assertEquals("https://play.google.com/store/apps/dev?id=123", openStoreWithoutMarketApp("dev?id=123").get(0));
        assertEquals("http://play.google.com/store/search?q=x", openStoreWithoutMarketApp("search?q=x").get(0));
    }

    @Test
    public void extractAppIdReadsTheIdParameter() {
        assertEquals("com.x", BuildFlags.extractAppId("details?id=com.x"));
        // A sublink without an id parameter gives the empty string, not null.
        assertEquals("", BuildFlags.extractAppId("search?q=x"));
    }
}
