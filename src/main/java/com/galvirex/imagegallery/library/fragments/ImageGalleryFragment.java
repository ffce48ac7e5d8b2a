/*
 * Builds a three-column GridView in code and backs it with an ImageGalleryAdapter over the IMAGES
 * argument, using the loader registered earlier through the static setter.
 */
package com.galvirex.imagegallery.library.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galvirex.imagegallery.library.adapters.ImageGalleryAdapter;

/**
 * This shows the thumbnail grid of the image URLs in its "IMAGES" argument.
 */
public class ImageGalleryFragment extends Fragment {

    private static final int COLUMNS = 3;
    // Static, as the app registers its loader once, before any gallery opens.
    private static ImageGalleryAdapter.ImageThumbnailLoader imageThumbnailLoader;

    public static void setImageThumbnailLoader(ImageGalleryAdapter.ImageThumbnailLoader loader) {
        imageThumbnailLoader = loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(COLUMNS);
        // Square tiles that fill the screen's width.
        int dimension = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        // The arguments must hold IMAGES, which ImageGalleryActivity copies in from its intent.
        gridView.setAdapter(new ImageGalleryAdapter(getArguments().getStringArrayList("IMAGES"), dimension, imageThumbnailLoader));
        return gridView;
    }
}
