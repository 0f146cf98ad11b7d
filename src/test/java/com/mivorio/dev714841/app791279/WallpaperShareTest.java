package com.mivorio.dev714841.app791279;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
    /**
     * Asset path that follows the provider authority in share uris, as in the authority, then this
     * prefix, then photo_3.jpg.
     */
    private static final String PHOTOS = "Gallery148817/gallery_791279_714841_148817/";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The device's MediaStore as an app that targets SDK 28 has it: it takes a row by file path
     * (_data), which Robolectric's own media provider, modelled on newer targets, refuses.
     */
    public static final class LegacyMediaStore extends ContentProvider {
        /**
         * Counts inserts; each insert gets the next id from 1 up, so the first copy's uri ends in
         * /1.
         */
        private long rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries get null rather than a cursor; of the provider's operations, only insert
            // returns a usable result here.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++rows);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The gallery with an empty first entry in its photo array, read as resources give it: a
     * string of its own, not the literal.
     */
    public static final class EmptyFirstPhoto extends Gallery148817 {
        /**
         * Built once on first use and then reused, so every caller sees the same wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] entries = super.getStringArray(id);
                        // Only the photo-file array is altered; every other array comes back as
                        // resources give it.
                        if (id == R.array.Gallery148817_photo_files) {
                            // A fresh empty string is not the same object as the literal, so only
                            // a check on its content, not an == test against "", treats it as
                            // empty.
                            entries[0] = new String("");
                        }
                        return entries;
                    }
                };
            }
            return resources;
        }
    }

    @Before
    public void useLegacyMediaStore() {
        ShadowContentResolver.registerProviderInternal("media", new LegacyMediaStore());
    }

    private static Gallery148817 gallery() {
        return Robolectric.buildActivity(Gallery148817.class).setup().get();
    }

    /**
     * Long-presses the grid cell and picks the menu entry: 0 is Set as wallpaper, 1 is Share.
     */
    private static void longPressMenu(Gallery148817 activity, int cell, int entry) {
        // No real menu is shown: createContextMenu fills the builder through the view's own menu
        // setup, and the chosen item is passed straight to onContextItemSelected.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(cell).createContextMenu(menu);
        MenuItem item = menu.getItem(entry);
        activity.onContextItemSelected(item);
    }

    private static File album() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Alien vs Predator Wallpaper");
    }

    private static void assertAttachChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
        // The attach uri must be the one LegacyMediaStore returned for the inserted copy.
        assertTrue(attach.getDataString().startsWith("content://media/external/images/media/"));
    }

    private static void assertShareChooser(Intent chooser, String photo) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Grid cells count from 0 and file names from 1, so cell 2 shares photo_3.jpg.
        assertEquals(Uri.parse("content://com.mivorio.dev714841.app791279.provider.FileAssetProvider/" + PHOTOS + photo),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void gridWallpaperCopiesThePhotoAndOffersIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery148817 activity = gallery();

        longPressMenu(activity, 0, 0);
        assertTrue(new File(album(), "wallpaper.jpg").isFile());
        assertAttachChooser(shadowOf(activity).getNextStartedActivity());

        longPressMenu(activity, 0, 0);
        // Setting the same photo again writes wallpaper1.jpg beside the first copy rather than
        // overwriting wallpaper.jpg.
        assertTrue(new File(album(), "wallpaper1.jpg").isFile());
    }

    @Test
    public void gridWallpaperAsksForThePermissionFirst() {
        Gallery148817 activity = gallery();

        longPressMenu(activity, 1, 0);
        // The wallpaper action requests the permission with code 2; Robolectric also records the
        // request as a started activity with the REQUEST_PERMISSIONS action.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // A granted result for code 2 resumes the wallpaper action that was waiting on the
        // permission.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertAttachChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogRequestsOnItsPositiveButton() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery148817 activity = gallery();

        longPressMenu(activity, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // While the rationale dialog is showing, no permission has been requested yet.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button click posted to the main thread before the request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutChooserOrSettingsTheWallpaperIsSetDirectly() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, intents that no activity resolves fail to start, so neither a
        // chooser nor a settings screen is found; the app then sets the wallpaper itself and
        // nothing is recorded as started.
        shadowOf(app).checkActivities(true);
        Gallery148817 activity = gallery();

        longPressMenu(activity, 0, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two broadcasts but one expected toast means a second wallpaper change after the set
        // raises no further toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPhotoEntryIsNeitherSetNorShared() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cell 0 of this gallery maps to the empty photo entry.
        Gallery148817 activity = Robolectric.buildActivity(EmptyFirstPhoto.class).setup().get();

        longPressMenu(activity, 0, 0);
        longPressMenu(activity, 0, 1);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Neither action even creates the album folder for an empty entry.
        assertFalse(album().exists());
    }

    @Test
    public void gridShareSendsTheProviderUri() {
        Gallery148817 activity = gallery();

        longPressMenu(activity, 2, 1);
        assertShareChooser(shadowOf(activity).getNextStartedActivity(), "photo_3.jpg");
    }

    @Test
    public void viewerMenusSetAndShareTheCurrentPhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, Gallery148817_Content.class).putExtra("index_position", 1);
        Gallery148817_Content activity = Robolectric.buildActivity(Gallery148817_Content.class, intent).setup().get();

        // The viewer opened at index 1, so its menu actions work on photo_2.jpg.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertTrue(new File(album(), "wallpaper.jpg").isFile());
        assertAttachChooser(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.share);
        assertShareChooser(shadowOf(activity).getNextStartedActivity(), "photo_2.jpg");

        // The photo's long-press menu: its second entry is Share.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.pagerAdapter.fragmentRefs.get(1).get().getView().findViewById(R.id.photo).createContextMenu(menu);
        activity.onContextItemSelected(menu.getItem(1));
        // The long-press menu shares the same photo as the toolbar action.
        assertShareChooser(shadowOf(activity).getNextStartedActivity(), "photo_2.jpg");
    }
}
