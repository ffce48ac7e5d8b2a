/*
 * Each test starts the image host and a fresh MainActivity, idled so its start-up posts have run,
 * then drives the screens as a user would. The open button produces the gallery intent, grid()
 * builds ImageGalleryActivity from it, and fullScreen() taps a tile and builds the full-screen
 * activity from the intent that tap started. Work that image loading, Palette and downloads do off
 * the main thread is awaited with waitFor, which alternates advancing the paused main looper with
 * real sleeps. Expected pixels are read back from the files the host serves.
 */
package com.galvirex.imagegallery.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.galvirex.imagegallery.library.activities.ImageGalleryActivity;

import imagehost.ImageHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the launcher screen and the gallery screens that it feeds do, from the launcher on, with the image
 * host stand-in serving the images; then the rules and error paths that they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every URL is this prefix, then a number counting from 1, then .jpg; served(n) reads the
     * matching file from ImageHost.FILES.
     */
    private static final String IMAGES = "http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a";
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        ImageHost.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the ad load that the NativeAd stub posts, and any other start-up posts, before a
        // test looks at the screen.
        shadowOf(main.getMainLooper()).idle();
    }

    @Test
    public void launchScreenBindsTheNativeAd() {
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup container = main.findViewById(R.id.native_ad_container_StartScreen);
        assertEquals(1, container.getChildCount());
        assertEquals("Stand-in advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sponsored", ((TextView) container.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(1, ((ViewGroup) container.findViewById(R.id.ad_choices_container)).getChildCount());
    }

    @Test
    public void openShowsTheGalleryWithItsUrlsInOrder() {
        Intent gallery = openGallery();
        ArrayList<String> urls = gallery.getStringArrayListExtra("IMAGES");
        // The launcher builds 83 URLs numbered 1 to 83, in order: index 0 must be IMAGES + "1.jpg"
        // and index 82 must be IMAGES + "83.jpg".
        assertEquals(83, urls.size());
        for (int i = 0; i < urls.size(); i++) {
            assertEquals(IMAGES + (i + 1) + ".jpg", urls.get(i));
        }
        assertEquals("", gallery.getStringExtra("KEY_TITLE"));
    }

    @Test
    public void gridLoadsASquareTilePerUrl() throws Exception {
        final GridView grid = grid();
        assertEquals(83, grid.getAdapter().getCount());
        // A GridView has children only for the tiles it has laid out, so tile 0 is read, once the
        // loader has set its bitmap.
        waitFor(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        ImageView tile = (ImageView) grid.getChildAt(0);
        assertEquals(tile.getWidth(), tile.getHeight());
        // The drawable is as wide as the tile, which means the thumbnail was loaded at the tile's
        // size, not at the file's size.
        assertEquals(tile.getWidth(), tile.getDrawable().getIntrinsicWidth());
        assertEquals(served(1).getPixel(0, 0), ((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void tileOpensTheFullScreenPagerWithTheVibrantBackground() throws Exception {
        FragmentActivity screen = fullScreen(2);
        // Tile 2 holds the third URL, so the pager opens on item 2 and shows a3.jpg.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        Bitmap shown = shown(screen);
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
        assertEquals(served(3).getPixel(0, 0), shown.getPixel(0, 0));
        // The background equals the vibrant swatch of the bitmap on screen, so the colour comes
        // from the image as shown, not from the file.
        assertEquals(Palette.from(shown).generate().getVibrantColor(0), background(screen));
    }

    @Test
    public void withoutAVibrantSwatchTheBackgroundTakesTheLightVibrantOne() throws Exception {
        FragmentActivity screen = fullScreen(1);
        Palette palette = Palette.from(shown(screen)).generate();
        // Image 2 has no vibrant swatch, so the default 0 comes back, and the background must then
        // be the light vibrant swatch.
        assertEquals(0, palette.getVibrantColor(0));
        assertEquals(palette.getLightVibrantColor(0), background(screen));
    }

    @Test
    public void downloadSavesTheImageIntoPicturesAndScansIt() throws Exception {
        // Storage state and permission are set before the tap, because the other tests show that a
        // save needs both.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final FragmentActivity screen = fullScreen(2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.download).getVisibility());
        screen.findViewById(R.id.download).performClick();
        // The indicator shows as soon as the button is tapped and is hidden again when the save
        // ends, which is what waitFor polls for.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.downloading).getVisibility());
        waitFor(() -> screen.findViewById(R.id.downloading).getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.file_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(saved().length() > 0);
        // The scan request is the first broadcast the launcher activity sent, and it must name the
        // saved file.
        Intent scan = shadowOf(main).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved()), scan.getData());
    }

    @Test
    public void saveWaitsForTheStoragePermission() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Called directly without the permission granted, so the save first requests
        // WRITE_EXTERNAL_STORAGE.
        main.downloadFullScreenImage(IMAGES + "3.jpg");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(storage[0], request.requestedPermissions[0]);
        // A denial must not save anything; settle gives any stray work time to run before the file
        // is checked.
        main.onRequestPermissionsResult(request.requestCode, storage, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertFalse(saved().exists());
        // A grant on the same request code then starts the pending save of the URL asked for
        // earlier.
        main.onRequestPermissionsResult(request.requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> saved().exists());
    }

    @Test
    public void withoutExternalStorageNothingIsSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity screen = fullScreen(2);
        screen.findViewById(R.id.download).performClick();
        // With storage removed, the indicator is never shown and no toast appears at all, not even
        // an error.
        assertEquals(View.GONE, screen.findViewById(R.id.downloading).getVisibility());
        settle();
        assertFalse(saved().exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersToSharePngInTheChooser() throws Exception {
        fullScreen(2).findViewById(R.id.share).performClick();
        // The share call runs on its own thread, so the chooser appears only after a wait.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share photo", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared image is written as toShare.PNG in the external cache, and its pixels must
        // match the served file.
        assertEquals(new File(main.getExternalCacheDir(), "toShare.PNG"), shared);
        assertEquals(served(3).getPixel(0, 0), BitmapFactory.decodeStream(new FileInputStream(shared)).getPixel(0, 0));
        // An image that fails to download is not shared, and the earlier one is not shared in its place.
        main.shareFullScreenImage(IMAGES + "0.jpg");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backOpensTheExitScreen() {
        main.onBackPressed();
        // Back finishes the launcher while it starts Exit, which is why Exit's back button must
        // start MainActivity again.
        assertTrue(main.isFinishing());
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(Exit.class.getName(), exit.getComponent().getClassName());
        Exit screen = Robolectric.buildActivity(Exit.class, exit).setup().get();
        screen.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyUrlClearsTheImageAndLeavesTheBackground() {
        ImageView iv = new ImageView(main);
        iv.setImageDrawable(new ColorDrawable(Color.RED));
        // A red drawable is set first so that a view the loader cleared can be told apart from one
        // that was never filled.
        main.loadImageThumbnail(iv, "", 100);
        assertNull(iv.getDrawable());
        iv.setImageDrawable(new ColorDrawable(Color.RED));
        LinearLayout bg = new LinearLayout(main);
        main.loadFullScreenImage(iv, "", 100, bg);
        assertNull(iv.getDrawable());
        assertNull(bg.getBackground());
    }

    private Intent openGallery() {
        main.findViewById(R.id.open).performClick();
        // Idled so any work the click posted runs before the started intent is read.
        shadowOf(main.getMainLooper()).idle();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        return gallery;
    }

    private GridView grid() {
        FragmentActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, openGallery()).setup().get();
        return (GridView) gallery.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private FragmentActivity fullScreen(int position) throws Exception {
        GridView grid = grid();
        grid.getChildAt(position).performClick();
        // The tile's context is the gallery activity, whose shadow records the intent carrying
        // IMAGES and POSITION.
        Intent intent = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        final FragmentActivity screen = Robolectric.buildActivity(FullScreenImageGalleryActivity.class, intent).setup().get();
        // Waits until the palette colour is applied, which the later checks on the bitmap and the
        // background both need.
        waitFor(() -> currentPage(screen).getBackground() instanceof ColorDrawable);
        return screen;
    }

    // The pager scrolls its current page to its own left edge.
    private static LinearLayout currentPage(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // Children are not kept in page order, so each one is tested; with page 2 current and a
        // page width of w, for example, scrollX is 2w and the child whose left edge is at 2w is
        // returned.
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (LinearLayout) pager.getChildAt(i);
            }
        }
    }

    private static Bitmap shown(Activity screen) {
        return ((BitmapDrawable) ((ImageView) currentPage(screen).getChildAt(0)).getDrawable()).getBitmap();
    }

    private static int background(Activity screen) {
        return ((ColorDrawable) currentPage(screen).getBackground()).getColor();
    }

    private static Bitmap served(int image) throws Exception {
        return BitmapFactory.decodeStream(new FileInputStream(new File(ImageHost.FILES, "FashionDesign/All/Hindi/Jokes/E/a" + image + ".jpg")));
    }

    /**
     * Every saving test downloads a3.jpg, which lands in Pictures under a folder named after the
     * app.
     */
    private File saved() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                main.getString(R.string.app_name) + "/a3.jpg");
    }

    // Picasso, Palette and AsyncTask work on their own threads and post back, some with delays on the paused clock.
    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times, each round about 10 ms of looper time and 10 ms of real time,
        // then asserts, so a timeout fails while the condition is still false.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            settle(1);
        }
        assertTrue(condition.call());
    }

    private void settle() throws Exception {
        settle(50);
    }

    private void settle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // idleFor advances the paused clock so that delayed posts run, and the sleep gives
            // other threads time to finish their work and post the results.
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
