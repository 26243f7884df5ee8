/*
 * Binds the home-feed list. Each HomeFeedsBean is drawn with the layout registered for its item
 * type, and convert routes it to one bind method per type. Finished cards share one pattern:
 * images come from the per-type HomeFeedConfig found by getConfig, the delete icon shows only for
 * the owner, and a front/back flip state is kept on the bean in isReversal. A double tap on the
 * back side hands its text and background URL to ShowReversalContentListener. In-progress cards
 * are sized to a 2.81 width-to-height ratio, and video rows share one media player coordinated
 * through each bean's isCheck flag. setFeedConfig should run before rows bind, since config images
 * are loaded only during binding.
 */
package com.sylera.pension.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.amap.api.location.AMapLocation;
import com.sylera.pension.R;
import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.model.HomeFeedsBean;
import com.sylera.pension.model.bean.HomeFeedConfig;
import com.sylera.pension.model.bean.ImageBean;
import com.sylera.pension.model.bean.ImageSizeBean;
import com.sylera.pension.model.bean.PhotoBean;
import com.sylera.pension.model.bean.VideoBaseRes;
import com.sylera.pension.model.section.BaseHomeFeedData;
import com.sylera.pension.ui.activity.FeedHomeVideoControlPanel;
import com.sylera.pension.ui.activity.GalleryActivity;
import com.sylera.pension.ui.view.PhotosWidget;
import com.sylera.pension.ui.view.weather.WeatherLiftView;
import com.sylera.pension.util.FeedAnimHelper;
import com.sylera.pension.util.SpannableStringUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.DateUtils;
import com.ixrotec.common.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;

/**
 * The multi-item base adapter picks a layout from each bean's getItemType and calls convert with a
 * recycled holder. Every bind method here must set all the views it uses, or a recycled row keeps
 * stale content.
 */
public class HomeMainListAdapter extends BaseMultiItemQuickAdapter<HomeFeedsBean, BaseViewHolder> {

    /**
     * Read once, when the adapter is constructed, so a later login or logout is not seen here.
     * When it is null, every owner check below treats the viewer as the owner and shows the delete
     * icon.
     */
    UserInfo userInfo = UserManager.getInstance().getUserInfo();
    /**
     * Per-feed-type image settings, searched by getConfig. While it is null or empty, getConfig
     * returns null and no config images (front, back or progress) are loaded.
     */
    private List<HomeFeedConfig> feedConfig;

    /**
     * Only swaps the reference and does not notify the adapter. Rows already on screen keep their
     * old config images until they are bound again, so set this before data arrives or follow it
     * with a notify call.
     */
    public void setFeedConfig(List<HomeFeedConfig> feedConfig) {
        this.feedConfig = feedConfig;
    }

    /**
     * Registers one layout per item type. Types 2, 4, 6 and 19 share the common finished-card
     * layout, and 7 and 10 share the in-progress call layout. Because of that sharing,
     * bindGoingDoctor looks up the call layout's view IDs.
     */
    public HomeMainListAdapter(List<HomeFeedsBean> data) {
        super(data);
        addItemType(1, R.layout.home_feed_going_tv_layout);
        addItemType(2, R.layout.home_feed_common_layout);
        addItemType(3, R.layout.home_feed_going_listen_layout);
        addItemType(4, R.layout.home_feed_common_layout);
        addItemType(5, R.layout.home_feed_going_video_layout);
        addItemType(6, R.layout.home_feed_common_layout);
        addItemType(7, R.layout.home_feed_going_voip_layout);
        addItemType(8, R.layout.home_feed_steps_layout);
        addItemType(9, R.layout.home_feed_remind_layout);
        addItemType(10, R.layout.home_feed_going_voip_layout);
        addItemType(11, R.layout.home_feed_doctor_report_layout);
        addItemType(12, R.layout.home_feed_demand_music_layout);
        addItemType(13, R.layout.home_feed_demand_video_layout);
        addItemType(14, R.layout.home_feed_going_room_layout);
        addItemType(15, R.layout.home_feed_img_layout);
        addItemType(16, R.layout.home_feed_video_layout);
        addItemType(17, R.layout.home_feed_emergency_help_layout);
        addItemType(18, R.layout.home_feed_service_layout);
        addItemType(19, R.layout.home_feed_common_layout);
        // Type 0 is the generic in-progress card and type 20 is the generic finished card. Both
        // read the avatar through the BaseHomeFeedData payload type rather than a specific
        // subclass.
        addItemType(0, R.layout.home_feed_going_default_layout);
        addItemType(20, R.layout.home_feed_default_layout);
        // The weather row uses -1, a value outside the 0 to 20 feed range. That lets it sit in the
        // same list without clashing with any feed type.
        addItemType(-1, R.layout.item_service_weather_layout);
    }

    /**
     * Dispatches on the bean's item type, which decides the layout. The separate item.type field
     * is what getConfig matches against, so the two values play different roles. An item type with
     * no case here leaves the inflated row unbound.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeFeedsBean item) {
        switch (item.getItemType()) {
            case 1:
                bindGoingTv(helper, item);
                break;
            case 2:
                bindFinishTv(helper, item);
                break;
            case 3:
                bindGoingListen(helper, item);
                break;
            case 4:
                bindFinishListen(helper, item);
                break;
            case 5:
                bindGoingVideo(helper, item);
                break;
            case 6:
                bindFinishVideo(helper, item);
                break;
            case 7:
                bindGoingVoip(helper, item);
                break;
            case 8:
                bindStep(helper, item);
                break;
            case 9:
                bindRemind(helper, item);
                break;
            case 10:
                bindGoingDoctor(helper, item);
                break;
            case 11:
                bindDoctorReport(helper, item);
                break;
            case 12:
                bindDemandMusic(helper, item);
                break;
            case 13:
                bindDemandVideo(helper, item);
                break;
            case 14:
                bindGoingRoom(helper, item);
                break;
            case 15:
                bindImageList(helper, item);
                break;
            case 16:
                bindVideo(helper, item);
                break;
            case 17:
                bindEmergencyHelp(helper, item);
                break;
            case 18:
                bindService(helper, item);
                break;
            case 19:
                bindFeedTxt(helper, item);
                break;
            case 20:
                bindDefault(helper, item);
                break;
            case 0:
                bindGoingDefault(helper, item);
                break;
            //天气
            case -1:
                bindViewWeather(helper, item);
                break;
        }
    }

    /**
     * Chooses between the no-location prompt and the weather view by checking the location
     * permission again on every bind. After the permission is granted, rebinding this row (as
     * updateWeather does) swaps the prompt for the weather view.
     */
    private void bindViewWeather(BaseViewHolder helper, HomeFeedsBean item) {
        // Registered as a child click, so taps reach the owner's item-child click listener along
        // with this row's position rather than being handled here.
        helper.addOnClickListener(R.id.weather_ly);
        LinearLayout linNoLocation = helper.getView(R.id.linNoLocation);
        WeatherLiftView aWeatherView = helper.getView(R.id.aWeatherView);
        // Exactly one of the two views is visible after this branch, because each side sets both
        // visibilities.
        if (PermissionUtils.isGranted(Constants.PREMISSIONS_LOCATIONCLICK)) {
            linNoLocation.setVisibility(View.GONE);
            aWeatherView.setVisibility(View.VISIBLE);
        } else {
            linNoLocation.setVisibility(View.VISIBLE);
            aWeatherView.setVisibility(View.GONE);
        }
    }

