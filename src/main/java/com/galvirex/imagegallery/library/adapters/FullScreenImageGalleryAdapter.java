/*
 * Builds each pager page on demand: a LinearLayout that fills the page, with an ImageView inside
 * it. instantiateItem adds this layout to the container and returns it as the page's key, so
 * isViewFromObject matches pages by identity and destroyItem removes that same layout. Loading the
 * image and colouring the background are left to the FullScreenImageLoader passed in, which
 * receives the screen width in pixels.
 */
package com.galvirex.imagegallery.library.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * This gives the full-screen pager one page per image URL: a background layout holding the image,
 * both handed to the app's FullScreenImageLoader, which loads the image and colours the background.
 */
public class FullScreenImageGalleryAdapter extends PagerAdapter {

    public interface FullScreenImageLoader {
        /**
         * Receives the empty ImageView, its URL, the target width in pixels and the page's layout,
         * whose background the loader may set.
         */
        void loadFullScreenImage(ImageView iv, String imageUrl, int width, LinearLayout bgLinearLayout);
    }

    public interface FullScreenImageDownloader {
        void downloadFullScreenImage(String imageUrl);
    }

    public interface FullScreenImageShare {
        void shareFullScreenImage(String imageUrl);
    }

    private final ArrayList<String> images;
    private final FullScreenImageLoader fullScreenImageLoader;

    public FullScreenImageGalleryAdapter(ArrayList<String> images, FullScreenImageLoader fullScreenImageLoader) {
        this.images = images;
        this.fullScreenImageLoader = fullScreenImageLoader;
    }

    @Override
    public int getCount() {
        // The list is kept as it was passed, so if it changes, notifyDataSetChanged must be called
        // before the pager sees the new count.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout bgLinearLayout = new LinearLayout(container.getContext());
        ImageView iv = new ImageView(container.getContext());
        bgLinearLayout.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(bgLinearLayout);
        // The image is loaded at the screen's width.
        int width = container.getResources().getDisplayMetrics().widthPixels;
        fullScreenImageLoader.loadFullScreenImage(iv, images.get(position), width, bgLinearLayout);
        return bgLinearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
