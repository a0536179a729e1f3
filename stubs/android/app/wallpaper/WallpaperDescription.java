// Stand-in, on the test classpath only: Robolectric 4.18.1's ShadowWallpaperManager names this
// SDK 36 class, which SDK 35's android-all lacks. Nothing here uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
