/*
 * Shows a list of photos as swipeable full-screen pages with a "current/total" title, starting at
 * a requested index. actionStart packs the photos and options into the Intent, and initData reads
 * the photo list back. initView builds a ViewPager whose adapter creates one ImageView per page
 * from that list. The page-change listener and the initial position both go through showIndex, so
 * the title follows the visible page.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.PhotoBean;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the photos of one post, opened on the tapped one.
 */
public class GalleryActivity extends BaseActivity {
    /**
     * Set from the Intent in initData and replaced by an empty list when absent, so the adapter
     * and showIndex can use it without null checks.
     */
    private ArrayList<PhotoBean> photos;
    private TextView tvTitle;

    public static void actionStart(Context context, List<PhotoBean> photos, int feedId, int pos, boolean fromAlbum) {
        Intent intent = new Intent(context, GalleryActivity.class);
        // Intent extras take an ArrayList, so any List is copied into one.
        intent.putParcelableArrayListExtra("photos", new ArrayList<>(photos));
        intent.putExtra("feedId", feedId);
        intent.putExtra("pos", pos);
        intent.putExtra("fromAlbum", fromAlbum);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        photos = getIntent().getParcelableArrayListExtra("photos");
        if (photos == null) {
            photos = new ArrayList<>();
        }
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
        ViewPager vpGallery = findViewById(R.id.vpGallery);
        vpGallery.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison matches a page to its view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                PhotoBean photo = photos.get(position);
                // A photo with no imgVo passes a null URL, with the transparent drawable passed
                // alongside it.
                GlideUtils.setImage(container.getContext(), imageView, photo.imgVo == null ? null : photo.imgVo.imgUrl, R.drawable.transparent);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the requested index into the list. With 3 photos, pos 5 gives min(5, 2) = 2. With
        // no photos, min(pos, -1) = -1 and max turns it into 0.
        int pos = Math.max(0, Math.min(getIntent().getIntExtra("pos", 0), photos.size() - 1));
        vpGallery.setCurrentItem(pos, false);
        // Called directly because staying on page 0 fires no page-selected event, and the title
        // would otherwise stay unset.
        showIndex(pos);
    }

    private void showIndex(int position) {
        // Positions are zero-based, so page 0 of 3 reads "1/3". An empty list shows an empty
        // title.
        tvTitle.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }
}
