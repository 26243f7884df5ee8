/*
 * Loads a remote image into this view with a colour gradient painted over its lower half.
 * loadNetworkImage asks Glide for a bitmap, runs it through CustomTransformation, and hands the
 * result to setImageBitmap when it arrives. The transformation picks a vibrant colour from the
 * image with Palette and darkens it when it is very light. It then paints a vertical gradient
 * running from that colour at the bottom edge to transparent at mid-height.
 */
package com.sylera.pension.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.security.MessageDigest;

public class GradientImageView extends AppCompatImageView {
    private static int[] colors;
    private static float[] locations;

    public GradientImageView(Context context) {
        super(context);
        init();
    }

    public GradientImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        colors = new int[]{Color.argb(1, 255, 255, 255), Color.argb(255, 100, 100, 100)};
        locations = new float[]{0f, 0.6f};
        setWillNotDraw(false);
    }

    public void loadNetworkImage(String imageUrl) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions = requestOptions.transforms(new MultiTransformation<>(new CustomTransformation()));

        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    private static class CustomTransformation extends BitmapTransformation {

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap original, int outWidth, int outHeight) {
            // Palette builds its swatches from the loaded bitmap synchronously. When no vibrant
            // swatch is found, the grey fallback is used.
            Palette palette = Palette.from(original).generate();
            int defaultColor = Color.parseColor("#666666");
            int vibrantColor = palette.getVibrantColor(defaultColor);

            int r = Color.red(vibrantColor);
            int g = Color.green(vibrantColor);
            int b = Color.blue(vibrantColor);

            // Only colours light in all three channels are darkened, by scaling each channel by
            // 0.8. For example, 200,180,170 becomes 160,144,136, while 200,100,170 is left as is
            // because green is below 160.
            if (r >= 160 && g >= 160 && b >= 160) {
                float factor = 0.8f;
                int darkerR = Math.round(r * factor);
                int darkerG = Math.round(g * factor);
                int darkerB = Math.round(b * factor);
                vibrantColor = Color.rgb(darkerR, darkerG, darkerB);
            }
            // The gradient runs upward from the bottom edge to half the height, and CLAMP holds
            // the transparent end colour beyond that point. So only the lower half is tinted: with
            // height 400, the colour is full at y 400 and fades to nothing at y 200.
            LinearGradient linearGradient = new LinearGradient(0, original.getHeight(), 0, original.getHeight() / 2,
                    vibrantColor, Color.TRANSPARENT, Shader.TileMode.CLAMP);

            Bitmap bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(original);
            Paint paint = new Paint();
            paint.setShader(linearGradient);
            // The gradient paint covers the rectangle on a canvas over the original bitmap, so the
            // tint lands in that bitmap, which is what gets returned.
            canvas.drawRect(0, 0, outWidth, outHeight, paint);
            return original;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CustomTransformation;
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }
}
