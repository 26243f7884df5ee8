/*
 * Declares the contract between a feed screen and its presenter. Presenter calls load the home
 * feed, text and image feeds, feed details and messages, and process photos. They also delete,
 * praise, confirm and publish content, and fetch share links and a step ranking. Outcomes reach
 * the view as a success flag with the matching payload.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.model.bean.ShareMsgBean;
import com.sylera.pension.model.bean.ShareMsgHhBean;
import com.sylera.pension.model.param.HandlePhotoBody;
import com.sylera.pension.model.result.DynamicMsgResult;
import com.sylera.pension.model.result.FeedDetailResult;
import com.sylera.pension.model.result.FeedImgBannerResult;
import com.sylera.pension.model.result.FeedMediaResult;
import com.sylera.pension.model.result.FeedTextResult;
import com.sylera.pension.model.result.HomeFeedResult;
import com.sylera.pension.model.result.StepRankResult;
import com.ixrotec.common.bean.PublishContentParam;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface DynamicContract {
    /**
     * Each method has an empty default body, so a screen overrides only the results it shows.
     */
    interface View extends IView {
        default void getHomeFeedResult(boolean success, HomeFeedResult data) {
        }

        default void getFeedMsgListResult(boolean success, DynamicMsgResult data) {
        }

        default void clearFeedMsgResult(boolean success) {
        }

        default void textFeedListResult(boolean success, FeedTextResult data) {
        }

        default void imgFeedListResult(boolean success, FeedMediaResult data) {
        }

        default void feedDetailResult(boolean success, FeedDetailResult data) {
        }

        /**
         * Returns an ossPath, a photoId and a path besides the outcome and a message; handlePhoto
         * also takes a path.
         */
        default void handlePhotoResult(boolean success, String msg, String ossPath, String photoId, String path) {
        }

        /**
         * The position argument matches the one deleteFeedOperate takes.
         */
        default void deleteFeedOperateResult(boolean success, Integer id, Long opId, int position) {
        }

        /**
         * isTimeLine here pairs with the isTimeline flag of getWeChatShareUrl.
         */
        default void getWeChatShareUrlResult(boolean result, ShareMsgBean httpResult, boolean isTimeLine) {
        }

        default void photoProcessListResult(boolean success, FeedImgBannerResult object) {
        }

        default void photoProcessBannerListResult(boolean success, FeedImgBannerResult object) {
        }

        default void getShareAppDataResult(boolean success, ShareMsgHhBean data, boolean isVip) {
        }

        default void publishContentResult(boolean success, int type, String msg) {
        }

        /**
         * Carries an id, praise type, praise status and path alongside the outcome and message.
         */
        default void feedPraiseResult(boolean success, String msg, int id, int praiseType, int praiseStatus, String path) {
        }

        default void stepRankResult(boolean success, StepRankResult result) {
        }
    }

    /**
     * The feed list calls take a long user id, while feedDetail takes an int feed id.
     */
    interface Presenter extends IPresent<View> {
        void getHomeFeed(long userId);

        void getFeedMsgList();

        void clearFeedMsg();

        void textFeedList(long userId);

        void imgFeedList(long userId);

        void feedDetail(int feedId);

        void handlePhoto(HandlePhotoBody photoBody, String path);

        void deleteFeedOperate(int type, long id, int position);

        void getWeChatShareUrl(String type, boolean isTimeline);

        void photoProcessBannerList();

        void photoProcessList();

        void getShareAppData(boolean showDialog);

        void publishContent(PublishContentParam body, int referId);

        void feedPraise(String start, int praise_number, int i, int type);

        void stepRank();

        void confirmFeed(int id, int isConfirm);

        void deleteContent(int source_id);
    }
}
