/*
 * Lists album feed entries grouped under section headers, using two item layouts. Type 1 shows a
 * single cover: the video thumbnail with a play icon, or else the first image. Type 2 shows every
 * image in a banner, and tapping a page opens GalleryActivity. Each FeedBean gets fetchContent
 * before its data is read. Only FeedMobileAppData is rendered; any other data leaves the recycled
 * view unchanged.
 */
package com.sylera.pension.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.sylera.pension.model.FeedBean;
import com.sylera.pension.model.bean.ImageBean;
import com.sylera.pension.model.bean.PhotoBean;
import com.sylera.pension.model.section.AlbumSectionEntity;
import com.sylera.pension.ui.activity.GalleryActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.stx.xhb.xbanner.XBanner;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseSectionMultiItemQuickAdapter<AlbumSectionEntity, BaseViewHolder> {

  public AlbumListAdapter() {
    // Null data starts the list empty. Type ids 1 and 2 must match the values
    // AlbumSectionEntity.getItemType returns.
    super(R.layout.item_album_header, null);
    addItemType(1, R.layout.item_dynamic_single_layout);
    addItemType(2, R.layout.item_dynamic_multiple_layout);
  }

  @Override protected void convertHead(@NonNull BaseViewHolder helper, AlbumSectionEntity item) {
    // A null or empty header is normalized to "" on the entity itself too, so later reads of
    // item.header never see null.
    String header = item.header == null ? "" : item.header;
    if (TextUtils.isEmpty(item.header)){
      header = "";
      item.header = "";
    }
    helper.setText(R.id.tv_header, header);
    // The header view is visible only when the text is non-empty and is GONE otherwise, so blank
    // sections take no space.
    helper.setGone(R.id.tv_header, !TextUtils.isEmpty(item.header));
  }

  @Override protected void convert(@NonNull BaseViewHolder helper, AlbumSectionEntity item) {
    int viewType = item.getItemType();
    // Any item type other than 1 or 2 is not bound at all.
    switch (viewType) {
      case 1:
        bindTemplate1(helper, item);
        break;
      case 2:
        bindTemplate2(helper, item);
        break;
    }
  }

  private void bindTemplate1(BaseViewHolder helper, AlbumSectionEntity item) {
    FeedBean itemBean = item.t;
    // Every getData read in this adapter comes after fetchContent; keep that order if the data
    // access moves.
    itemBean.fetchContent();
    ImageView ivCover = helper.getView(R.id.ivCover);
    if (item.t.getData() instanceof FeedBean.FeedMobileAppData){
      FeedBean.FeedMobileAppData feedData = (FeedBean.FeedMobileAppData) item.t.getData();
      // A video wins over images: its imgUrl becomes the cover and the play icon shows. Without a
      // video, the first entry of imgList is used.
      if (feedData.getVideo() != null) {
        helper.setVisible(R.id.ivPlay, true);
        Glide.with(mContext).load(feedData.getVideo().imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .into(ivCover);
      } else {
        helper.setVisible(R.id.ivPlay, false);
        // With no video and no images, no load is started for ivCover.
        if (!CollectionUtils.isEmpty(feedData.getImgList())){
          ImageBean imageBean = (ImageBean) feedData.getImgList().get(0);
          String imgUrl = imageBean.imgUrl;
          Glide.with(mContext).load(imgUrl)
                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                  .placeholder(R.drawable.transparent)
                  .error(R.color.color_f92)
                  .into(ivCover);
        }
      }
    }
  }

  private void bindTemplate2(BaseViewHolder helper, AlbumSectionEntity item) {
    FeedBean itemBean = item.t;
    itemBean.fetchContent();
    XBanner xBanner = helper.getView(R.id.video_seconds_banner);
    if (itemBean.getData() instanceof FeedBean.FeedMobileAppData){
      FeedBean.FeedMobileAppData cameraFeedData = (FeedBean.FeedMobileAppData) itemBean.getData();
      if (!CollectionUtils.isEmpty(cameraFeedData.getImgList())) {
        // Each banner page inflates layout_album_bannerview and is filled by the loader below with
        // one ImageBean.
        xBanner.setBannerData(R.layout.layout_album_bannerview, cameraFeedData.getImgList());
        xBanner.loadImage(new XBanner.XBannerAdapter() {
          @Override
          public void loadBanner(XBanner banner, Object model, View view, int position) {

            // The page view's tag carries its index.
            view.setTag(position);
            ImageBean item = (ImageBean) model;
            try {
              ShapeableImageView imageView = view.findViewById(R.id.ivBannerBg);
              GlideUtils.loadCacheListImage(mContext, item.imgUrl, item.imgUrl, imageView, R.drawable.transparent);
              // On tap, every image is copied into a PhotoBean carrying the feed's userId, and the
              // gallery opens at the tapped page. For example, tapping page 2 of 3 passes all
              // three images with position 2.
              imageView.setOnClickListener(v -> {
                List<ImageBean> imgList = cameraFeedData.getImgList();
                final List<PhotoBean> imageList = new ArrayList<>();
                for(int i = 0; i < imgList.size(); i++) {
                  PhotoBean photoBean = new PhotoBean();
                  ImageBean imageBean = new ImageBean();
                  photoBean.uid = cameraFeedData.userId;
                  imageBean.imgUrl = imgList.get(i).imgUrl;
                  imageBean.imgSize = imgList.get(i).imgSize;
                  photoBean.imgVo = imageBean;
                  imageList.add(photoBean);
                }
                GalleryActivity.actionStart(imageView.getContext(), imageList,
                        itemBean.getId(), position, true);
              });
            } catch (Exception e) {
              QLogUtil.logD(TAG, e.getMessage());
            }
          }
        });
        // After 50 ms the banner receives onPageSelected(0), which runs after the data and loader
        // above have been set.
        xBanner.postDelayed(new Runnable() {
          @Override
          public void run() {
            xBanner.onPageSelected(0);
          }
        }, 50);
      }
    }
  }


}