    /**
     * 正在进行文字
     */
    public void bindGoingTv(BaseViewHolder helper, HomeFeedsBean item) {
        // Binds an in-progress text card. Only the avatar is clickable, and everything after the
        // type check runs only for FeedV10Data payloads.
        helper.addOnClickListener(R.id.head_img);
        if (item.data instanceof HomeFeedsBean.FeedV10Data) {
            HomeFeedsBean.FeedV10Data data = (HomeFeedsBean.FeedV10Data) item.data;
            RelativeLayout goingTvLayout = helper.getView(R.id.going_tv_layout);
            ViewGroup.LayoutParams layoutParams = goingTvLayout.getLayoutParams();
            // Card height is the usable width divided by 2.81. For example, on a 1080 px screen at
            // density 3, 20 dp is 60 px, so w is 1020 and the height is (int) 362.99, which is
            // 362.
            int screenWidth = ScreenUtils.getScreenWidth();
            int w = screenWidth - SizeUtils.dp2px(20);
            double scale = 2.81;
            layoutParams.height = (int) (w / scale);
            goingTvLayout.setLayoutParams(layoutParams);
            ImageView headImg = helper.getView(R.id.head_img);
            ImageView headImgBg = helper.getView(R.id.img);
            ImageView normalImg = helper.getView(R.id.normal_img);
            helper.setText(R.id.title_tv, item.title);
            helper.setText(R.id.time_tv, item.content);
            if (data != null) {
                // A non-empty imgUrl shows the background image, with a solid placeholder color
                // while loading. An empty or null URL hides the view, so a recycled row does not
                // show the previous card's picture.
                if (!StringUtils.isEmpty(data.imgUrl)) {
                    headImgBg.setVisibility(View.VISIBLE);
                    Glide.with(headImgBg)
                            .load(data.imgUrl)
                            .placeholder(R.color.color_photo_placeholder)
                            .into(headImgBg);
                } else {
                    headImgBg.setVisibility(View.GONE);
                }
                GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
            }
            helper.setText(R.id.title_tv, item.title);
            TextView textView = helper.getView(R.id.content_tv);
            // The payload's title feeds the scrolling content line, while the bean's own title and
            // content go to title_tv and time_tv.
            textView.setText(data.title);
            // A TextView ellipsized as a marquee scrolls only while it is selected. Focusability
            // is turned on alongside the selection.
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);

            // In-progress cards use the config's progressImg, while finished cards use frontImg
            // and backgroundImg. When no config matches and no default exists, normal_img keeps
            // whatever it showed before.
            HomeFeedConfig homeFeedConfig = getConfig(item.type);
            if (homeFeedConfig != null) {
                GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.progressImg, R.drawable.imgBgf92);
            }
        }
    }


    /**
     * 已完成文字
     */
    public void bindFinishTv(BaseViewHolder helper, HomeFeedsBean item) {
        // Binds a finished text card. These four child views report taps to the owner's child
        // click listener, while the flip controls are wired directly further down.
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);

        ImageView deleteTv = helper.getView(R.id.delete_tv);
        View reversalRy = helper.getView(R.id.reversal_ry);
        TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
        ImageView normalImg = helper.getView(R.id.normal_img);
        ImageView reversalImg = helper.getView(R.id.reversal_img);
        ImageView headImg = helper.getView(R.id.head_img);
        // The same content text goes on both faces of the card. That matters because the back
        // face's text is what the double tap later passes on.
        helper.setText(R.id.content_tv, item.content);
        // The time label comes from endTime, the moment the activity finished, formatted by
        // DateUtils.
        String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
        helper.setText(R.id.time_tv, timeFormatHomeFeed);
        helper.setText(R.id.reversal_content_tv, item.content);
        // With commentCount 3 this shows "3" followed by a suffix. With 0 or a negative count it
        // shows a fixed prompt instead.
        helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
        if (item.data instanceof HomeFeedsBean.FeedV10Data) {
            HomeFeedsBean.FeedV10Data data = (HomeFeedsBean.FeedV10Data) item.data;
            // This card's avatar placeholder is defaultBgDrawable, while the other cards use
            // imgBgf92.
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.defaultBgDrawable);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
            GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
        }
        // The delete icon shows when no user is loaded or the viewer's uid equals the item's uid.
        // For example, a viewer uid of 7 and an item uid of 9 hides it.
        deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);
        // The flip state lives on the bean, so it survives view recycling. A flipped row animates
        // to its back only if the back is not already visible, which avoids replaying the flip on
        // every rebind. An unflipped row is set INVISIBLE rather than GONE, so its back panel
        // keeps its space.
        if (item.isReversal) {
            if (reversalRy.getVisibility() != View.VISIBLE) {
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            }
        } else {
            reversalRy.setVisibility(View.INVISIBLE);
        }
        // Both listeners are reassigned on every bind, so they capture this row's current bean and
        // views. The flag is set before the animation starts, so a rebind during the animation
        // restores the right face.
        helper.getView(R.id.more_img).setOnClickListener(v -> {
            item.isReversal = true;
            FeedAnimHelper.reverse(reversalRy, reversalContentTv);
        });
        // Clearing isReversal here makes later rebinds use the INVISIBLE branch above instead of
        // flipping again.
        helper.getView(R.id.close_tv).setOnClickListener(v -> {
            item.isReversal = false;
            FeedAnimHelper.revert(reversalRy, reversalContentTv);
        });
        // Must run after reversal_content_tv is filled, because it reads the trimmed text from
        // that view. The back image URL is an empty string when no config matched.
        addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
    }


    /**
     * 正在进行语音
     */
    public void bindGoingListen(BaseViewHolder helper, HomeFeedsBean item) {
        // Binds an in-progress voice card. It matches the in-progress text card except that
        // title_tv is not filled from the bean before the payload check, and a Lottie animation
        // loops at the end.
        helper.addOnClickListener(R.id.head_img);
        if (item.data instanceof HomeFeedsBean.FeedV10Data) {
            HomeFeedsBean.FeedV10Data data = (HomeFeedsBean.FeedV10Data) item.data;
            RelativeLayout goingListenLayout = helper.getView(R.id.going_listen_layout);
            ViewGroup.LayoutParams layoutParams = goingListenLayout.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth();
            int w = screenWidth - SizeUtils.dp2px(20);
            double scale = 2.81;
            // The same 2.81 ratio as the other in-progress cards, so all in-progress cards have
            // equal height for a given screen width.
            layoutParams.height = (int) (w / scale);
            goingListenLayout.setLayoutParams(layoutParams);
            ImageView headImg = helper.getView(R.id.head_img);
            ImageView headImgBg = helper.getView(R.id.img);
            ImageView normalImg = helper.getView(R.id.normal_img);
            LottieAnimationView anim = helper.getView(R.id.lottie_anim);
            helper.setText(R.id.time_tv, item.content);
            if (data != null) {
                if (!StringUtils.isEmpty(data.imgUrl)) {
                    headImgBg.setVisibility(View.VISIBLE);
                    Glide.with(headImgBg)
                            .load(data.imgUrl)
                            .placeholder(R.color.color_photo_placeholder)
                            .into(headImgBg);
                } else {
                    headImgBg.setVisibility(View.GONE);
                }
                GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
            }
            helper.setText(R.id.title_tv, item.title);
            TextView textView = helper.getView(R.id.content_tv);
            textView.setText(data.title);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);

            HomeFeedConfig homeFeedConfig = getConfig(item.type);
            if (homeFeedConfig != null) {
                GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.progressImg, R.drawable.imgBgf92);
            }

            // Loops the doing.json animation with no image assets folder. startAnimal does nothing
            // if the view is already visible and animating, so rebinding this row does not restart
            // the loop.
            startAnimal(anim, "doing.json", null);
        }
    }

    /**
     * 已完成语音
     */
    public void bindFinishListen(BaseViewHolder helper, HomeFeedsBean item) {
        // Binds a finished voice card in the same way as bindFinishTv. The one difference is that
        // the avatar placeholder is imgBgf92.
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);

        ImageView deleteTv = helper.getView(R.id.delete_tv);
        View reversalRy = helper.getView(R.id.reversal_ry);
        TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
        ImageView normalImg = helper.getView(R.id.normal_img);
        ImageView reversalImg = helper.getView(R.id.reversal_img);
        ImageView headImg = helper.getView(R.id.head_img);
        helper.setText(R.id.content_tv, item.content);
        String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
        helper.setText(R.id.time_tv, timeFormatHomeFeed);
        helper.setText(R.id.reversal_content_tv, item.content);
        helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
        if (item.data instanceof HomeFeedsBean.FeedV10Data) {
            HomeFeedsBean.FeedV10Data data = (HomeFeedsBean.FeedV10Data) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
            GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
        }
        deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);
        // Restores the card's face from isReversal, as in the other finished cards.
        if (item.isReversal) {
            if (reversalRy.getVisibility() != View.VISIBLE) {
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            }
        } else {
            reversalRy.setVisibility(View.INVISIBLE);
        }
        helper.getView(R.id.more_img).setOnClickListener(v -> {
            item.isReversal = true;
            FeedAnimHelper.reverse(reversalRy, reversalContentTv);
        });
        helper.getView(R.id.close_tv).setOnClickListener(v -> {
            item.isReversal = false;
            FeedAnimHelper.revert(reversalRy, reversalContentTv);
        });
        // Double tap on the back face forwards the text set above and the config's background URL.
        addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
    }


    /**
     * 录制中视频
     */
    public void bindGoingVideo(BaseViewHolder helper, HomeFeedsBean item) {
        // Binds an in-progress video-recording card. Apart from the layout ID it sizes, it follows
        // the in-progress text card without the title set before the payload check.
        helper.addOnClickListener(R.id.head_img);
        if (item.data instanceof HomeFeedsBean.FeedV10Data) {
            HomeFeedsBean.FeedV10Data data = (HomeFeedsBean.FeedV10Data) item.data;
            RelativeLayout goingTvLayout = helper.getView(R.id.going_video_layout);
            ViewGroup.LayoutParams layoutParams = goingTvLayout.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth();
            int w = screenWidth - SizeUtils.dp2px(20);
            double scale = 2.81;
            // Example: a usable width of 1020 px gives a card height of 362 px.
            layoutParams.height = (int) (w / scale);
            goingTvLayout.setLayoutParams(layoutParams);
            ImageView headImg = helper.getView(R.id.head_img);
            ImageView headImgBg = helper.getView(R.id.img);
            ImageView normalImg = helper.getView(R.id.normal_img);
            helper.setText(R.id.time_tv, item.content);
            if (data != null) {
                if (!StringUtils.isEmpty(data.imgUrl)) {
                    headImgBg.setVisibility(View.VISIBLE);
                    Glide.with(headImgBg)
                            .load(data.imgUrl)
                            .placeholder(R.color.color_photo_placeholder)
                            .into(headImgBg);
                } else {
                    headImgBg.setVisibility(View.GONE);
                }
                GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
            }
            helper.setText(R.id.title_tv, item.title);
            TextView textView = helper.getView(R.id.content_tv);
            textView.setText(data.title);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);

            HomeFeedConfig homeFeedConfig = getConfig(item.type);
            if (homeFeedConfig != null) {
                GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.progressImg, R.drawable.imgBgf92);
            }
        }
    }


    /**
     * 录制完成视频
     */
    public void bindFinishVideo(BaseViewHolder helper, HomeFeedsBean item) {
        // Binds a finished video-recording card, using the same face-flip, owner check and comment
        // label as the other finished cards.
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);

        ImageView deleteTv = helper.getView(R.id.delete_tv);
        View reversalRy = helper.getView(R.id.reversal_ry);
        TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
        ImageView normalImg = helper.getView(R.id.normal_img);
        ImageView reversalImg = helper.getView(R.id.reversal_img);
        ImageView headImg = helper.getView(R.id.head_img);
        helper.setText(R.id.content_tv, item.content);
        String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
        helper.setText(R.id.time_tv, timeFormatHomeFeed);
        helper.setText(R.id.reversal_content_tv, item.content);
        helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
        if (item.data instanceof HomeFeedsBean.FeedV10Data) {
            HomeFeedsBean.FeedV10Data data = (HomeFeedsBean.FeedV10Data) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
            GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
        }
        deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);
        if (item.isReversal) {
            if (reversalRy.getVisibility() != View.VISIBLE) {
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            }
        } else {
            reversalRy.setVisibility(View.INVISIBLE);
        }
        helper.getView(R.id.more_img).setOnClickListener(v -> {
            item.isReversal = true;
            FeedAnimHelper.reverse(reversalRy, reversalContentTv);
        });
        helper.getView(R.id.close_tv).setOnClickListener(v -> {
            item.isReversal = false;
            FeedAnimHelper.revert(reversalRy, reversalContentTv);
        });
        addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
    }

    /**
     * 正在进行通话
     */
    public void bindGoingVoip(BaseViewHolder helper, HomeFeedsBean item) {
        // Binds an in-progress call card. The height is set before any payload check, so it
        // applies to every payload type, and title_tv shows item.content rather than item.title.
        helper.addOnClickListener(R.id.head_img);
        RelativeLayout goingVoipLayout = helper.getView(R.id.going_voip_layout);
        ViewGroup.LayoutParams layoutParams = goingVoipLayout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int w = screenWidth - SizeUtils.dp2px(20);
        double scale = 2.81;
        layoutParams.height = (int) (w / scale);
        goingVoipLayout.setLayoutParams(layoutParams);
        ImageView normalImg = helper.getView(R.id.normal_img);
        ImageView headImg = helper.getView(R.id.head_img);
        helper.setText(R.id.title_tv, item.content);
        // Only the avatar depends on the payload type. Rows with another payload keep whatever
        // avatar the recycled view held.
        if (item.data instanceof HomeFeedsBean.FeedV10Data) {
            HomeFeedsBean.FeedV10Data data = (HomeFeedsBean.FeedV10Data) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.progressImg, R.drawable.imgBgf92);
        }

    }

    /**
     * Binds a step-count card. Nothing is bound unless the payload is FeedWatchData, and the
     * avatar comes from that payload's userAvatar.
     */
    public void bindStep(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);
        if (item.data instanceof HomeFeedsBean.FeedWatchData) {
            HomeFeedsBean.FeedWatchData data = (HomeFeedsBean.FeedWatchData) item.data;

            ImageView deleteTv = helper.getView(R.id.delete_tv);
            View reversalRy = helper.getView(R.id.reversal_ry);
            TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
            ImageView normalImg = helper.getView(R.id.normal_img);
            ImageView reversalImg = helper.getView(R.id.reversal_img);
            ImageView headImg = helper.getView(R.id.head_img);
            // Appending an empty string turns the int step count into text. Passing a bare int to
            // setText would be treated as a string resource ID.
            helper.setText(R.id.title_tv, data.step + "");
            // Example: a targetStep of 6000 shows the target line with 6000 between the fixed
            // prefix and suffix.
            helper.setText(R.id.target_steps_tv, "目标 " + data.targetStep + " 步");
            // A null or empty location clears the label, so a recycled row does not keep the
            // previous row's place name.
            helper.setText(R.id.location_tv, !TextUtils.isEmpty(data.location) ? data.location : "");
            String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
            helper.setText(R.id.time_tv, timeFormatHomeFeed);
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
            // The back face shows item.content, while the front shows the step numbers. The double
            // tap therefore passes item.content.
            helper.setText(R.id.reversal_content_tv, item.content);
            helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
            HomeFeedConfig homeFeedConfig = getConfig(item.type);
            if (homeFeedConfig != null) {
                GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
                GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
            }
            deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);

            if (item.isReversal) {
                if (reversalRy.getVisibility() != View.VISIBLE) {
                    FeedAnimHelper.reverse(reversalRy, reversalContentTv);
                }
            } else {
                reversalRy.setVisibility(View.INVISIBLE);
            }
            helper.getView(R.id.more_img).setOnClickListener(v -> {
                item.isReversal = true;
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            });
            helper.getView(R.id.close_tv).setOnClickListener(v -> {
                item.isReversal = false;
                FeedAnimHelper.revert(reversalRy, reversalContentTv);
            });
            addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
        }
    }

    /**
     * Binds a reminder card. add_lv is an extra child-click target, and every view update is
     * inside the FeedMobileAppData check.
     */
    public void bindRemind(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.add_lv, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);
        if (item.data instanceof HomeFeedsBean.FeedMobileAppData) {
            HomeFeedsBean.FeedMobileAppData data = (HomeFeedsBean.FeedMobileAppData) item.data;

            ImageView deleteTv = helper.getView(R.id.delete_tv);
            View reversalRy = helper.getView(R.id.reversal_ry);
            TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
            ImageView normalImg = helper.getView(R.id.normal_img);
            ImageView reversalImg = helper.getView(R.id.reversal_img);
            ImageView headImg = helper.getView(R.id.head_img);
            LinearLayout addLv = helper.getView(R.id.add_lv);
            // The front and back share content and title joined by a newline. For example, content
            // "A" and title "B" show as two lines, A then B.
            helper.setText(R.id.content_tv, item.content + "\n" + item.title);
            helper.setText(R.id.reversal_content_tv, item.content + "\n" + item.title);
            // The add button is hidden on the viewer's own reminder. On someone else's reminder it
            // shows only while confirm is 0, so any other confirm value hides it.
            if (item.isMine()) {
                addLv.setVisibility(View.GONE);
            } else {
                addLv.setVisibility(item.confirm == 0 ? View.VISIBLE : View.GONE);
            }
            String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
            helper.setText(R.id.time_tv, timeFormatHomeFeed);
            helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);

            HomeFeedConfig homeFeedConfig = getConfig(item.type);
            if (homeFeedConfig != null) {
                GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
                GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
            }
            deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);
            if (item.isReversal) {
                if (reversalRy.getVisibility() != View.VISIBLE) {
                    FeedAnimHelper.reverse(reversalRy, reversalContentTv);
                }
            } else {
                reversalRy.setVisibility(View.INVISIBLE);
            }
            helper.getView(R.id.more_img).setOnClickListener(v -> {
                item.isReversal = true;
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            });
            helper.getView(R.id.close_tv).setOnClickListener(v -> {
                item.isReversal = false;
                FeedAnimHelper.revert(reversalRy, reversalContentTv);
            });
            addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
        }
    }


    /**
     * Binds an in-progress doctor card. Types 7 and 10 share one layout, so this sizes the same
     * going_voip_layout view as bindGoingVoip, with the same 2.81 ratio.
     */
    public void bindGoingDoctor(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img);
        ImageView normalImg = helper.getView(R.id.normal_img);
        RelativeLayout goingVoipLayout = helper.getView(R.id.going_voip_layout);
        ViewGroup.LayoutParams layoutParams = goingVoipLayout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int w = screenWidth - SizeUtils.dp2px(20);
        double scale = 2.81;
        layoutParams.height = (int) (w / scale);
        goingVoipLayout.setLayoutParams(layoutParams);
        ImageView headImg = helper.getView(R.id.head_img);
        helper.setText(R.id.title_tv, item.content);
        if (item.data instanceof HomeFeedsBean.FeedV10Data) {
            HomeFeedsBean.FeedV10Data data = (HomeFeedsBean.FeedV10Data) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.progressImg, R.drawable.imgBgf92);
        }

    }


    /**
     * Binds a doctor report card. It has no flip, delete or comment controls, only the avatar and
     * look_report as child-click targets.
     */
    public void bindDoctorReport(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.look_report);

        ImageView normalImg = helper.getView(R.id.normal_img);
        ImageView headImg = helper.getView(R.id.head_img);
        helper.setText(R.id.content_tv, item.content);
        String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
        helper.setText(R.id.time_tv, timeFormatHomeFeed);
        // The avatar is read from FeedWatchData, the same payload type the step card uses.
        if (item.data instanceof HomeFeedsBean.FeedWatchData) {
            HomeFeedsBean.FeedWatchData data = (HomeFeedsBean.FeedWatchData) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
        }


    }

    /**
     * Binds an on-demand music card. The play area play_demand_music_ly is a child-click target,
     * so the owner toggles playback and isCheck, then rebinds this row.
     */
    public void bindDemandMusic(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.play_demand_music_ly, R.id.delete_tv);

        if (item.data instanceof HomeFeedsBean.FeedMobileAppData) {
            HomeFeedsBean.FeedMobileAppData data = (HomeFeedsBean.FeedMobileAppData) item.data;

            ImageView deleteTv = helper.getView(R.id.delete_tv);
            View reversalRy = helper.getView(R.id.reversal_ry);
            TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
            ImageView normalImg = helper.getView(R.id.normal_img);
            ImageView reversalImg = helper.getView(R.id.reversal_img);
            ImageView headImg = helper.getView(R.id.head_img);
            ImageView demandImg = helper.getView(R.id.demand_img);
            LottieAnimationView anim = helper.getView(R.id.lottie_anim);
            ImageView playMusicImg = helper.getView(R.id.play_music_img);
            TextView playMusicTv = helper.getView(R.id.play_music_tv);
            helper.setText(R.id.content_tv, item.content + "\n" + item.title);
            helper.setText(R.id.reversal_content_tv, item.content + "\n" + item.title);
            // A prefix is added only when the card belongs to someone else and confirm is 1.
            // Otherwise the label is just the formatted endTime.
            String timeFormatHomeFeed = (!item.isMine() && item.confirm == 1 ? "已听 " : "") +
                    DateUtils.getTimeFormatHomeFeed(item.endTime);
            helper.setText(R.id.time_tv, timeFormatHomeFeed);
            helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
            // The cover image falls back to the photo placeholder color while loading or when
            // imgUrl fails.
            GlideUtils.setImage(demandImg.getContext(), demandImg, data.imgUrl, R.color.color_photo_placeholder);
            HomeFeedConfig homeFeedConfig = getConfig(item.type);
            if (homeFeedConfig != null) {
                GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
                GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
            }

            // isCheck marks this row as playing. The static play icon is swapped for the looping
            // animation, and the label changes between a stop text and a listen text. Visibility
            // is set here directly, and stopAnimal also hides the view later on the main thread.
            if (item.isCheck) {
                playMusicImg.setVisibility(View.GONE);
                anim.setVisibility(View.VISIBLE);
                startAnimal(anim, "doing.json", null);
                playMusicTv.setText("停止");
            } else {
                playMusicImg.setVisibility(View.VISIBLE);
                anim.setVisibility(View.GONE);
                stopAnimal(anim);
                playMusicTv.setText("去听");
            }
            // Written the other way round from the other cards, but it gives the same result:
            // visible when no user is loaded or the uids match.
            deleteTv.setVisibility(userInfo == null || userInfo.uid == item.uid ? View.VISIBLE : View.GONE);
            if (item.isReversal) {
                if (reversalRy.getVisibility() != View.VISIBLE) {
                    FeedAnimHelper.reverse(reversalRy, reversalContentTv);
                }
            } else {
                reversalRy.setVisibility(View.INVISIBLE);
            }
            helper.getView(R.id.more_img).setOnClickListener(v -> {
                item.isReversal = true;
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            });
            helper.getView(R.id.close_tv).setOnClickListener(v -> {
                item.isReversal = false;
                FeedAnimHelper.revert(reversalRy, reversalContentTv);
            });
            addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
        }
    }


    /**
     * Binds an on-demand video card whose content text carries a highlighted name. Both faces get
     * the same styled text.
     */
    public void bindDemandVideo(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);

        if (item.data instanceof HomeFeedsBean.FeedMobileAppData) {
            HomeFeedsBean.FeedMobileAppData data = (HomeFeedsBean.FeedMobileAppData) item.data;
            ImageView deleteTv = helper.getView(R.id.delete_tv);
            View reversalRy = helper.getView(R.id.reversal_ry);
            TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
            ImageView normalImg = helper.getView(R.id.normal_img);
            ImageView reversalImg = helper.getView(R.id.reversal_img);
            ImageView headImg = helper.getView(R.id.head_img);
            ImageView demandImg = helper.getView(R.id.demand_img);
            TextView contentTv = helper.getView(R.id.content_tv);
            TextView contentReversalTv = helper.getView(R.id.reversal_content_tv);
            String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
            helper.setText(R.id.time_tv, timeFormatHomeFeed);
            // On your own feed the highlighted name is the target's toNick as it appears in the
            // server text, and on others' feeds it is "您 ". toNick gets a trailing space so the
            // highlight span length matches the text's layout.
            String name;
            if (item.isMine()) {
                name = data.toNick + " ";
            } else {
                name = "您 ";
            }
            // Both text views get a link movement method, so any clickable spans in the styled
            // text respond to touches.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentReversalTv.setMovementMethod(LinkMovementMethod.getInstance());
            // 名字部分高亮显示
            SpannableStringUtils spannableStringUtils = SpannableStringUtils.getInstance().setString(item.content)
                    .addForeColorSpan(0, 1, Color.parseColor("#FFFFFF"))
                    .addForeColorSpan(1, name.length() + 1, Color.parseColor("#EB8701"))
                    .addForeColorSpan(name.length() + 1, item.content.length(), Color.parseColor("#FFFFFF"));
            // The builder above colors character 0 white, characters 1 up to name.length()+1
            // orange, and the rest white. With name "您 " (length 2) that is orange over [1,3) and
            // white from 3 to the end. The same spans are then loaded into both faces.
            spannableStringUtils.loadView(contentTv);
            spannableStringUtils.loadView(contentReversalTv);
            helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
            GlideUtils.setImage(demandImg.getContext(), demandImg, data.imgUrl, R.color.color_photo_placeholder);
            HomeFeedConfig homeFeedConfig = getConfig(item.type);
            if (homeFeedConfig != null) {
                GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
                GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
            }
            // Delete shows for the owner or when no user is loaded, the same rule as
            // bindDemandMusic.
            deleteTv.setVisibility(userInfo == null || userInfo.uid == item.uid ? View.VISIBLE : View.GONE);

            if (item.isReversal) {
                if (reversalRy.getVisibility() != View.VISIBLE) {
                    FeedAnimHelper.reverse(reversalRy, reversalContentTv);
                }
            } else {
                reversalRy.setVisibility(View.INVISIBLE);
            }
            helper.getView(R.id.more_img).setOnClickListener(v -> {
                item.isReversal = true;
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            });
            helper.getView(R.id.close_tv).setOnClickListener(v -> {
                item.isReversal = false;
                FeedAnimHelper.revert(reversalRy, reversalContentTv);
            });
            addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
        }
    }


    /**
     * Binds an in-progress room card. add_room is a child-click target, and the card uses the
     * shared 2.81 height ratio.
     */
    public void bindGoingRoom(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.add_room);
        ImageView normalImg = helper.getView(R.id.normal_img);
        RelativeLayout goingRoomLayout = helper.getView(R.id.going_room_layout);
        ViewGroup.LayoutParams layoutParams = goingRoomLayout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int w = screenWidth - SizeUtils.dp2px(20);
        double scale = 2.81;
        layoutParams.height = (int) (w / scale);
        goingRoomLayout.setLayoutParams(layoutParams);
        ImageView headImg = helper.getView(R.id.head_img);
        helper.setText(R.id.title_tv, item.content);
        if (item.data instanceof HomeFeedsBean.FeedV10Data) {
            HomeFeedsBean.FeedV10Data data = (HomeFeedsBean.FeedV10Data) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.progressImg, R.drawable.imgBgf92);
        }
    }


    /**
     * Binds a photo card. The photo grid takes the place of a front image, so only the back image
     * comes from config.
     */
    public void bindImageList(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);
        ImageView deleteTv = helper.getView(R.id.delete_tv);
        RelativeLayout imgLayout = helper.getView(R.id.img_layout);
        View reversalRy = helper.getView(R.id.reversal_ry);
        TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
        PhotosWidget photosWidget = helper.getView(R.id.photos_widget);
        ImageView headImg = helper.getView(R.id.head_img);
        ImageView reversalImg = helper.getView(R.id.reversal_img);
        // Null content becomes an empty string on the back face, so the double tap passes an empty
        // string instead of text left over from another row.
        helper.setText(R.id.reversal_content_tv, TextUtils.isEmpty(item.content) ? "" : item.content);
        helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
        if (item.data instanceof HomeFeedsBean.FeedMobileAppData) {
            HomeFeedsBean.FeedMobileAppData data = (HomeFeedsBean.FeedMobileAppData) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
            String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
            helper.setText(R.id.time_tv, timeFormatHomeFeed);
            if (CollectionUtils.isNotEmpty(data.imgList)) {
                // setImageInfo lays out the photos and returns the height they need. That height
                // is written into the container's layout params so the row grows to fit.
                int height = photosWidget.setImageInfo(data.imgList);
                imgLayout.getLayoutParams().height = height;
                photosWidget.setPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(ViewGroup parent, int position) {
                        // A PhotoBean is built for every image on each click. Each copies the URL
                        // and size into a new ImageBean, and the uid is taken from the payload's
                        // userId.
                        List<ImageBean> imgList = data.imgList;
                        List<PhotoBean> photoBeans = new ArrayList<>();
                        for (int i = 0; i < imgList.size(); i++) {
                            PhotoBean photoBean = new PhotoBean();
                            ImageBean imageBean = new ImageBean();
                            photoBean.uid = data.userId;
                            imageBean.imgUrl = imgList.get(i).imgUrl;
                            imageBean.imgSize = imgList.get(i).imgSize;
                            photoBean.imgVo = imageBean;
                            photoBeans.add(photoBean);
                        }
                        // Opens the gallery at the tapped photo's index, passing the feed id and
                        // false as the last flag.
                        GalleryActivity.actionStart(photosWidget.getContext(), photoBeans, item.id, position, false);
                    }
                });
            }
        }
        // Only backgroundImg is used from the config, because the front of this card is the photo
        // grid.
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
        }
        deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);
        if (item.isReversal) {
            if (reversalRy.getVisibility() != View.VISIBLE) {
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            }
        } else {
            reversalRy.setVisibility(View.INVISIBLE);
        }
        helper.getView(R.id.more_img).setOnClickListener(v -> {
            item.isReversal = true;
            FeedAnimHelper.reverse(reversalRy, reversalContentTv);
        });
        helper.getView(R.id.close_tv).setOnClickListener(v -> {
            item.isReversal = false;
            FeedAnimHelper.revert(reversalRy, reversalContentTv);
        });
        addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
    }

    /**
     * Binds an inline video card. It sets up the player, sizes the frame from the cover
     * dimensions, and wires the shared flip and delete logic.
     */
    public void bindVideo(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.iv_play, R.id.delete_tv);
        ImageView deleteTv = helper.getView(R.id.delete_tv);
        View reversalRy = helper.getView(R.id.reversal_ry);
        TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
        ImageView headImg = helper.getView(R.id.head_img);
        RelativeLayout videoLayout = helper.getView(R.id.video_layout);
        VideoView videoView = helper.getView(R.id.video_view);
        ImageView reversalImg = helper.getView(R.id.reversal_img);
        CheckBox ivPlay = helper.getView(R.id.iv_play);
        helper.setText(R.id.reversal_content_tv, TextUtils.isEmpty(item.content) ? "" : item.content);
        helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
        if (item.data instanceof HomeFeedsBean.FeedMobileAppData) {
            HomeFeedsBean.FeedMobileAppData data = (HomeFeedsBean.FeedMobileAppData) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
            String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
            helper.setText(R.id.time_tv, timeFormatHomeFeed);
            if (data.video != null) {
                // getCoverPrams parses the cover's "width*height" string. A null imgSize throws
                // there.
                ImageSizeBean coverPrams = getCoverPrams(data.video.imgSize);
                ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                // Width is the screen width minus 20 dp, matching the other full-width cards.
                layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
                if (coverPrams != null) {
                    // Height keeps the cover's aspect ratio. For example, a 1080*1920 cover at a
                    // width of 1020 px gives 1920 / 1080 * 1020 = 1813.3, which becomes 1813 px. A
                    // vWidth of 0 makes the float division infinite, and the int cast then yields
                    // the largest int.
                    layoutParams.height = (int) ((float) coverPrams.vHight / coverPrams.vWidth * layoutParams.width);
                } else {
                    // A fallback height of 228 dp is used when the size string is missing a part
                    // or is not numeric.
                    layoutParams.height = SizeUtils.dp2px(228);
                }
                videoLayout.setLayoutParams(layoutParams);
                VideoBaseRes resource = new VideoBaseRes();
                resource.videoUrl = data.video.videoUrl;
                // A resource holding only the video URL is given to the player, which opens full
                // screen according to the window type passed.
                videoView.setUp(resource.videoUrl, VideoView.WindowType.FULLSCREEN, resource);
                // A new control panel is created on every bind. Its video bean and listener
                // therefore always refer to the current row.
                FeedHomeVideoControlPanel videoControlPanel = new FeedHomeVideoControlPanel(mContext);
                videoView.setControlPanel(videoControlPanel);
                videoControlPanel.setVideoBean(data.video);
                // Only the row with isCheck autoplays, and it first posts AudioEvent(false). Other
                // rows release the shared player when no video row is marked playing, so it is not
                // kept bound to a recycled view.
                if (item.isCheck) {
                    EventBus.getDefault().post(new AudioEvent(false));
                    videoView.start();
                    // The play checkbox is unchecked while the row plays and checked otherwise, so
                    // its state is the opposite of isCheck.
                    ivPlay.setChecked(false);
                } else {
                    ivPlay.setChecked(true);
                    if (!hasPlayingVideo()) {
                        MediaPlayerManager.instance().releasePlayerAndView(mContext);
                    }
                }
                videoControlPanel.setOnVideoListener(new FeedHomeVideoControlPanel.OnVideoListener() {
                    @Override
                    public void openFullScreen() {
                        // Releases the shared player and its view first, then opens the gallery at
                        // index 0 with a single PhotoBean carrying the cover as thumbnail and the
                        // video URL.
                        MediaPlayerManager.instance().releasePlayerAndView(mContext);
                        List<PhotoBean> photoBeans = new ArrayList<>();
                        PhotoBean photoBean = new PhotoBean();
                        ImageBean imageBean = new ImageBean();
                        photoBean.uid = data.userId;
                        imageBean.imgUrl = data.video.imgUrl;
                        imageBean.imgSize = data.video.imgSize;
                        photoBean.thumbnail = imageBean;
                        photoBean.videoUrl = data.video.videoUrl;
                        photoBeans.add(photoBean);
                        GalleryActivity.actionStart(mContext, photoBeans, item.id, 0, false);
                    }

                    @Override
                    public void onStopVideo() {
                        // Clears this row's playing flag and rebinds it. The rebind takes the
                        // not-playing branch above, which releases the shared player once no video
                        // row is marked playing.
                        item.isCheck = false;
                        notifyItemChanged(helper.getAdapterPosition());
                    }
                });
            }
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
        }
        deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);
        if (item.isReversal) {
            if (reversalRy.getVisibility() != View.VISIBLE) {
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            }
        } else {
            reversalRy.setVisibility(View.INVISIBLE);
        }
        helper.getView(R.id.more_img).setOnClickListener(v -> {
            item.isReversal = true;
            FeedAnimHelper.reverse(reversalRy, reversalContentTv);
        });
        helper.getView(R.id.close_tv).setOnClickListener(v -> {
            item.isReversal = false;
            FeedAnimHelper.revert(reversalRy, reversalContentTv);
        });
        addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
    }


    /**
     * Binds a plain text feed card with the same front/back, owner and comment handling as
     * bindFinishTv, but the avatar comes from FeedMobileAppData.
     */
    public void bindFeedTxt(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);
        ImageView deleteTv = helper.getView(R.id.delete_tv);
        View reversalRy = helper.getView(R.id.reversal_ry);
        TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
        ImageView normalImg = helper.getView(R.id.normal_img);
        ImageView reversalImg = helper.getView(R.id.reversal_img);
        ImageView headImg = helper.getView(R.id.head_img);
        helper.setText(R.id.content_tv, item.content);
        String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
        helper.setText(R.id.time_tv, timeFormatHomeFeed);
        helper.setText(R.id.reversal_content_tv, item.content);
        helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
        if (item.data instanceof HomeFeedsBean.FeedMobileAppData) {
            HomeFeedsBean.FeedMobileAppData data = (HomeFeedsBean.FeedMobileAppData) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
            GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
        }
        deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);
        if (item.isReversal) {
            if (reversalRy.getVisibility() != View.VISIBLE) {
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            }
        } else {
            reversalRy.setVisibility(View.INVISIBLE);
        }
        helper.getView(R.id.more_img).setOnClickListener(v -> {
            item.isReversal = true;
            FeedAnimHelper.reverse(reversalRy, reversalContentTv);
        });
        helper.getView(R.id.close_tv).setOnClickListener(v -> {
            item.isReversal = false;
            FeedAnimHelper.revert(reversalRy, reversalContentTv);
        });
        addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
    }


    /**
     * Binds an emergency-help card with a static map of the reported position. It has no flip or
     * delete handling.
     */
    public void bindEmergencyHelp(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.emergency_help_layout, R.id.emergency_help_details_img);
        if (item.data instanceof HomeFeedsBean.EmergencyHelpData) {
            HomeFeedsBean.EmergencyHelpData data = (HomeFeedsBean.EmergencyHelpData) item.data;
            // more_img is a child-click target only on this card. On the finished cards it gets a
            // direct listener that flips the card instead.
            helper.addOnClickListener(R.id.more_img);
            ImageView mapImg = helper.getView(R.id.map_img);
            ImageView headImg = helper.getView(R.id.head_img);
            helper.setText(R.id.content_tv, item.content);
            String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
            helper.setText(R.id.time_tv, timeFormatHomeFeed);
            // The map request puts a marker at longitude then latitude, in that order, with zoom
            // 15 and a 507*200 image size.
            String url = "https://restapi.amap.com/v3/staticmap?markers=-1,https://a.amap.com/jsapi_demos/static/demo-center/icons/poi-marker-default.png,0:" +
                    data.longitude + "," + data.latitude +
                    "&zoom=15&size=507*200&key=YOUR_AMAP_KEY";
            // The map loads with the adapter's context, while the avatar loads with its
            // ImageView's context.
            GlideUtils.setImage(this.mContext, mapImg, url, R.drawable.imgBgf92);
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
    }

    /**
     * Binds a service card whose back face has its own text. The service image uses the photo
     * placeholder color.
     */
    public void bindService(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);
        if (item.data instanceof HomeFeedsBean.FeedServiceData) {
            HomeFeedsBean.FeedServiceData data = (HomeFeedsBean.FeedServiceData) item.data;
            ImageView deleteTv = helper.getView(R.id.delete_tv);
            View reversalRy = helper.getView(R.id.reversal_ry);
            TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
            ImageView normalImg = helper.getView(R.id.normal_img);
            ImageView reversalImg = helper.getView(R.id.reversal_img);
            ImageView headImg = helper.getView(R.id.head_img);
            ImageView serviceImg = helper.getView(R.id.service_img);
            helper.setText(R.id.content_tv, item.content + "\n" + item.title);
            // Unlike the other cards, the back face joins reversalContent and reversalTitle
            // instead of repeating the front text. The double tap therefore forwards this
            // back-face text.
            helper.setText(R.id.reversal_content_tv, item.reversalContent + "\n" + item.reversalTitle);
            String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
            helper.setText(R.id.time_tv, timeFormatHomeFeed);
            helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
            GlideUtils.setImage(serviceImg.getContext(), serviceImg, data.serviceImgUrl, R.color.color_photo_placeholder);

            HomeFeedConfig homeFeedConfig = getConfig(item.type);
            if (homeFeedConfig != null) {
                GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
                GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
            }
            deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);
            if (item.isReversal) {
                if (reversalRy.getVisibility() != View.VISIBLE) {
                    FeedAnimHelper.reverse(reversalRy, reversalContentTv);
                }
            } else {
                reversalRy.setVisibility(View.INVISIBLE);
            }
            helper.getView(R.id.more_img).setOnClickListener(v -> {
                item.isReversal = true;
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            });
            helper.getView(R.id.close_tv).setOnClickListener(v -> {
                item.isReversal = false;
                FeedAnimHelper.revert(reversalRy, reversalContentTv);
            });
            addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
        }
    }

    /**
     * Binds the generic in-progress card for type 0. The avatar is read from any BaseHomeFeedData
     * payload.
     */
    public void bindGoingDefault(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img);
        RelativeLayout goingVoipLayout = helper.getView(R.id.going_default_layout);
        ViewGroup.LayoutParams layoutParams = goingVoipLayout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int w = screenWidth - SizeUtils.dp2px(20);
        double scale = 2.81;
        layoutParams.height = (int) (w / scale);
        goingVoipLayout.setLayoutParams(layoutParams);
        ImageView normalImg = helper.getView(R.id.normal_img);
        ImageView headImg = helper.getView(R.id.head_img);
        helper.setText(R.id.title_tv, item.content);
        if (item.data instanceof BaseHomeFeedData) {
            BaseHomeFeedData data = (BaseHomeFeedData) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.progressImg, R.drawable.imgBgf92);
        }
    }


    /**
     * Binds the generic finished card for type 20 with the shared flip, owner and comment
     * handling. The avatar is read from any BaseHomeFeedData payload.
     */
    public void bindDefault(BaseViewHolder helper, HomeFeedsBean item) {
        helper.addOnClickListener(R.id.head_img, R.id.comment_img, R.id.comment_tv, R.id.delete_tv);
        ImageView deleteTv = helper.getView(R.id.delete_tv);
        View reversalRy = helper.getView(R.id.reversal_ry);
        TextView reversalContentTv = helper.getView(R.id.reversal_content_tv);
        ImageView normalImg = helper.getView(R.id.normal_img);
        ImageView reversalImg = helper.getView(R.id.reversal_img);
        ImageView headImg = helper.getView(R.id.head_img);
        helper.setText(R.id.content_tv, item.content);
        helper.setText(R.id.reversal_content_tv, item.content);
        String timeFormatHomeFeed = DateUtils.getTimeFormatHomeFeed(item.endTime);
        helper.setText(R.id.time_tv, timeFormatHomeFeed);
        helper.setText(R.id.comment_tv, item.commentCount > 0 ? item.commentCount + "条评论" : "去评论");
        if (item.data instanceof BaseHomeFeedData) {
            BaseHomeFeedData data = (BaseHomeFeedData) item.data;
            GlideUtils.setImage(headImg.getContext(), headImg, data.userAvatar, R.drawable.imgBgf92);
        }
        HomeFeedConfig homeFeedConfig = getConfig(item.type);
        if (homeFeedConfig != null) {
            GlideUtils.setImage(normalImg.getContext(), normalImg, homeFeedConfig.frontImg, R.drawable.imgBgf92);
            GlideUtils.setImage(reversalImg.getContext(), reversalImg, homeFeedConfig.backgroundImg, R.drawable.imgBgf92);
        }
        deleteTv.setVisibility(userInfo != null && userInfo.uid != item.uid ? View.GONE : View.VISIBLE);
        if (item.isReversal) {
            if (reversalRy.getVisibility() != View.VISIBLE) {
                FeedAnimHelper.reverse(reversalRy, reversalContentTv);
            }
        } else {
            reversalRy.setVisibility(View.INVISIBLE);
        }
        helper.getView(R.id.more_img).setOnClickListener(v -> {
            item.isReversal = true;
            FeedAnimHelper.reverse(reversalRy, reversalContentTv);
        });
        helper.getView(R.id.close_tv).setOnClickListener(v -> {
            item.isReversal = false;
            FeedAnimHelper.revert(reversalRy, reversalContentTv);
        });
        addContentMultiClick(reversalRy, reversalContentTv.getText().toString().trim(), homeFeedConfig != null ? homeFeedConfig.backgroundImg : "");
    }


    /**
     * 获取视频 封面图片的尺寸
     */
    public static ImageSizeBean getCoverPrams(String imgSize) {
        // Splits a "width*height" string such as "1080*1920" into width 1080 and height 1920. A
        // string with no "*" gives a one-element array and the method returns null, as does a
        // non-numeric part; a null imgSize throws before the split.
        String[] split = imgSize.split("\\*");
        // The size object is created before validation but returned only when both parts parse.
        ImageSizeBean size = new ImageSizeBean();
        // Only the first two parts are used. For example, "1080*1920*3" gives width 1080 and
        // height 1920, while "1080*1920x" makes the second parse fail and returns null.
        if (split != null && split.length > 1) {
            try {
                size.vWidth = Integer.parseInt(split[0]);
                size.vHight = Integer.parseInt(split[1]);
                return size;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }


    /**
     * Posts the work to the main thread's handler. Because stopAnimal posts to the same queue, a
     * stop requested after a start runs after it.
     */
    private void startAnimal(LottieAnimationView anim, String json, String assetsFolder) {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // An animation that is already visible and running is left alone. This keeps
                // repeated binds from resetting a loop mid-play.
                if (anim.getVisibility() == View.VISIBLE && anim.isAnimating()) {
                    return;
                }
                anim.setVisibility(View.VISIBLE);
                // Cancels any earlier run before loading the new JSON and assets folder, so the
                // animation starts from its first frame.
                anim.cancelAnimation();
                anim.setAnimation(json);
                anim.setImageAssetsFolder(assetsFolder);
                anim.setRepeatCount(2);
                // The later INFINITE call replaces the repeat count of 2, so the animation loops
                // until stopAnimal cancels it.
                anim.setRepeatCount(LottieDrawable.INFINITE);
                anim.playAnimation();
            }
        });
    }

    /**
     * Scans the whole data list for a row of the inline-video item type whose isCheck is set. It
     * runs on every bind of a non-playing video row, so its cost grows with the list length.
     */
    private boolean hasPlayingVideo() {
        for (HomeFeedsBean feed : getData()) {
            if (feed.getItemType() == HomeFeedsBean.HOME_FEED_TYPE_16 && feed.isCheck) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posted to the main thread like startAnimal, so it cancels and hides the view after any start
     * queued before it.
     */
    private void stopAnimal(LottieAnimationView anim) {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                anim.cancelAnimation();
                anim.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Looks for the first config whose feedType equals the given type. If none matches, it takes
     * the first config with feedType 0. For example, with configs for types 0, 2 and 8, a request
     * for 8 returns the type-8 config and a request for 5 returns the type-0 config. The result is
     * null when the list is null or empty, or when neither is found.
     */
    public HomeFeedConfig getConfig(int feedType) {
        HomeFeedConfig feedBean = null;
        if (CollectionUtils.isNotEmpty(feedConfig)) {
            for (int i = 0; i < feedConfig.size(); i++) {
                if (feedConfig.get(i).feedType == feedType) {
                    feedBean = feedConfig.get(i);
                    break;
                }
            }
            // 没有对应类型的配置时使用 feedType 为 0 的默认配置
            if (feedBean == null) {
                for (int i = 0; i < feedConfig.size(); i++) {
                    if (feedConfig.get(i).feedType == 0) {
                        feedBean = feedConfig.get(i);
                        break;
                    }
                }
            }
        }
        return feedBean;
    }


    /**
     * Refreshes only the weather row. It stores the last known location, then rebinds the first
     * row whose item type equals FeedTypeEvent.CAMERA_WEATHER.type, which rechecks the location
     * permission.
     */
    public void updateWeather() {
        aMapLocation = LocationUtils.getLastKnownLocation();
        List<HomeFeedsBean> data1 = getData();
        if (!CollectionUtils.isEmpty(data1)) {
            for (int i = 0; i < data1.size(); i++) {
                // The loop stops at the first match, so at most one row is refreshed even if
                // several carry that type.
                if (data1.get(i).getItemType() == FeedTypeEvent.CAMERA_WEATHER.type) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 容器添加连击事件
     */
    private void addContentMultiClick(View reversalRy, String content, String imgUrl) {
        // The text and image URL are stored as view tags rather than captured in the listener. The
        // listener therefore reads whatever the latest bind stored on this recycled view.
        reversalRy.setTag(R.id.tag_content, content);
        reversalRy.setTag(R.id.tag_imagebg_url, imgUrl);
        // Triggers after two taps, so a single tap on the back face does nothing here.
        reversalRy.setOnClickListener(new ClickUtils.OnMultiClickListener(2) {
            @Override
            public void onTriggerClick(View v) {
                // Without a registered listener the double tap is ignored. The tags are
                // concatenated with an empty string to get String arguments.
                if (mShowReversalContentListener != null) {
                    mShowReversalContentListener.onShowReversalContent(v.getTag(R.id.tag_content) + "", v.getTag(R.id.tag_imagebg_url) + "");
                }
            }

            // Taps before the trigger count is reached are ignored, because this callback is
            // empty.
            @Override
            public void onBeforeTriggerClick(View v, int triggerCount) {

            }
        });
    }

    /**
     * Receives the back-face text and background URL on a double tap. Null until
     * setShowReversalContentListener is called.
     */
    ShowReversalContentListener mShowReversalContentListener;

    /**
     * Replaces any earlier listener. Rows bound before this call still reach the new one, because
     * the click handler reads this field when the tap happens.
     */
    public void setShowReversalContentListener(ShowReversalContentListener listener) {
        this.mShowReversalContentListener = listener;
    }

    /**
     * Callback for showing a card's back-face content. The owner gets the content text and the
     * background image URL, either of which may be an empty string.
     */
    public interface ShowReversalContentListener {

        /**
         * content is the trimmed back-face text. imgUrl is the config's background image or an
         * empty string when no config matched.
         */
        void onShowReversalContent(String content, String imgUrl);
    }

    /**
     * Set by updateWeather from LocationUtils' last known location before the weather row is
     * rebound.
     */
    AMapLocation aMapLocation;

}
