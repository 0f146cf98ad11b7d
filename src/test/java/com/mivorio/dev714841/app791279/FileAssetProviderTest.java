/*
 * Checks the provider from outside, through a ContentResolver. A URI is the provider's authority
 * followed by an asset path. For such a URI the provider must report the asset's name, size and
 * type and stream its exact bytes. For a missing asset it must fail with a FileNotFoundException
 * that names the URI.
 */
package com.mivorio.dev714841.app791279;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String PROVIDER = "content://com.mivorio.dev714841.app791279.provider.FileAssetProvider/";
    private static final String PHOTO = "Gallery148817/gallery_791279_714841_148817/photo_1.jpg";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static byte[] readAll(InputStream in) throws Exception {
        // Naming in as a try resource closes it when copying ends, even if read throws.
        try (InputStream stream = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void servesAnAssetToOtherApps() throws Exception {
        // The expected bytes come straight from the AssetManager, so the provider is compared
        // against the asset itself.
        byte[] asset = readAll(RuntimeEnvironment.getApplication().getAssets().open(PHOTO));
        Uri uri = Uri.parse(PROVIDER + PHOTO);

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The row gives the last path segment as both display name and DATA, and the asset's
            // byte length as SIZE.
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)));
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));

        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r")) {
            assertArrayEquals(asset, readAll(file.createInputStream()));
        }
    }

    @Test
    public void missingAssetNamesItsUri() {
        Uri uri = Uri.parse(PROVIDER + "Gallery148817/missing.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The whole message is checked: the fixed prefix followed by the full URI.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
