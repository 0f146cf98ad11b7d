package android.app.wallpaper;

/**
 * Test-only placeholder. Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in a
 * method signature; the SDK 35 runtime lacks it, and without it WallpaperManager cannot load.
 */
public final class WallpaperDescription {
}
