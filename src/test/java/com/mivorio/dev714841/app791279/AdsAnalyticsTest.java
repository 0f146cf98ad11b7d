/*
 * Tests the interstitial show policies and the ad and analytics wiring. PolicyInterstitial always
 * has an ad to show. It logs "ad check" whenever hasAdToShow runs and "action" when the pending
 * action runs. Each policy test drives showAd, finishAdFlow and finishAdFlowOnError by hand and
 * compares that log. The last two tests start real screens and inspect the banner layout and the
 * FlurryAgent log output.
 */
package com.mivorio.dev714841.app791279;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {

    /**
     * An interstitial with an ad to show, whose policy the test sets; it records when the action
     * runs against the ad check.
     */
    private static final class PolicyInterstitial extends InterstitialHelperBase {
        final int policy;
        final List<String> events = new ArrayList<>();

        PolicyInterstitial(int policy) {
            this.policy = policy;
        }

        final Runnable action = new Runnable() {
            @Override
            public void run() {
                events.add("action");
            }
        };

        @Override
        protected boolean canShowIn(Activity parent) {
            return true;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean isAdLoaded() {
            return true;
        }

        @Override
        protected boolean hasAdToShow() {
            events.add("ad check");
            return true;
        }

        @Override
        protected int getShowPolicy() {
            return policy;
        }
    }

    @Test
    public void runFirstRunsTheActionBeforeTheAdCheckOnce() {
        PolicyInterstitial interstitial = new PolicyInterstitial(ShowPolicy.RUN_FIRST);

        // The action is already in the log before the ad check, and the later finishAdFlow must
        // not add it again.
        assertTrue(interstitial.showAd(interstitial.action));
        interstitial.finishAdFlow();
        assertEquals("[action, ad check]", interstitial.events.toString());
    }

    @Test
    public void runAfterAdWaitsForTheAdAndKeepsTheActionOnError() {
        PolicyInterstitial interstitial = new PolicyInterstitial(ShowPolicy.RUN_AFTER_AD);

        interstitial.showAd(interstitial.action);
        // Under RUN_AFTER_AD an error leaves the action pending, and a later normal finish still
        // runs it.
        interstitial.finishAdFlowOnError();
        assertEquals("[ad check]", interstitial.events.toString());
        interstitial.finishAdFlow();
        assertEquals("[ad check, action]", interstitial.events.toString());
    }

    @Test
    public void runAfterAdAlwaysRunsTheActionOnError() {
        PolicyInterstitial interstitial = new PolicyInterstitial(ShowPolicy.RUN_AFTER_AD_ALWAYS);

        interstitial.showAd(interstitial.action);
        // Under this policy an error finish counts as the end of the ad; InterstitialHelper relies
        // on this to launch screens.
        interstitial.finishAdFlowOnError();
        assertEquals("[ad check, action]", interstitial.events.toString());
    }

    @Test
    public void bannerSlotHidesWhenNoAdIsReady() {
        Gallery148817 activity = Robolectric.buildActivity(Gallery148817.class).setup().get();

        // No banner placeholder qualifies here, so showBanner sets the content ad layout to GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void startLogsAppLaunchAndResumeLogsThePageView() {
        Robolectric.buildActivity(Activity000.class).setup();

        StringBuilder log = new StringBuilder();
        // Collects what the FlurryAgent tag logged during setup, one message per line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString(), log.toString().contains("event app_launch {package_name=com.mivorio.dev714841.app791279}\n"));
        // (?s) lets .* span lines, while [^\n]* keeps activity_type=Home on the page_view line
        // itself.
        assertTrue(log.toString(), log.toString().matches("(?s).*event page_view \\{[^\n]*activity_type=Home.*"));
    }
}
