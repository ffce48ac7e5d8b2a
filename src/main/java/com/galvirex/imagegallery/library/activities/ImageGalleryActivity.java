/*
 * Sets the window title from KEY_TITLE. On first creation it adds an ImageGalleryFragment to the
 * content view and passes all the intent's extras as the fragment's arguments, so the fragment
 * reads the IMAGES list itself.
 */
package com.galvirex.imagegallery.library.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galvirex.imagegallery.library.adapters.ImageGalleryAdapter;
import com.galvirex.imagegallery.library.fragments.ImageGalleryFragment;

/**
 * This shows the thumbnail grid of the "IMAGES" extra under the "KEY_TITLE" extra.
 */
public class ImageGalleryActivity extends AppCompatActivity {

    // The grid lives in ImageGalleryFragment, so the loader is kept there.
    public static void setImageThumbnailLoader(ImageGalleryAdapter.ImageThumbnailLoader loader) {
        ImageGalleryFragment.setImageThumbnailLoader(loader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("KEY_TITLE"));
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            ImageGalleryFragment fragment = new ImageGalleryFragment();
            fragment.setArguments(getIntent().getExtras());
            // commit only schedules the transaction, so the fragment's view exists only after the
            // main looper has run it.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
