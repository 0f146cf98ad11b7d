/*
 * Shows a grid of photo thumbnails taken from bundled assets and lets the user open one, share it,
 * or set it as wallpaper. Cell size is worked out from the display in onCreate and handed to
 * PhotoAdapter, whose view holders report taps back through onItemClick and build a long-press
 * menu whose item id is the grid position. Choosing the wallpaper item first checks storage write
 * permission, keeping the position in pendingItemId so the permission callback can resume
 * setAsWallpaper, which copies the asset into the public Pictures folder and hands a media-store
 * URI to a chooser. The wallpaperPending flag links a direct WallpaperManager write to
 * WallpaperReceiver, which shows a toast once the system broadcasts the change.
 */
package com.mivorio.dev714841.app791279;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity for the photo index; it is also the OnItemClickListener given to PhotoAdapter, so taps
 * on thumbnails come back to onItemClick here.
 */
public class Gallery148817 extends MivorioActivity implements OnItemClickListener {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * -1 means no theme has been resolved yet; onCreate fills it once through ThemeResolver.
     */
    int themeId = -1;
    /**
     * Read once when the class loads; when false, no wallpaper menu item is added and
     * setAsWallpaper does nothing.
     */
    private static final boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    private static final boolean shareEnabled = true;

    private static MivorioActivity.ThemeHelper navigationHelper = new MivorioActivity.ThemeHelper();

    private int defaultIndex = -1;

    /**
     * Set true just before a direct WallpaperManager write and cleared when that write fails or
     * when WallpaperReceiver sees the change broadcast, so the success toast only follows writes
     * made here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Pixel edge of each square thumbnail and the number of grid columns, both worked out from the
     * display in onCreate.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the column grid with spacing; 0 or any other value selects a plain vertical list.
     */
    private int layoutType = 1;

    /**
     * Request code used by the rationale dialog's OK button; it is set to the wallpaper code
     * before that dialog can be shown.
     */
    int permissionRequestCode;
    /**
     * Grid position chosen in the context menu, kept so onRequestPermissionsResult can resume
     * setAsWallpaper after the system permission prompt.
     */
    private int pendingItemId;

    /**
     * Request code that onRequestPermissionsResult matches to resume setting the wallpaper.
     */
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE_FOR_WALLPAPER = 2;

    private Uri saveImageToGallery(int itemId, boolean cache) {
        File imageFile = null;

        String fileUrl = getPhotoPath(itemId);

        // An empty entry in the photo array means there is nothing to copy, so null is returned.
        if (!"".equals(fileUrl)) {
            Uri genericUri = Uri.parse(fileUrl);

            if (genericUri != null) {
                String fileName = genericUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));

                String outputFileName = "image";
                String outputExtension = ".jpg";

                if (cache) {
                    if (fileName != null && !"".equals(fileName)) {
                        outputExtension = fileName.substring(fileName.lastIndexOf("."));
                    }

                    outputFileName = "wallpaper";
                } else {
                    if (fileName != null && !"".equals(fileName)) {
                        outputFileName = fileName;
                        outputExtension = fileName.substring(fileName.lastIndexOf("."));
                    }
                }

                File outputDir;

                // Before API 8 there is no public Pictures lookup, so the same folder is built by
                // hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Alien vs Predator Wallpaper");
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Alien vs Predator Wallpaper");
                }

                // Creates the folder and any missing parents on first use; if it still cannot be
                // written, opening the output stream below throws an IOException.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }

                String outputFilePath = outputDir.getAbsolutePath();

                if (outputFilePath != null) {
                    outputFilePath = uniqueFileUrl(outputFilePath, outputFileName, outputExtension);
                }

                Uri outputFileUri = null;

                if (outputFilePath != null) {
                    outputFileUri = Uri.parse(outputFilePath);

                    if (outputFileUri != null) {
                        imageFile = new File(outputFileUri.getPath());
                    }
                }

