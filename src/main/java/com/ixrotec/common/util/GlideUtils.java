package com.ixrotec.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Image loading over Glide: network or file paths into ImageViews, with a placeholder shown while
 * loading.
 */
public class GlideUtils {

    public static void setImage(Context context, ImageView imageView, String url, int placeholder) {
        // Glide.with ties the load to the context's lifecycle, and Glide refuses a load for a
        // destroyed activity.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * As setImage, with a separate image shown when loading fails (or the url is empty).
     */
    public static void setImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        // error covers failed loads and fallback covers a null url; the same image serves both.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .fallback(error)
                .into(imageView);
    }

    /**
     * Centre-cropped image with rounded corners of the given radius in pixels.
     */
    public static void setRoundImage(Context context, ImageView imageView, String url, int radius, int placeholder) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
    }

    /**
     * List image kept in the disk cache under the given key, so rows scrolled back into view load
     * from the cache.
     */
    public static void loadCacheListImage(Context context, String url, String cacheKey, ImageView imageView, int placeholder) {
        // The signature becomes part of the cache key, so a new key for the same url loads afresh;
        // a null key becomes "". ALL keeps both the source and the transformed image on disk.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .signature(new ObjectKey(cacheKey == null ? "" : cacheKey))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
