/*
 * Robolectric tests for the photo viewer Gallery148817_Content, started with an index_position
 * extra. They check that it opens on that page with its title and caption showing, and that the
 * captions menu item hides the caption panel on pages already created and keeps it hidden after
 * recreation. They also check that the photo is decoded as ARGB_8888. page() reads fragments
 * through the adapter's fragmentRefs, so it works only for pages the pager has already created.
 */
package com.mivorio.dev714841.app791279;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private static ActivityController<Gallery148817_Content> viewerAt(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery148817_Content.class).putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery148817_Content.class, intent).setup();
    }

    private static View page(Gallery148817_Content activity, int index) {
        // The tests read pages 0 and 1 with the pager at 1, so both must have been created; a page
        // with no fragment yet fails here.
        return activity.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    @Test
    public void viewerOpensAtTheGivenPhoto() {
        Gallery148817_Content activity = viewerAt(1).get();

        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Green", ((TextView) page(activity, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("A green photo", ((TextView) page(activity, 1).findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void captionsToggleOnLoadedPagesAndSurviveRecreation() {
        ActivityController<Gallery148817_Content> controller = viewerAt(1);

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // Panels become INVISIBLE rather than GONE, so they keep their place in the layout.
        assertEquals(View.INVISIBLE, page(controller.get(), 0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.INVISIBLE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());

        // recreate destroys and rebuilds the activity, so the hidden state must be saved and
        // restored; controller.get() then returns the new instance.
        controller.recreate();
        Gallery148817_Content recreated = controller.get();
        assertEquals(View.INVISIBLE, page(recreated, recreated.pager.getCurrentItem()).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void photoIsDecodedAsArgb8888() throws Exception {
        Gallery148817_Content activity = viewerAt(0).get();
        final ImageView photo = (ImageView) page(activity, 0).findViewById(R.id.photo);

        // The image is loaded off the main thread, so its drawable shows up only after
        // TestUtil.await has run the looper.
        TestUtil.await(() -> photo.getDrawable() != null);
        Drawable drawable = photo.getDrawable();
        // The cast expects Glide to have set a GlideBitmapDrawable on the view.
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) drawable).getBitmap().getConfig());
    }
}
