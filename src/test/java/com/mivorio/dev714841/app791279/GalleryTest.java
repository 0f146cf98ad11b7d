/*
 * Exercises the gallery on real Robolectric screens. It covers the layout manager and cell count,
 * image loading into a cell, and the tap that opens the viewer at an index. It also covers the up
 * arrow, and ColumnGridLayoutManager recomputing its span count from the list's width.
 */
package com.mivorio.dev714841.app791279;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void gridShowsOneCellPerThumbnailAndLoadsItsImage() throws Exception {
        Gallery148817 activity = Robolectric.buildActivity(Gallery148817.class).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);

        assertTrue(recycler.getLayoutManager() instanceof ColumnGridLayoutManager);
        assertEquals(3, recycler.getChildCount());
        final ImageView thumbnail = (ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail);
        // Images arrive asynchronously, so the test waits for the drawable and then checks that
        // the tag was cleared.
        TestUtil.await(() -> thumbnail.getDrawable() != null);
        assertNull(thumbnail.getTag());
    }

    @Test
    public void tapOpensTheViewerAtThatIndex() {
        Gallery148817 activity = Robolectric.buildActivity(Gallery148817.class).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);

        recycler.getChildAt(2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery148817_Content.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from a real index; the tapped cell's
        // position, 2, must arrive as index_position.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void upArrowShowsAndFinishesTheScreen() {
        Gallery148817 activity = Robolectric.buildActivity(Gallery148817.class).setup().get();

        // The DISPLAY_HOME_AS_UP bit shows the screen reports its parent as reachable. Clicking
        // android.R.id.home then takes MivorioActivity's finish path.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void columnCountFollowsTheListWidth() {
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 2);
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        // Laying out before attaching gives the list a 1920-pixel width to measure; at mdpi one
        // pixel is one dp.
        recycler.layout(0, 0, 1920, 100);
        recycler.setLayoutManager(manager);

        manager.onAttachedToWindow(recycler);
        // The 2 passed to the constructor is replaced by a count taken from the width, here 4.
        assertEquals(4, manager.getSpanCount());
        // Attached again, as when the screen is recreated, or laid out after it: the count stays.
        manager.onAttachedToWindow(recycler);
        assertEquals(4, manager.getSpanCount());
        manager.new SpanUpdateListener(recycler).onGlobalLayout();
        assertEquals(4, manager.getSpanCount());
    }
}
