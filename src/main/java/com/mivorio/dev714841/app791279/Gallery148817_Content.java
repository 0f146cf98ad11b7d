/*
 * Shows the photos of one gallery as swipeable pages, one PhotoViewerFragment per entry of the
 * parallel file, title and caption string arrays, with share and set-as-wallpaper actions from the
 * options and context menus. Caption visibility is shared activity state: it is read from the
 * saved "CaptionState" in onCreate, handed to each fragment created by the adapter, toggled by the
 * captions menu item, and pushed to the pages already loaded through updateFragment and the
 * adapter's weak-reference map. Setting a wallpaper goes requestStoragePermission, then
 * setAsWallpaper once WRITE_EXTERNAL_STORAGE is held (possibly after onRequestPermissionsResult
 * with code 2), then copyPhotoToPictures and a MediaStore Uri for the copy, then a "set as"
 * chooser. When no activity handles that chooser and WallpaperHelper has no wallpaper intent, the
 * asset stream is set directly. The receiver registered in onCreate and unregistered in onDestroy
 * toasts success while wallpaperSetPending is true.
 */
package com.mivorio.dev714841.app791279;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the pager's page-change listener in onCreate, so scrolling and selection
 * keep the caption state of the visible fragments in step with captionsVisible.
 */
public class Gallery148817_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper is shared by every instance; here it is read only by
     * isParentReachable.
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    int currentIndex = -1;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;		// true to use item index passed to the activity via an Intent

    /**
     * Gates the wallpaper context-menu item, the options item, group 1 in onContextItemSelected
     * and all of setAsWallpaper; it is also passed as forWallpaper to copyPhotoToPictures.
     */
    private boolean wallpaperAllowed = !BuildFlags.isWallpaperDisabled();		// True to allow wallpaper menu/option
    private boolean shareAllowed = true;		// True to allow Share menu/option
    private boolean captionsDefault = true;		// True to show captions on slides by default

    /**
     * Set to 2 just before a request; onRequestPermissionsResult handles only that code itself and
     * passes any other code to super.
     */
    private int permissionRequestCode;

    // Broadcast receiver to receive the WALLPAPER_CHANGED intent
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Becomes true just before WallpaperManager.setStream and false again on an IOException or
     * when WallpaperSetReceiver sees the change. The success toast therefore appears only for a
     * change this activity started.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Starts at captionsDefault and is replaced in onCreate and onRestoreInstanceState from the
     * saved bundle; getItem copies it into every new fragment.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * Null until onCreate fills it; fragments that getItem builds receive it.
     */
    private CaptionSettings captionSettings = null;

    private Uri copyPhotoToPictures(int index, boolean forWallpaper) {
        Uri result = null;

        // Asset file path
        String assetPath = getPhotoPath(index);
        if (assetPath != "") {

            Uri targetUri = null;

            // Filename of asset
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String name = assetUri.getLastPathSegment();
                // The extension keeps its dot; for a file "sunset.png" this yields ".png".
                String extension = name.substring(name.lastIndexOf("."));

                // Wallpaper copies always get the base name "wallpaper" and keep the source
                // extension, so "sunset.png" becomes "wallpaper.png", or "wallpaper1.png" once
                // that file exists.
                if (forWallpaper) {
                    if (name == null || "".equals(name)) {
                        name = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }

                // Get a path to a folder within Pictures that we can write to
                File target = null;
                // getExternalStoragePublicDirectory exists from API level 8; older releases build
                // the Pictures path from the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Alien vs Predator Wallpaper");
                } else {
                    target = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Alien vs Predator Wallpaper");
                }
                if (!target.exists())
                {
                    // Creates the folder and any missing parents on first use, before
                    // uniqueFilePath checks for existing files in it.
                    target.mkdirs();
                }

                // Filename for the new, unique file
                String folder = target.getAbsolutePath();
                if (folder != null) {
                    targetUri = Uri.parse(uniqueFilePath(folder, name, extension));
                }

                // Create a file in this location and copy a full-resolution version of the
                // image associated with assetPath
                File targetFile = null;
                if (targetUri != null) {
                    targetFile = new File(targetUri.getPath());
                }
                if (targetFile != null) {
                    try {
                        // The asset is read through an AssetFileDescriptor of the app's own
                        // assets, using the same relative path that getPhotoPath builds.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(fd, targetFile);

                        // Send broadcast just after the image is created
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
                        // The scan lets the copy appear in MediaStore, where setAsWallpaper later
                        // looks it up by its DATA path.
                        sendBroadcast(mediaScanIntent);

                        return targetUri;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            result = targetUri;
        }

        return result;
    }

    // Returns the path to a unique file under the specified folder
    private static String uniqueFilePath(String targetFolder, String baseName, String extension) {
        String targetFilename = baseName+extension;
        File f = new File(targetFolder, targetFilename);
        if (!f.exists()) {
            return "file://"+targetFolder+File.separator+targetFilename;
        } else {
            int counter = 0;
            do {
                counter++;
                targetFilename = baseName+counter+extension;
                f = new File(targetFolder, targetFilename);
            } while (f.exists());
        }
        return "file://"+targetFolder+File.separator+targetFilename;
    }

    /**
     * Used only on the wallpaper path. If WRITE_EXTERNAL_STORAGE is already granted, the wallpaper
     * is set for the current page at once. Otherwise permission is requested with code 2, after a
     * rationale dialog when the platform asks for one, and onRequestPermissionsResult continues
     * the flow.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                String text = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Only OK leads to the permission prompt; Cancel shares this listener but
                        // just dismisses, so no wallpaper is set.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(Gallery148817_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            default:
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this)
                        .setMessage(text)
                        .setPositiveButton(android.R.string.ok, continueListener)
                        .setNegativeButton(android.R.string.cancel, continueListener)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Changes caption visibility on the fragment at item, fetched through the adapter's
     * instantiateItem so that its weak reference in fragmentRefs is refreshed too.
     */
    private void updateFragment(int item, boolean showCaption, boolean animateText) {
        int count = pagerAdapter.getCount();
        // Out-of-range items are ignored, which matters because onPageScrolled passes position+1,
        // equal to the count while on the last page.
        if (item >= 0 && item < count) {
            PhotoViewerFragment f = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, item);
            if (f != null) {
                f.setCaptionVisibility(showCaption, animateText);
            }
        }
    }

    /*
    Pager adapter
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a page position to a weak reference to its fragment. Entries are set in
         * instantiateItem and cleared in destroyItem, and the captions toggle walks the map to
         * reach loaded pages. Weak references keep the map from holding destroyed fragments.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The file array fixes the page count; getItem reads the title and caption arrays at
            // the same position, so the three arrays are expected to line up.
            return getResources().getStringArray(R.array.Gallery148817_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Gallery148817_Content.this.getResources();

            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery148817_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery148817_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery148817_photo_captions);

                if (photoFiles != null
                        && photoTitles != null
                        && photoCaptions != null) {
                    // Same folder prefix as getPhotoPath, so the fragment, sharing and wallpaper
                    // all use one asset path for a position.
                    String assetPath = "Gallery148817/gallery_791279_714841_148817/" + photoFiles[position];

                    // Each new fragment takes the current captionsVisible, so pages created after
                    // a toggle already match it.
                    return PhotoViewerFragment.newInstance(assetPath, photoTitles[position], photoCaptions[position], captionsVisible, captionSettings);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only the referent is cleared; the map entry stays and yields null from get(), which
            // the captions toggle skips.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment newFragment = (PhotoViewerFragment)fragment;
                // Clears any older reference stored for this position before storing the newly
                // returned fragment.
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(newFragment));
            }
            return fragment;
        }
    }

    /*
    Page change callbacks
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the page being left and the next one can be on screen, so both get
        // the current caption state without animation.
        updateFragment(position, captionsVisible, false);
        updateFragment(position+1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.pendingState = null;
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}



    @Override
    protected boolean isParentReachable() {
        return themeHelper.canReachParent(this, "material");
    }


	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}

	/**
	 * Dispatches on the group ids set in onCreateContextMenu: 1 starts the wallpaper flow and 3
	 * launches a share chooser, while 2 is consumed with no action. Any other group goes to super.
	 * Handled groups return true even when their allowed flag is off.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;

        int position = pager.getCurrentItem();

        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: // wallpaper
                    if (wallpaperAllowed) {
                        requestStoragePermission();
                    }
                    break;

                case 2: // item context menu

                    break;

                case 3: // share
                    if (shareAllowed) {
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            result = true;
        }
        else {
            result = super.onContextItemSelected(item);
        }
        return result;
	}

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Unpinned detail styles are swapped for their pinned counterparts; any other style id is
        // returned unchanged.
        int resId = super.getDetailOverridesResId();
        // Detail screens always use the pinned variants
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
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
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

	/**
	 * captionsVisible and captionSettings are set before the adapter is attached, because the
	 * first fragments are built from them. The receiver registered here is paired with the
	 * unregister in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery148817_activity_title);

        // Restore state values
        if (savedInstanceState != null) {
            // A bundle without the key falls back to visible captions.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        // Settings passed on to the photo fragments
        captionSettings = CaptionSettings.getInstance(this);

        // Register for wallpaper changed broadcast
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // Converts 16dp to pixels for the gap between pages; at a density of 2.0 this is 32 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        this.pager.setPageMargin(margin);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // A missing extra or -1 leaves the pager on the first page; the jump to the given index is
        // not animated.
        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                int index = extras.getInt("index_position", -1);
                if (index != -1) {
                    this.pager.setCurrentItem(index, false);
                }
            }
        }

        AdHelper.setupAdLayout(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// The group ids here, 1 for wallpaper and 3 for share, must match the switch in
		// onContextItemSelected.
		if (wallpaperAllowed) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareAllowed) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // The captions toggle is removed when captions are off by default, so captions can
            // then never be turned on from the menu.
            if (captionsDefault == false) {
                menu.removeItem(R.id.captions);
            }
            if (wallpaperAllowed == false) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code with id R.id.share, which onOptionsItemSelected handles, and it
        // always shows as a toolbar action.
        if (shareAllowed) {
            // Explicitly add the share option as an action to make it more visible
            MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (share != null) {
                    share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    share.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Close the broadcast listener
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.captions:
                // Toggle captions on the current fragment and on every other loaded fragment
                captionsVisible = !captionsVisible;
                int currentPosition = pager.getCurrentItem();
                updateFragment(currentPosition, captionsVisible, true);
                for (int pos = 0; pos < pagerAdapter.getCount(); ++pos) {
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(pos);
                    PhotoViewerFragment frag = (PhotoViewerFragment) (ref != null ? ref.get() : null);
                    if (pos != currentPosition && frag != null) {
                        frag.setCaptionVisibility(captionsVisible, false);
                    }
                }
                break;

            case R.id.set_as_wallpaper:
                // Goes through the permission check first; the wallpaper is set in
                // requestStoragePermission or after the permission result.
                requestStoragePermission();
                break;

            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

	@Override
	protected void onPause() {
        super.onPause();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 2 comes from requestStoragePermission; a grant continues with the page that is
        // current when the result arrives.
        switch (requestCode) {
            case 2: { // wallpaper
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore state values
        if (savedInstanceState != null) {
            // The bundle is read again here before super restores the views, so a restored state
            // and onCreate agree on the flag.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Read back under the same key in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

	@Override
	protected void onStart() {
        super.onStart();
	}

	@Override
	protected void onStop() {
        super.onStop();
	}


    /**
     * Copies the descriptor's stream to target in 8 KB chunks until read returns -1. IOExceptions
     * are printed and rethrown, and the input and then the output stream are closed in the finally
     * block.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));

            while((read=in.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
        } catch (IOException e){
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an ACTION_SEND for image/jpeg whose EXTRA_STREAM is a content Uri of the app's
     * FileAssetProvider authority followed by the asset path, wrapped in a chooser. It returns
     * null when sharing is disabled or getPhotoPath gives "" for index.
     */
    private Intent createShareIntent(int index){
        if (shareAllowed) {
            Intent intent = null;

            if (shareAllowed) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");

                String filePath = getPhotoPath(index);
                if (filePath != "") {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev714841.app791279.provider.FileAssetProvider/" + filePath));
                    intent = share;
                }
            }

            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }

            return intent;
        }
        return null;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery148817_activity_title);
    }

    /**
     * Returns "" when index is outside the files array or its entry is empty; otherwise it returns
     * the gallery folder prefix plus the file name, e.g. "x.jpg" gives
     * "Gallery148817/gallery_791279_714841_148817/x.jpg".
     */
    private String getPhotoPath(int index){
        String filePath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery148817_photo_files);
        if (index >= 0 && index < photoFiles.length && !"".equals(photoFiles[index])) {
            filePath = "Gallery148817/gallery_791279_714841_148817/" + photoFiles[index];
        }
        return filePath;
    }

    /**
     * On API 9 and later, or when WallpaperHelper reports support, copies the photo to Pictures
     * and gets a MediaStore Uri for the copy. It then offers an ACTION_ATTACH_DATA chooser. If no
     * activity handles it, the wallpaper settings are opened, or the asset is set through
     * WallpaperManager when WallpaperHelper has no wallpaper intent. Otherwise the asset stream is
     * set directly.
     */
    private void setAsWallpaper(int index){
        if (wallpaperAllowed){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isWallpaperSupported()) {
                if (wallpaperAllowed) {
                    String filePath = getPhotoPath(index);
                    if (filePath != "") {
                        Uri uri = null;

                        Uri copyUri = copyPhotoToPictures(index, wallpaperAllowed);
                        File f = new File(copyUri.getPath());
                        String sourceImagePath = f.getAbsolutePath();

                        // Looks for an existing MediaStore row whose DATA is the copy's absolute
                        // path, which the scan broadcast may already have created.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{sourceImagePath}, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                            // An existing row's Uri is the external images Uri with its _ID
                            // appended as the last segment.
                            uri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String
                                            .valueOf(id));
                        } else if (f.exists()) {
                            // With no row yet but the file present, a row pointing at the copied
                            // file is inserted so that the chooser gets a content Uri.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, sourceImagePath);
                            uri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        if (cursor != null) {
                            cursor.close();
                        }

                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the app chosen from the chooser read the
                            // MediaStore Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperHelper.hasWallpaperIntent()) {
                                    WallpaperHelper.openWallpaperSettings(this);
                                } else {
                                    try {
                                        if (filePath != "") {
                                            try {
                                                // Raised before setStream so that the
                                                // WALLPAPER_CHANGED broadcast produces the success
                                                // toast; the catch lowers it again.
                                                wallpaperSetPending = true;

                                                // To set the wallpaper synchronously:
                                                InputStream stream = getResources().getAssets().open(filePath);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(stream);
                                                stream.close();

                                                getActivityTitleForAnalytics();
                                            } catch (IOException e2) {
                                                wallpaperSetPending = false;

                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } catch (NullPointerException ee) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // This branch sets the asset stream directly, with no copy to Pictures and no
                // MediaStore entry.
                String filePath = getPhotoPath(index);
                if (filePath != ""){
                    try {
                        wallpaperSetPending = true;

                        // To set the wallpaper synchronously:
                        InputStream stream = getResources().getAssets().open(filePath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(stream);
                        stream.close();

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Sets the layout used by this activity.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }


    /**
     * BroadcastReceiver class that listens for when the Wallpaper has been changed
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag is cleared after the toast, so later wallpaper changes made elsewhere show
            // nothing.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
}
