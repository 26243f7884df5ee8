/*
 * Stacks one full-width ImageView per image and sizes each from the image's recorded size or a
 * default height. It rounds each image's corners according to its position and reports taps by
 * index. setImageInfo rebuilds the children and returns their summed height. onClick maps a tapped
 * child back to its index for the listener set through setPhotoClickListener.
 */
package com.sylera.pension.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.ImageBean;
import com.sylera.pension.model.bean.ImageSizeBean;
import com.sylera.pension.util.CornerTransform;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class PhotosWidget extends LinearLayout implements View.OnClickListener {

	private final static String TAG = PhotosWidget.class.getName();
	private OnPhotoClickListener mPhotoClickListener;

	private CornerTransform transformation;
	private int defheight = SizeUtils.dp2px(228);

	public PhotosWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int setImageInfo(List<ImageBean> result) {
		int visibleHeight = 0;
		// Children are cleared first so that each child index equals its list index, which onClick
		// relies on.
		removeAllViews();
		for (int i = 0; i < result.size(); i++) {
			ImageView im = new ImageView(getContext());
			ImageSizeBean psb = null;
			if (!TextUtils.isEmpty(result.get(i).imgSize)) {
				psb = getCoverPrams(result.get(i).imgSize);
			}
			// The row width is the screen width less 20dp, taken from the screen rather than from
			// this view.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20), LinearLayout.LayoutParams.WRAP_CONTENT);
			// A missing, unparseable or zero size falls back to the 228dp default. Otherwise the
			// height follows the image's ratio: height over width, times the row width.
			if (psb != null && psb.vWidth != 0D && psb.vHight != 0D) {
				lp.height = (int) ((float) (psb.vHight / psb.vWidth) * lp.width);
			} else {
				lp.height = defheight;
			}
			// Total of all row heights; for example, two images without size info give twice 228dp
			// in pixels.
			visibleHeight += lp.height;
			im.setLayoutParams(lp);
			im.setOnClickListener(this);

			transformation = new CornerTransform(getContext(), SizeUtils.dp2px(18));
			// A lone image, the first, the last and any middle image each get their own corner
			// flags. A new transform is built per image because the flags differ.
			if (result.size() == 1) {
				transformation.setExceptCorner(false, false, false, false);
			} else if (i == 0) {
				transformation.setExceptCorner(false, false, true, true);
			} else if (i == result.size() - 1) {
				transformation.setExceptCorner(true, true, false, false);
			} else {
				transformation.setExceptCorner(true, true, true, true);
			}

			// The memory cache is skipped and a 20% thumbnail loads first. The placeholder shows
			// meanwhile and also on failure.
			Glide.with(getContext())
					.asBitmap()
					.skipMemoryCache(true)
					.load(result.get(i).imgUrl)
					.thumbnail(0.2f)
					.placeholder(R.drawable.imgBgf92)
					.error(R.drawable.imgBgf92)
					.transform(transformation)
					.into(im);
			addView(im);
		}
		return visibleHeight;
	}

	public void setPhotoClickListener(OnPhotoClickListener photoClickListener) {
		this.mPhotoClickListener = photoClickListener;
	}

	@Override
	public void onClick(View v) {
		// Only the first matching child is reported, and a tap before a listener is set is
		// ignored.
		for (int i = 0; i < this.getChildCount(); i++) {
			if (getChildAt(i) == v) {
				if (mPhotoClickListener != null) {
					mPhotoClickListener.onPhotoClick(PhotosWidget.this, i);
				}
				return;
			}

		}
	}

	public ImageSizeBean getCoverPrams(String sizeInfo) {
		ImageSizeBean psb = null;
		// Splits on a literal '*'; a non-numeric part gives null.
		String[] picSize = sizeInfo.split("\\*");
		// Parts past the second are ignored, so "3*4*5" gives 3 by 4. A string without '*' has one
		// part and yields null.
		if (picSize != null && picSize.length > 1) {
			psb = new ImageSizeBean();
			try {
				psb.vWidth = Integer.parseInt(picSize[0]);
				psb.vHight = Integer.parseInt(picSize[1]);
			} catch (NumberFormatException e) {
				psb = null;
			}
		} else {
			psb = null;
		}
		return psb;
	}

	/**
	 * 点击图片事件接口
	 * 
	 */
	public static interface OnPhotoClickListener {

		/** 图片点击回调 */
		public void onPhotoClick(ViewGroup parent, int position);

	}



}
