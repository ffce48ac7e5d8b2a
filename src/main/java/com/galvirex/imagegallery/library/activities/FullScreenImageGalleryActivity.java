/*
 * Pages full screen through the URL list from the intent, building each page with
 * FullScreenImageGalleryAdapter and the loader registered through the static setters. The download
 * and share controls pass the URL of the page on screen to the registered downloader and sharer,
 * and the share call runs on a new thread. Downloads run outside this screen, so the static
 * showDownloadingFile and hideDownloadingFile reach the indicator through openScreen, which
 * onCreate sets and onDestroy clears. The setters must run before the screen is created, because
 * onCreate reads them then.
 */
package com.galvirex.imagegallery.library.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.adapters.FullScreenImageGalleryAdapter;

import java.util.ArrayList;

/**
 * This pages through the "IMAGES" extra full screen, starting at "POSITION", with controls that
 * hand the current image to the app's downloader and sharer.
 */
public class FullScreenImageGalleryActivity extends AppCompatActivity {

    // Static, as the app registers them once, before any gallery opens.
    private static FullScreenImageGalleryAdapter.FullScreenImageLoader fullScreenImageLoader;
    private static FullScreenImageGalleryAdapter.FullScreenImageDownloader fullScreenImageDownloader;
    private static FullScreenImageGalleryAdapter.FullScreenImageShare fullScreenImageShare;
    /**
     * Read only in onCreate, so changing it later leaves the download button of an already open
     * screen as it was.
     */
    private static boolean showIconDownload;
    // The open screen, whose downloading indicator the static show and hide calls reach.
    private static FullScreenImageGalleryActivity openScreen;

    private ArrayList<String> images;
    private ViewPager viewPager;

    public static void setFullScreenImageLoader(FullScreenImageGalleryAdapter.FullScreenImageLoader loader) {
        fullScreenImageLoader = loader;
    }

    public static void setFullScreenImageDownloader(FullScreenImageGalleryAdapter.FullScreenImageDownloader downloader) {
        fullScreenImageDownloader = downloader;
    }

    public static void setFullScreenImageShare(FullScreenImageGalleryAdapter.FullScreenImageShare share) {
        fullScreenImageShare = share;
    }

    public static void setShowIconDownload(boolean show) {
        showIconDownload = show;
    }

    /**
     * Acts on the screen created most recently and not yet destroyed; with no screen open it does
     * nothing.
     */
    public static void showDownloadingFile() {
        setDownloadingVisibility(View.VISIBLE);
    }

    public static void hideDownloadingFile() {
        setDownloadingVisibility(View.GONE);
    }

    // A download may end after its screen has closed; then there is no indicator to change.
    private static void setDownloadingVisibility(int visibility) {
        if (openScreen != null) {
            openScreen.findViewById(R.id.downloading).setVisibility(visibility);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_gallery);
        openScreen = this;

        images = getIntent().getStringArrayListExtra("IMAGES");
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FullScreenImageGalleryAdapter(images, fullScreenImageLoader));
        // With no POSITION extra the pager starts at the first image; POSITION 2, for example,
        // opens on the third URL.
        viewPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));

        View download = findViewById(R.id.download);
        download.setVisibility(showIconDownload ? View.VISIBLE : View.GONE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read when the button is tapped, so it is the page on screen now, not
                // the page the screen opened at.
                fullScreenImageDownloader.downloadFullScreenImage(images.get(viewPager.getCurrentItem()));
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on the main thread before the worker starts, so a swipe after the tap
                // cannot change which image is shared.
                final String imageUrl = images.get(viewPager.getCurrentItem());
                // The sharer fetches the image over the network, which the main thread must not do.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fullScreenImageShare.shareFullScreenImage(imageUrl);
                    }
                }).start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the screen that holds the slot clears it: if a newer gallery screen was created
        // before this one is destroyed, openScreen already points at the newer one and must stay.
        if (openScreen == this) {
            openScreen = null;
        }
        super.onDestroy();
    }
}
