/*
 * Loads feed images and sizes each image view from its "width*height" size string. With more than
 * one image, set through setImgCount before binding, the height is fixed at 228dp and the width
 * follows the aspect ratio clamped to 0.75–1.33. With a single image, the width is the screen
 * width minus 100dp and the height, or sometimes the width, is fitted to the clamped ratio.
 * getCoverPrams parses the size string for both branches.
 */
package com.sylera.pension.ui.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.ImageBean;
import com.sylera.pension.model.bean.ImageSizeBean;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.GlideUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class FeedImgAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    /**
     * Image count of the post; it picks the multi-image or single-image sizing branch and must be
     * set before rows bind.
     */
    private int  imgCount=1;
    /**
     * Fixed row height in dp for multi-image posts.
     */
    private int mutheight=228;
    public FeedImgAdapter() {
        super(R.layout.item_feedimg);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        ImageView ivFeedImg = helper.getView(R.id.ivFeedImg);
        GlideUtils.loadCacheListImage(mContext, item.imgUrl, item.imgUrl, ivFeedImg, R.drawable.transparent);

        //set image size
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivFeedImg.getLayoutParams();
        if(imgCount>1){
            //set size
            layoutParams.height= SizeUtils.dp2px(mutheight);
            // A missing, malformed, zero-height or "*" size gives a square. getCoverPrams returns
            // null on non-numeric parts.
            if(StringUtils.isEmpty(item.imgSize) || StringUtils.equals(item.imgSize, "*") || getCoverPrams(item.imgSize) == null || getCoverPrams(item.imgSize).vHight == 0){
                layoutParams.width= SizeUtils.dp2px(mutheight);
            }else{
                ImageSizeBean imgSize = getCoverPrams(item.imgSize);
                BigDecimal num1=new BigDecimal(imgSize.vWidth);
                BigDecimal num2=new BigDecimal(imgSize.vHight);
                BigDecimal num3=new BigDecimal(mutheight);
                // The ratio is kept to two decimals, half-up. For example, "3000*2000" gives 1.50,
                // clamped to 1.33, and 1.33×228 ≈ 303.2 becomes 303dp; "1000*2000" gives 0.50,
                // clamped to 0.75, giving 171dp.
                BigDecimal divNum4=num1.divide(num2,2, RoundingMode.HALF_UP);
                if(divNum4.doubleValue() < 0.75){
                    divNum4=new BigDecimal(0.75);
                }
                if(divNum4.doubleValue()>1.33){
                    divNum4 = new BigDecimal(1.33);
                }
                Log.e("BigDecimal","divNum4="+divNum4+"num1="+num1+"num2="+num2+"num3"+num3);
                BigDecimal mulNum2= divNum4.multiply(num3, MathContext.DECIMAL32);
                Log.e("BigDecimal","mulNum2="+mulNum2);
                // intValue truncates before Math.round runs; a zero result keeps whatever width
                // the layout params already hold.
                double vwidth= mulNum2.intValue();
                Log.e("BigDecimal","vwidth="+vwidth);
                if(vwidth!=0){
                    layoutParams.width=SizeUtils.dp2px((int)Math.round(vwidth));
                }
            }
        }else {
            //set size
            layoutParams.width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(70) - SizeUtils.dp2px(20)-SizeUtils.dp2px(10);
            // The default box is half the app screen height, with the width computed on the line
            // above.
            layoutParams.height = ScreenUtils.getAppScreenHeight() / 2;
            // A missing or unusable size makes a square at full width.
            if (StringUtils.isEmpty(item.imgSize) || StringUtils.equals(item.imgSize, "*") || getCoverPrams(item.imgSize) == null || getCoverPrams(item.imgSize).vHight == 0) {
                layoutParams.height = layoutParams.width;
            } else {
                ImageSizeBean imgSize = getCoverPrams(item.imgSize);
                int vheight = layoutParams.height;
                int vwidth = layoutParams.width;
                BigDecimal num1 = new  BigDecimal(imgSize.vWidth);
                BigDecimal num2 = new  BigDecimal(imgSize.vHight);
                BigDecimal num3 = new  BigDecimal(layoutParams.width);
                BigDecimal num4 = new  BigDecimal(layoutParams.height);
                BigDecimal value = num1.divide(num2, 2, RoundingMode.HALF_UP);
                // Wide images have the ratio capped at 2.3333 and height = width / ratio, e.g.
                // width 900px and "1600*900" gives 1.78, so 900/1.78 truncates to 505px.
                if (value.doubleValue() >= 1) {
                    if (value.doubleValue()>2.3333){
                        value=new BigDecimal(2.3333);
                    }
                    double result1 = num3.divide(value,2,RoundingMode.HALF_UP).intValue();
                    if (result1 != 0) {
                        layoutParams.height = (int) Math.round(result1);
                    }
                }
                // Tall images have the ratio raised to at least 0.4255.
                if (value.doubleValue() < 1) {
                    if (value.doubleValue()<0.4255){
                        value=new BigDecimal(0.4255);
                    }
                    // Below 0.5625 the height stays at half the screen and the width shrinks, e.g.
                    // 1000px × 0.50 gives 500px. From 0.5625 up to 1 the width stays and the
                    // height grows, e.g. 900/0.75 gives 1200px.
                    if (value.doubleValue()< 0.5625) {
                        double result2 = num4.multiply(value, MathContext.DECIMAL32).intValue();
                        if (result2 != 0) {
                            layoutParams.width = (int) Math.round(result2);
                        }
                    } else {
                        double result2 = num3.divide(value,2,RoundingMode.HALF_UP).intValue();
                        if (result2 != 0) {
                            layoutParams.height = (int) Math.round(result2);
                        }
                    }

                }
            }

        }
        // Reassigning the mutated params makes the view lay out again with the new size.
        ivFeedImg.setLayoutParams(layoutParams);
    }

    /**
     * Returns null unless the string splits on "*" into at least two numeric parts. Extra parts are
     * ignored.
     */
    public static ImageSizeBean getCoverPrams(String size) {
        // size must be non-null. Trailing empty parts are dropped by split, so "1080*" and "*"
        // both give fewer than two parts and return null.
        String[] split = size.split("\\*");
        ImageSizeBean imageSizeBean = new ImageSizeBean();
        if (split != null && split.length > 1) {
            try {
                // Zero or negative numbers parse fine here; callers treat a zero height as
                // unusable.
                int vWidth = Integer.parseInt(split[0]);
                int vHight = Integer.parseInt(split[1]);
                imageSizeBean.vWidth = vWidth;
                imageSizeBean.vHight = vHight;
            } catch (NumberFormatException e) {
                imageSizeBean = null;
            }
        }else{
            imageSizeBean = null;
        }
        return imageSizeBean;
    }
    /**
     * Affects only rows bound after the call.
     */
    public void setImgCount(int imgCount){
      this.imgCount=imgCount;
    }

}
