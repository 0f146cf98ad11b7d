/*
 * Read-only content provider that serves the app's bundled asset files, taking the URI path
 * without its leading slash as the asset path. query describes the asset in a one-row cursor, and
 * the open methods return a descriptor from the asset manager set up in onCreate. Every asset is
 * reported as image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev714841.app791279;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    public FileAssetProvider() {
    }

    @Override
    public boolean onCreate() {
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    /**
     * Fixed type for any URI, matching the MIME column that query returns.
     */
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Example: a URI whose path is /images/a.jpg gives the asset path images/a.jpg.
        String assetPath = uri.getPath().substring(1);
        long fileSize = 0;

        if (assetPath != null) {
            // The descriptor is opened only to read its length; any IOException leaves fileSize at
            // 0.
            try {
                AssetFileDescriptor afd = this.assetManager.openFd(assetPath);
                if (afd != null) {
                    fileSize = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {
            }
        }

        String[] projectionToCursor;
        // A size of 0, whether from a failed open or an empty asset, drops the SIZE column instead
        // of reporting zero.
        if (fileSize != 0) {
            projectionToCursor = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA};
        } else {
            projectionToCursor = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(projectionToCursor);

        if (fileSize == 0) {
            // Display name and DATA both hold only the last path segment, such as a.jpg, not a
            // filesystem path.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // The caller receives an open descriptor; an asset that cannot be opened surfaces as
            // FileNotFoundException.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    /**
     * Ignores the requested MIME type and options, behaving exactly like openAssetFile.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri url, String mimeType, Bundle opts) throws FileNotFoundException {
        String assetPath = url.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(url));
        }

        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(url));
        }
    }

    private static String buildErrorMessage(Uri uri) {
        // Formats the unable_to_open_file string from the application's resources with the URI.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
