/*
 * Backs the gallery GridView. getView reuses a recycled ImageView or makes a new one sized
 * dimension by dimension, sets its tap to open FullScreenImageGalleryActivity with the whole list
 * and this position, and asks the ImageThumbnailLoader to fill it. The items are the URLs
 * themselves, and each id is the item's position.
 */
package com.galvirex.imagegallery.library.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvirex.imagegallery.library.activities.FullScreenImageGalleryActivity;

import java.util.ArrayList;

/**
 * This fills the gallery grid with one square tile per image URL. The images are loaded by the
 * app through ImageThumbnailLoader, and a tap on a tile opens the full-screen gallery at it.
 */
public class ImageGalleryAdapter extends BaseAdapter {

    public interface ImageThumbnailLoader {
        /**
         * Called on every bind, for a new tile or a recycled one, with the tile's side length in
         * pixels as the target size.
         */
        void loadImageThumbnail(ImageView iv, String imageUrl, int dimension);
    }

    private final ArrayList<String> images;
    private final int dimension;
    private final ImageThumbnailLoader imageThumbnailLoader;

    public ImageGalleryAdapter(ArrayList<String> images, int dimension, ImageThumbnailLoader imageThumbnailLoader) {
        this.images = images;
        this.dimension = dimension;
        this.imageThumbnailLoader = imageThumbnailLoader;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        // Only a new view gets layout params; a recycled view keeps the square size it was made
        // with, and dimension never changes within one adapter.
        if (iv == null) {
            iv = new ImageView(parent.getContext());
            iv.setLayoutParams(new AbsListView.LayoutParams(dimension, dimension));
        }
        // A recycled tile is rebound to this position, so its tap opens this image.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, FullScreenImageGalleryActivity.class);
                // Every tap sends the whole list, so the full-screen pager can swipe past the
                // tapped image; a tap on the third tile, for example, sends POSITION 2.
                intent.putStringArrayListExtra("IMAGES", images);
                intent.putExtra("POSITION", position);
                context.startActivity(intent);
            }
        });
        imageThumbnailLoader.loadImageThumbnail(iv, images.get(position), dimension);
        return iv;
    }
}
