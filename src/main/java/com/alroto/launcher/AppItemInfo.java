package com.alroto.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * An ad entry of the recent list: the Facebook ad and its icon, which Picasso delivers.
 */
public class AppItemInfo extends ItemInfo implements Target {
    public Bitmap iconBitmap;
    public com.facebook.ads.NativeAd nativeAd;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        iconBitmap = bitmap;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