                if (outputFileUri != null && imageFile != null) {
                    // Copy file

                    AssetFileDescriptor assetFile;

                    try {
                        // The path is asset-relative, as built by getPhotoPath; openFd throws for
                        // assets stored compressed in the package.
                        assetFile = getResources().getAssets().openFd(fileUrl);

                        copyAssetToFile(assetFile, imageFile);

                        // The scan broadcast lets the system index the new file; setAsWallpaper
                        // inserts the MediaStore row itself when the scan has not produced one
                        // yet.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri);
                        sendBroadcast(mediaScanIntent);

                        return outputFileUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // After a failed copy the stack trace is printed and the same target URI is
                    // still returned.
                    return outputFileUri;
                }
            }
        }

        return null;
    }

    private static String uniqueFileUrl(String outputDir, String baseFilename, String extension) {
        String fileName = baseFilename + extension;
        File file = new File(outputDir, fileName);
        int counter = 0;

        while (file.exists()) {
            counter += 1;
            fileName = baseFilename + counter + extension;
            file = new File(outputDir, fileName);
        }

        return "file://" + outputDir + File.separator + fileName;
    }

    /**
     * Streams the asset into destFile through an 8 KB buffer until read returns -1; any
     * IOException is printed and rethrown to the caller, and the streams are closed in the finally
     * block, input first.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File destFile) throws IOException {
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;

        try {
            byte[] buffer = new byte[1024 * 8];
            int c = 0;

            inStream = new BufferedInputStream(assetFile.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destFile));

            while ((c = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, c);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            // Closing the buffered output stream flushes it, so the last partial chunk reaches the
            // file only here.
            try {
                if (inStream != null) {
                    inStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Maps a grid position to an asset-relative path from the photo file array. An empty entry is
     * returned unchanged and callers treat it as no photo; any other entry gets the gallery's
     * asset folder prefix. The position comes from the grid, which is built on the thumbnail
     * array, so a position past the end of this array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        Resources resources = getResources();

        String[] photoPaths = resources.getStringArray(R.array.Gallery148817_photo_files);

        String result = photoPaths[position];

        if (!"".equals(result)) {
            result = "Gallery148817/gallery_791279_714841_148817/" + photoPaths[position];
        }

        return result;
    }

    /**
     * Sets the photo at the given position as wallpaper. When the API level is at least 9 or
     * WallpaperHelper reports support, the asset is copied out, given a MediaStore content URI and
     * offered to other apps through an ACTION_ATTACH_DATA chooser; if no activity can take it,
     * wallpaper settings are opened or the asset is written straight to WallpaperManager.
     * Otherwise the asset is written directly.
     */
    private void setAsWallpaper(int itemId) {
        if (wallpaperEnabled) {
            String fileUrl = getPhotoPath(itemId);

            // Use Attach Data intent to allow the user to set the wallpaper
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isWallpaperSupported()) {
                if (wallpaperEnabled) {
                    if (!"".equals(fileUrl)) {
                        // Passing true names the copy wallpaper plus the source extension, with
                        // wallpaper1, wallpaper2 and so on on later uses.
                        Uri fileUri = saveImageToGallery(itemId, wallpaperEnabled);
                        File imageFile = new File(fileUri.getPath());
                        String absolutePath = imageFile.getAbsolutePath();

                        ContentResolver cr = getContentResolver();
                        Uri selectedMediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                        String[] projection = {MediaStore.Images.ImageColumns._ID};
                        String selection = MediaStore.Images.Media.DATA + "=? ";
                        String[] selectionArgs = new String[]{absolutePath};

                        // Looks up the MediaStore row whose DATA column equals the copy's absolute
                        // path, selecting only its _ID.
                        Cursor cursor = cr.query(selectedMediaUri, projection, selection, selectionArgs, null);

                        Uri intentUri;

                        // A found row gives a content URI of the form EXTERNAL_CONTENT_URI/<id>.
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            intentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absolutePath);
                            intentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            intentUri = null;
                        }

                        if (cursor != null) {
                            cursor.close();
                        }

                        String intentMime = "image/*";
                        Intent intent;

                        if (intentUri != null) {
                            intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(intentUri, intentMime);
                            intent.putExtra("mimeType", intentMime);
                            // Receiving apps get read and write access to the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            // The chooser lets the user pick which app sets the wallpaper;
                            // NEW_TASK is added to the chooser intent, not the inner one.
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            // ActivityNotFoundException means no app accepts ATTACH_DATA; the
                            // fallback opens wallpaper settings when WallpaperHelper has an intent
                            // for it, otherwise writes the bundled asset directly.
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                if (WallpaperHelper.hasWallpaperIntent()) {
                                    WallpaperHelper.openWallpaperSettings(this);
                                } else {
                                    try {
                                        if (!"".equals(fileUrl)) {
                                            try {
                                                // Raised before setStream so the WALLPAPER_CHANGED
                                                // broadcast it causes is reported as success by
                                                // WallpaperReceiver; reset on failure so no success
                                                // toast follows the error toast.
                                                wallpaperPending = true;

                                                // Reads the bundled asset itself, not the copy made
                                                // above.
                                                InputStream stream = getResources().getAssets().open(fileUrl);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(stream);
                                                stream.close();

                                                getActivityTitleForAnalytics();
                                            } catch (IOException ioe) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                        // Fail silently
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Set in the background
                if (!"".equals(fileUrl)) {
                    try {
                        // Same direct write as the fallback above, used when the API level is
                        // below 9 and WallpaperHelper reports no support.
                        wallpaperPending = true;

                        InputStream stream = getResources().getAssets().open(fileUrl);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(stream);
                        stream.close();

                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity for the tapped position; the class is loaded by name, and if it
     * cannot be found the tap is ignored.
     */
    @Override
    public void onItemClick(int index) {
        try {
            Class detailActivityClass = Class.forName("com.mivorio.dev714841.app791279.Gallery148817_Content");
            Intent intent = new Intent(this, detailActivityClass);
            // CLEAR_TOP closes any activities above an existing instance of the detail screen in
            // the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen gets the position under the key index_position.
            intent.putExtra("index_position", index);

            IntentLauncher.launch(this, intent);
        } catch (ClassNotFoundException cnfe) {
            // Do Nothing
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery148817_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Answered by the shared static helper with the material style name.
        return navigationHelper.canReachParent(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the long-press menu built by PhotoViewHolder, where the item id is the grid position
     * and the group id picks the action: 1 for wallpaper, 3 for share. Group 2 is consumed with no
     * action; other groups and an id of -1 go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean callSuper = true;

        int selectedPosition = item.getItemId();

        // -1 is RecyclerView.NO_POSITION, which getAdapterPosition reports for a holder not bound
        // to data.
        if (selectedPosition != -1) {
            switch (item.getGroupId()) {
                case 1: // Wallpaper
                    if (wallpaperEnabled) {
                        // Both are stored before any check so the dialog's OK button and
                        // onRequestPermissionsResult can pick up the request later.
                        permissionRequestCode = PERMISSION_WRITE_EXTERNAL_STORAGE_FOR_WALLPAPER;
                        pendingItemId = selectedPosition;

                        // Check for write external storage permission
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // Permission is granted
                            setAsWallpaper(pendingItemId);
                        } else {
                            // When the system says a rationale should be shown, an explanation
                            // dialog comes first; only its OK button sends the permission request,
                            // and Cancel drops it.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String alertText = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener alertOnClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery148817.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                // Explanation
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                                AlertDialog alert = builder.setMessage(alertText)
                                        .setPositiveButton(android.R.string.ok, alertOnClickListener)
                                        .setNegativeButton(android.R.string.cancel, alertOnClickListener)
                                        .create();

                                alert.show();
                            } else {
                                // No rationale is needed, so the system prompt is shown at once;
                                // the answer arrives in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_EXTERNAL_STORAGE_FOR_WALLPAPER);
                            }
                        }
                    }

                    break;
                case 2:
                    break;
                case 3: // Share
                    if (shareEnabled) {
                        // shareImage returns null for an empty photo path, in which case nothing
                        // is started.
                        Intent intent = shareImage(selectedPosition);

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }

                    break;
                default:
                    callSuper = super.onContextItemSelected(item);

                    break;
            }
        } else {
            callSuper = super.onContextItemSelected(item);
        }

        return callSuper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the whole life of the activity and paired with unregisterReceiver in
        // onDestroy, so a direct wallpaper write made here can be confirmed by a toast.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolveThemeId(this);
        }

        setToolbarTitle(R.string.Gallery148817_activity_title);

        recyclerView = findViewById(R.id.recycler);


        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // Fit a whole number of square thumbnails across the display width
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Starts from a third of the shorter side, then rounds the column count up so whole
            // columns fill the width. Example at 1000x1920: min(333, 640) = 333, 1000 / 333 = 3,
            // and since 3 < 3.003 the count becomes 4.
            columnCount = display.getWidth() / thumbnailSize;

            // Integer division rounds down; comparing with the exact quotient adds a column
            // whenever there is a remainder. At 1080 wide, 360 divides exactly, so 3 columns stay
            // 3.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }

            // The edge is recomputed from the final column count so the columns span the width:
            // 1000 / 4 = 250 pixels in the example above. In landscape at 1920x1080 the same steps
            // give 360, then 5 rounded up to 6 columns of 320 pixels.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new ColumnGridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed both as context and as the tap listener; thumbnailSize fixes
            // each cell to a square of that edge.
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // Spacing is added only for the grid layout.
            if (layoutType == 1) {
                SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);
        }

        // The banner goes into contentAdLayout whether or not the recycler was found.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.showBanner(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Resumes the wallpaper action for pendingItemId only when the storage permission was granted;
     * an empty result array, as from a cancelled request, or a denial does nothing. Other request
     * codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_WRITE_EXTERNAL_STORAGE_FOR_WALLPAPER:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }

                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Inflates the photo index layout as this screen's content.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Builds a share chooser for the photo at the position, or returns null when its path is
     * empty. The stream is a content URI under the app's FileAssetProvider authority with the
     * asset-relative path appended, so the receiving app reads the asset through that provider
     * rather than a copied file. The MIME type is fixed to image/jpeg whatever the file's
     * extension.
     */
    private Intent shareImage(int selectedPosition) {
        Intent intent = null;

        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");

            String filePath = getPhotoPath(selectedPosition);

            if (!"".equals(filePath)) {
                Uri imageUri = Uri.parse("content://com.mivorio.dev714841.app791279.provider.FileAssetProvider/" + filePath);

                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            } else {
                intent = null;
            }
        }

        return intent;
    }

    /**
     * Feeds the grid from the thumbnail file array, one cell per entry, loading images through the
     * shared CaptionSettings instance. As a static nested class it reaches the activity only
     * through the context and listener passed in.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private CaptionSettings imageCache = null;
        Resources resources;
        /**
         * Thumbnails come from a different array than getPhotoPath uses; both are indexed by the
         * same grid position.
         */
        int fileArrayResId = R.array.Gallery148817_photo_index_files;
        String[] photoPaths;
        private int thumbSize;
        private OnItemClickListener itemListener;
        private final LayoutInflater inflater;

        public PhotoAdapter(Context context, int thumbSize, OnItemClickListener itemListener) {
            inflater = LayoutInflater.from(context);
            imageCache = CaptionSettings.getInstance(context);
            resources = context.getResources();
            photoPaths = resources.getStringArray(fileArrayResId);

            this.thumbSize = thumbSize;
            this.itemListener = itemListener;
        }

        @Override
        public int getItemCount() {
            return photoPaths.length;
        }

        /**
         * Holds one grid cell; taps go to the listener, and long presses build the context menu
         * read by onContextItemSelected.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private OnItemClickListener listener;

            public PhotoViewHolder(View view, int imageSize, OnItemClickListener listener) {
                super(view);
                this.listener = listener;

                view.setOnClickListener(this);

                // shareEnabled is always true, so the menu listener is always set.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Forces a square thumbnail of imageSize pixels on each side.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // May be -1 (NO_POSITION) while the data is changing; it is passed on
                    // unchanged.
                    int position = getAdapterPosition();

                    listener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, which onContextItemSelected uses as the
                // photo index; group 1 is wallpaper and group 3 share.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;

            if (photoViewHolder != null) {
                if (photoViewHolder.thumbnail != null) {
                    // Built with the same folder prefix as getPhotoPath, but from the thumbnail
                    // array and without the empty-entry check.
                    String filePath = "Gallery148817/gallery_791279_714841_148817/" + photoPaths[position];

                    // Check the cache
                    ImageLoadTask task = new ImageLoadTask(photoViewHolder.thumbnail, filePath);
                    // The tag marks which path this view is waiting for while a load may still be
                    // pending; it is cleared below when the cache hands back a drawable at once.
                    photoViewHolder.thumbnail.setTag(filePath);

                    // A non-null result is shown right away; on null the view is not changed here
                    // and keeps its tag.
                    BitmapDrawable drawable = imageCache.loadImage(filePath, task);

                    if (drawable != null) {
                        photoViewHolder.thumbnail.setImageDrawable(drawable);

                        photoViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, since the RecyclerView attaches item views
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, thumbSize, itemListener);
        }
    }

    /**
     * An inner class, not static, so it can read and clear the activity's wallpaperPending flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the flag is not set, for instance after a change made through the chooser or by
            // another app, the broadcast is ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;
            }
        }
    }
}
