/*
 * Shows the home list and sends each tap to a screen. setContentView fills a ListView from the
 * activity_000_titles array. A tap at position n reads entry n of activity_000_classes and loads
 * that class by name. An Activity subclass is launched through IntentLauncher's interstitial flow,
 * and Market244977 gets its runIntent called. The other overrides tell MivorioActivity how to
 * treat this screen: the toolbar is shown, with no up arrow, no parent names and no detail style.
 */
package com.mivorio.dev714841.app791279;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home screen: one row per entry of activity_000_titles, opening the class named at the same
 * index of activity_000_classes.
 */
public class Activity000 extends MivorioActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void setContentView() {
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.activity_000_titles)));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The title's position indexes the classes array, so the two arrays must line up entry for
        // entry. If the titles array is longer, a tap past the end of the classes array throws.
        String className = getResources().getStringArray(R.array.activity_000_classes)[position];
        try {
            Class<?> entryClass = Class.forName(className);
            // A class that is neither an Activity nor Market244977 does nothing when tapped, and
            // an unknown name is caught and ignored.
            if (Activity.class.isAssignableFrom(entryClass)) {
                IntentLauncher.launch(this, new Intent(this, entryClass));
            } else if (entryClass == Market244977.class) {
                new Market244977().runIntent(this);
            }
        } catch (ClassNotFoundException cnfe) {
            // Do Nothing
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Home";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
