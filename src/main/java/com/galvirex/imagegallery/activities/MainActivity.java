/*
 * Runs the start screen, which shows several kinds of ads and opens an image gallery. It also acts
 * as the gallery library's image loader, downloader and sharer, registered through static setters
 * in onCreate. Tapping the open view loads an interstitial, and when that ad closes or fails, a
 * fixed list of 83 image URLs is handed to ImageGalleryActivity. Images load through Picasso, and
 * full-screen loads also tint a background from the bitmap's Palette according to
 * paletteColorType. Downloads ask for write-storage permission if needed, then save in an
 * AsyncTask; shares download the image again, write it to a cache file and send it through a
 * chooser.
 */
package com.galvirex.imagegallery.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.galvirex.imagegallery.library.activities.ImageGalleryActivity;
import com.galvirex.imagegallery.library.adapters.FullScreenImageGalleryAdapter;
import com.galvirex.imagegallery.library.adapters.ImageGalleryAdapter;
import com.galvirex.imagegallery.library.enums.PaletteColorType;
import com.galvirex.imagegallery.library.fragments.ImageGalleryFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Implements the four gallery callback interfaces so the gallery classes can be given this
 * activity through their static setters; the View.OnClickListener method below is empty, and the
 * open view has its own anonymous listener.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ImageGalleryAdapter.ImageThumbnailLoader, FullScreenImageGalleryAdapter.FullScreenImageLoader, FullScreenImageGalleryAdapter.FullScreenImageDownloader, FullScreenImageGalleryAdapter.FullScreenImageShare {


    /**
     * Root of the inflated native ad layout, assigned in inflateAd, which looks up every ad child
     * view from it.
     */
    private LinearLayout adView;


    /**
     * Holds the requested URL while the permission dialog is open, so onRequestPermissionsResult
     * can pass it to savePhoto after a grant; a second request made before the answer replaces it.
     */
    private String imageUrlBeforePermissions;
    /**
     * Image decoded by shareFullScreenImage; each connection that opens reassigns it, so a null
     * decode result replaces any earlier image.
     */
    private Bitmap bitmap;
    /**
     * Sent with the storage permission request and compared on the result, so results carrying any
     * other request code are ignored.
     */
    private static int MY_REQUEST_CODE = 123;
    /**
     * Built at field initialisation with this activity as its context; setStartAppInterstitialAds
     * uses it in onCreate and after each successful save.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * The current native ad; onAdLoaded compares the callback's ad against it, so only the ad this
     * field still refers to gets inflated.
     */
    private NativeAd nativeAd;
    /**
     * Chosen in onCreate and read by getBackgroundColor to pick which swatch is tried first; while
     * it is null no background color is applied.
     */
    private PaletteColorType paletteColorType;
    /**
     * Replaced by a fresh InterstitialAd on every tap of the open view; its listener is what
     * starts the gallery.
     */
    private InterstitialAd interstitial;
    private final String TAG = MainActivity.class.getSimpleName();
    private AdView bannerAdView;

    private LinearLayout nativeAdContainer;

    // region Lifecycle Methods
    public void onImageGalleryActivityButtonClicked() {
        Intent intent = new Intent(MainActivity.this, ImageGalleryActivity.class);
        // ArrayList, not List, because Bundle.putStringArrayList takes an ArrayList.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a1.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a2.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a3.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a4.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a5.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a6.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a7.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a8.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a9.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a10.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a11.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a12.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a13.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a14.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a15.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a16.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a17.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a18.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a19.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a20.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a21.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a22.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a23.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a24.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a25.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a26.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a27.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a28.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a29.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a30.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a31.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a32.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a33.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a34.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a35.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a36.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a37.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a38.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a39.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a40.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a41.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a42.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a43.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a44.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a45.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a46.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a47.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a48.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a49.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a50.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a51.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a52.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a53.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a54.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a55.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a56.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a57.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a58.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a59.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a60.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a61.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a62.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a63.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a64.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a65.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a66.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a67.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a68.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a69.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a70.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a71.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a72.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a73.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a74.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a75.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a76.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a77.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a78.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a79.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a80.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a81.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a82.jpg");
        imageUrls.add("http://gallery-images.example/FashionDesign/All/Hindi/Jokes/E/a83.jpg");

        // The list travels under the key IMAGES and the title under KEY_TITLE, here an empty
        // string, so a receiver must read these exact keys.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("IMAGES", imageUrls);
        bundle.putString("KEY_TITLE", "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before banner and before any onAdLoaded callback, since both
        // look up views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Hides the status bar for this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_HASH");
        // Shows whatever interstitial startAppAd has ready and requests the next one; the same
        // call runs after each saved image.
        setStartAppInterstitialAds();
        // Starts an asynchronous load; the ad is only inflated later, in onAdLoaded.
        loadNativeAd();



        // Initialises the SDK with the account and application ids stored as string resources.
        setStartAppConfig();
        setStartAppshowSplashAds(savedInstanceState);



        // Binds any ButterKnife-annotated members of this activity to the layout set above.
        ButterKnife.bind(this);
        banner();
        // Hands this activity to the gallery activity and fragment as their thumbnail loader
        // through static setters, so it is registered before the gallery can be opened from this
        // screen.
        ImageGalleryActivity.setImageThumbnailLoader(this);
        ImageGalleryFragment.setImageThumbnailLoader(this);

        // Registers this activity for full-screen loading, downloading and sharing, so those
        // gallery actions arrive in loadFullScreenImage, downloadFullScreenImage and
        // shareFullScreenImage.
        FullScreenImageGalleryActivity.setFullScreenImageLoader(this);
        FullScreenImageGalleryActivity.setFullScreenImageDownloader(this);
        FullScreenImageGalleryActivity.setFullScreenImageShare(this);
        FullScreenImageGalleryActivity.setShowIconDownload(true);


        // With VIBRANT, getBackgroundColor tries the vibrant swatch first and falls back through
        // the others.
        paletteColorType = PaletteColorType.VIBRANT;


        // Each tap requests a new interstitial; the gallery opens only from that ad's listener,
        // once the ad has been shown and closed or has failed to load.
        findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAdMobInterstitialAds();
            }
        });

    }


    /**
     * Creates the native ad for the placement id in R.string.Nativ_Start_StartScren, attaches a
     * listener and requests it; only onAdLoaded changes the screen, the other callbacks just log.
     */
    private void loadNativeAd() {
        String myPlacementId = getResources().getString(R.string.Nativ_Start_StartScren);
        nativeAd = new NativeAd(this, myPlacementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for an ad that is no longer the one held in nativeAd, or that
                // arrive after the field has become null.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }



                inflateAd(nativeAd);

                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        // The listener is set before loadAd so no callback for this request is missed.
        nativeAd.loadAd();
    }

    /**
     * Inflates native_ad_layout into the start-screen container, fills its text from the ad, and
     * registers the views the ad should react to.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Clears any earlier view registration of this ad before registerViewForInteraction binds
        // it again below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container_StartScreen);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        // Looked up on the whole activity, not on adView, so it finds the first view with this id
        // anywhere in the window, which now includes the inflated ad.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
        // Index 0 places the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Saves only when this is our request code, exactly one permission came back, it is write
        // storage, and it was granted; a cancelled request returns empty arrays, so the length
        // check fails before grantResults[0] is read, and a denial does nothing.
        if (requestCode == MY_REQUEST_CODE
                && permissions.length == 1
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            savePhoto(imageUrlBeforePermissions);
        }
    }


    // endregion

    // region ImageThumbnailLoader Methods
    @Override
    public void loadImageThumbnail(ImageView iv, String imageUrl, int dimension) {
        // Loads the URL resized to a dimension-sized square and center-cropped, e.g. 200 gives a
        // 200 by 200 thumbnail; an empty or null URL clears the view instead of leaving what it
        // showed before.
        if (!TextUtils.isEmpty(imageUrl))
            Picasso.with(iv.getContext())
                    .load(imageUrl)
                    .resize(dimension, dimension)
                    .centerCrop()
                    .into(iv);
        else
            iv.setImageDrawable(null);
    }
    // endregion

    // region FullScreenImageLoader Methods
    @Override
    public void loadFullScreenImage(final ImageView iv, String imageUrl, int width, final LinearLayout bgLinearLayout) {
        // Loads the image scaled to the given width and, on success, derives a background color
        // from it for bgLinearLayout; an empty URL clears the view and leaves the background
        // alone.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(iv.getContext())
                    .load(imageUrl)
                    .resize(width, 0)
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Reads back the bitmap Picasso just set; this local shadows the
                            // bitmap field used by sharing.
                            Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                            // Palette runs asynchronously and calls onGenerated with the swatches,
                            // which applyPalette turns into the background color.
                            Palette.from(bitmap)
                                    .generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            applyPalette(palette, bgLinearLayout);
                                        }
                                    });
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            iv.setImageDrawable(null);
        }
    }
    // endregion

    // region FullScreenImageDownloader Methods
    @Override
    public void downloadFullScreenImage(String imageUrl) {
        // Saves at once when write storage is already granted; otherwise it stores the URL and
        // asks, and the save continues in onRequestPermissionsResult.
        int permission = ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            savePhoto(imageUrl);
        } else {
            imageUrlBeforePermissions = imageUrl;
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_REQUEST_CODE);
        }
    }
    // endregion

    private void applyPalette(Palette palette, LinearLayout bgLinearLayout) {
        // getBackgroundColor returns -1 when no color was chosen, and the background is then left
        // as it was.
        int backgroundColor = getBackgroundColor(palette);
        if (backgroundColor != -1)
            bgLinearLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * Reads all six swatches with 0 as the default, so a swatch returned as 0 counts as missing,
     * then walks a fallback chain chosen by paletteColorType and takes the first non-zero color;
     * with no type set, or all six swatches 0, the result stays -1.
     */
    private int getBackgroundColor(Palette palette) {
        int backgroundColor = -1;

        int vibrantColor = palette.getVibrantColor(0x000000);
        int lightVibrantColor = palette.getLightVibrantColor(0x000000);
        int darkVibrantColor = palette.getDarkVibrantColor(0x000000);

        int mutedColor = palette.getMutedColor(0x000000);
        int lightMutedColor = palette.getLightMutedColor(0x000000);
        int darkMutedColor = palette.getDarkMutedColor(0x000000);

        if (paletteColorType != null) {
            switch (paletteColorType) {
                // Vibrant family first (normal, light, dark), then muted family (normal, light,
                // dark).
                case VIBRANT:
                    if (vibrantColor != 0x000000) {
                        backgroundColor = vibrantColor;
                    } else if (lightVibrantColor != 0x000000) {
                        backgroundColor = lightVibrantColor;
                    } else if (darkVibrantColor != 0x000000) {
                        backgroundColor = darkVibrantColor;
                    } else if (mutedColor != 0x000000) {
                        backgroundColor = mutedColor;
                    } else if (lightMutedColor != 0x000000) {
                        backgroundColor = lightMutedColor;
                    } else if (darkMutedColor != 0x000000) {
                        backgroundColor = darkMutedColor;
                    }
                    break;
                // Light vibrant, then vibrant and dark vibrant, then the muted family in normal,
                // light, dark order.
                case LIGHT_VIBRANT:
                    if (lightVibrantColor != 0x000000) {
                        backgroundColor = lightVibrantColor;
                    } else if (vibrantColor != 0x000000) {
                        backgroundColor = vibrantColor;
                    } else if (darkVibrantColor != 0x000000) {
                        backgroundColor = darkVibrantColor;
                    } else if (mutedColor != 0x000000) {
                        backgroundColor = mutedColor;
                    } else if (lightMutedColor != 0x000000) {
                        backgroundColor = lightMutedColor;
                    } else if (darkMutedColor != 0x000000) {
                        backgroundColor = darkMutedColor;
                    }
                    break;
                // Dark vibrant, then vibrant and light vibrant, then the muted family in normal,
                // light, dark order.
                case DARK_VIBRANT:
                    if (darkVibrantColor != 0x000000) {
                        backgroundColor = darkVibrantColor;
                    } else if (vibrantColor != 0x000000) {
                        backgroundColor = vibrantColor;
                    } else if (lightVibrantColor != 0x000000) {
                        backgroundColor = lightVibrantColor;
                    } else if (mutedColor != 0x000000) {
                        backgroundColor = mutedColor;
                    } else if (lightMutedColor != 0x000000) {
                        backgroundColor = lightMutedColor;
                    } else if (darkMutedColor != 0x000000) {
                        backgroundColor = darkMutedColor;
                    }
                    break;
                // Muted family first (normal, light, dark), then vibrant family (normal, light,
                // dark); e.g. with no muted swatch but a light muted one, the light muted color
                // wins.
                case MUTED:
                    if (mutedColor != 0x000000) {
                        backgroundColor = mutedColor;
                    } else if (lightMutedColor != 0x000000) {
                        backgroundColor = lightMutedColor;
                    } else if (darkMutedColor != 0x000000) {
                        backgroundColor = darkMutedColor;
                    } else if (vibrantColor != 0x000000) {
                        backgroundColor = vibrantColor;
                    } else if (lightVibrantColor != 0x000000) {
                        backgroundColor = lightVibrantColor;
                    } else if (darkVibrantColor != 0x000000) {
                        backgroundColor = darkVibrantColor;
                    }
                    break;
                // Light muted, then muted and dark muted, then the vibrant family in normal,
                // light, dark order.
                case LIGHT_MUTED:
                    if (lightMutedColor != 0x000000) {
                        backgroundColor = lightMutedColor;
                    } else if (mutedColor != 0x000000) {
                        backgroundColor = mutedColor;
                    } else if (darkMutedColor != 0x000000) {
                        backgroundColor = darkMutedColor;
                    } else if (vibrantColor != 0x000000) {
                        backgroundColor = vibrantColor;
                    } else if (lightVibrantColor != 0x000000) {
                        backgroundColor = lightVibrantColor;
                    } else if (darkVibrantColor != 0x000000) {
                        backgroundColor = darkVibrantColor;
                    }
                    break;
                // Dark muted, then muted and light muted, then the vibrant family in normal,
                // light, dark order.
                case DARK_MUTED:
                    if (darkMutedColor != 0x000000) {
                        backgroundColor = darkMutedColor;
                    } else if (mutedColor != 0x000000) {
                        backgroundColor = mutedColor;
                    } else if (lightMutedColor != 0x000000) {
                        backgroundColor = lightMutedColor;
                    } else if (vibrantColor != 0x000000) {
                        backgroundColor = vibrantColor;
                    } else if (lightVibrantColor != 0x000000) {
                        backgroundColor = lightVibrantColor;
                    } else if (darkVibrantColor != 0x000000) {
                        backgroundColor = darkVibrantColor;
                    }
                    break;
            }
        }

        return backgroundColor;
    }

    /**
     * Downloads the image in the background, writes it as PNG to the cache directory, copies it
     * into Pictures under the app's name, and asks the media scanner to index the copy.
     */
    public void savePhoto(final String imageUrl) {

        boolean isSDPresent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

        // Without mounted external storage nothing happens, not even the downloading indicator.
        if (!isSDPresent) {
            Log.e("SaveFile", "No External Storage!");
            return;
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // Every indicator shown here is hidden again in onPostExecute, whatever the result.
            FullScreenImageGalleryActivity.showDownloadingFile();

            // The "" passed to execute is ignored; the URL comes from the final imageUrl parameter
            // captured by this anonymous class.
            new AsyncTask<String, String, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... args) {

                    try {
                        // Picasso's get() blocks until the image is loaded, which is why it runs
                        // inside doInBackground.
                        Bitmap bitmap = Picasso.with(MainActivity.this).load(imageUrl).get();
                        if (bitmap != null) {
                            try {
                                // Write the image to the cache directory first
                                String cachePath = getCacheDir().getAbsolutePath() + "/" + FilenameUtils.getName(imageUrl);
                                File cacheFile = new File(cachePath);

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0/*ignored for PNG*/, stream);
                                // The whole encoded image sits in memory before it is written to
                                // the file.
                                byte[] bitmapData = stream.toByteArray();

                                FileOutputStream out = new FileOutputStream(cachePath);
                                out.write(bitmapData);
                                out.flush();
                                out.close();





                                // Then copy it into the app's folder under Pictures
                                String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_name);
                                File dirPath = new File(extStorageDirectory);
                                // mkdir creates only the last folder; false with an existing
                                // directory is the normal case, and otherwise the failure is only
                                // logged, so a copy into the missing folder then fails below.
                                boolean isDirCreated = dirPath.mkdir();
                                if (!isDirCreated && !dirPath.isDirectory()) {
                                    Log.e("SaveFile", "Directory not created");
                                }

                                // Same file name as the cached copy, so saving the same URL again
                                // overwrites the earlier file.
                                File savedFile = new File(extStorageDirectory + "/"+ FilenameUtils.getName(imageUrl));
                                Log.d("SaveFile","savedFile "+savedFile);

                                try {
                                    // A failed copy is logged and ends with null, so there is no
                                    // media scan and no file-saved toast.
                                    FileUtils.copyFile(cacheFile,savedFile);

                                } catch (IOException e) {
                                    Log.e("Save File","IOException"+e.getMessage());
                                    return null;
                                }
                                // The saved file's file URI is what the media scan broadcast below
                                // carries.
                                Uri contentUri = Uri.fromFile(savedFile);

                                // KitKat and newer get a scan request for this one file; older
                                // versions get ACTION_MEDIA_MOUNTED with the file's URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, contentUri));
                                }

                            } catch (Exception e) {
                                // Any other failure while writing or scanning also ends with null,
                                // so no success toast is shown.
                                e.printStackTrace();
                                return null;
                            }
                        }
                        // Write and copy errors end with null above, so only a saved image leads
                        // to the success toast.
                        return bitmap;
                    } catch (IOException e) {
                        // A failed Picasso load falls through to the null return below.
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        Toast.makeText(MainActivity.this,getResources().getString( R.string.file_saved), Toast.LENGTH_SHORT).show();
                        setStartAppInterstitialAds();
                    }
                    FullScreenImageGalleryActivity.hideDownloadingFile();
                }
            }.execute("");
        }

    }



    // region FullScreenImageShare Methods
    @Override
    public void shareFullScreenImage(String imageUrl) {
        // Downloads the image with HttpURLConnection, writes it as PNG to a fixed file in the
        // external cache, and offers it through an ACTION_SEND chooser.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            // decodeStream returns null when the data is not a decodable image, which the check
            // below catches.
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // A failed download or an undecodable stream is not shared, nor an earlier image in its place.
        if (bitmap == null) {
            return;
        }

        // The fixed name means each share overwrites the previous shared image.
        File cachePath = new File(getExternalCacheDir(), "toShare.PNG"); // overwrites this image every time
        try {
            FileOutputStream stream = new FileOutputStream(cachePath);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            // A write failure is only logged; the share intent below is still sent.
            e.printStackTrace();
        }

        //---Share File---//
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The stream extra is a file URI built from the absolute path of the cache file.
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + cachePath));
        // NEW_TASK plus read-URI permission go with the intent to the app the user picks.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share photo"));
    }
    // endregion

    public void setAdMobInterstitialAds() {
        // Creates and loads a new interstitial; when it loads it is shown, and the gallery opens
        // when it closes or fails to load, so each tap leads to the gallery.
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads; closing it triggers onAdClosed, which opens
                // the gallery.
                interstitial.show();
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                onImageGalleryActivityButtonClicked();
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onImageGalleryActivityButtonClicked();
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    public void banner() {
        // Loads a banner into the ad_view_start view with a default AdRequest.
        bannerAdView = findViewById(R.id.ad_view_start);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    public void setStartAppConfig() {
        // Starts the StartApp SDK with the account and application ids from string resources.
        StartAppSDK.init(this, getString(R.string.startapp_account_id), getString(R.string.startapp_application_id), true);
    }

    public void setStartAppshowSplashAds(Bundle savedInstanceState) {
        // savedInstanceState is passed straight through to showSplash.
        StartAppAd.showSplash(this, savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Opens the Exit activity and finishes this one, so Back from Exit does not return here.
        startActivity(new Intent(this, Exit.class));
        finish();
    }

    public void setStartAppInterstitialAds() {
        // Shows the interstitial already loaded, if any, then starts loading the next one for
        // later calls.
        startAppAd.showAd();
        startAppAd.loadAd();
    }





    @Override
    public void onClick(View v) {

    }
}
