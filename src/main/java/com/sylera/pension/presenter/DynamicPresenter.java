/*
 * Runs the feed, photo-processing, sharing, message and ranking requests through ApiUtil,
 * subscribing on the io scheduler and observing on the Android main thread, so every View callback
 * and EventBus post below happens on the main thread. Each success handler first checks getView()
 * and drops the response when it is null. Most methods then call one matching View callback with a
 * success flag and a payload, which is null on failure. A response succeeds only when it is
 * non-null and getC() is 0, and the list endpoints also require a non-empty getD().list.
 * deleteContent, confirmFeed and feedPraise instead broadcast a FeedListUpdateEvent on the default
 * EventBus. The class declares no fields of its own, so two calls of the same method can both be
 * in flight and both reach the view.
 */
package com.sylera.pension.presenter;

import android.annotation.SuppressLint;

import com.sylera.pension.event.FeedListUpdateEvent;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.param.HandlePhotoBody;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrotec.common.bean.PublishContentParam;
import com.ixrotec.common.mvp.BasePresent;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * getView() comes from BasePresent and can be null when a response arrives, which is why every
 * handler tests it before use.
 */
public class DynamicPresenter extends BasePresent<DynamicContract.View> implements DynamicContract.Presenter {

    /**
     * The Subscription returned by subscribe is not stored, which is what this lint suppression
     * covers; the other annotated methods follow the same pattern.
     */
    @SuppressLint("CheckResult")
    @Override
    public void imgFeedList(long lastId) {
        // lastId is passed through unchanged together with a fixed 40; the caller decides which
        // lastId to send for the next batch.
        ApiUtil.getApiInstance().feedTimelineImgList(lastId, 40)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        // Four cases share this branch: a null response, a non-zero code, a null
                        // body or an empty list. For example, code 0 with an empty list still
                        // gives imgFeedListResult(false, null), so the view cannot tell an empty
                        // batch from a failed request.
                        if (result == null
                        || result.getC() != 0
                                || result.getD() == null
                                || CollectionUtils.isEmpty(result.getD().list)) {
                            getView().imgFeedListResult(false, null);
                        } else {
                            getView().imgFeedListResult(true, result.getD());
                        }
                    }
                }, e -> {
                    // Any error signalled by the request stream ends here and produces the same
                    // false and null call as a bad response.
                    if (getView() != null) {
                        getView().imgFeedListResult(false, null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void textFeedList(long lastId) {
        // Same flow as imgFeedList, but against feedTimelineList and reported through
        // textFeedListResult.
        ApiUtil.getApiInstance().feedTimelineList(lastId, 40)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null
                                || result.getC() != 0
                                || result.getD() == null
                                || CollectionUtils.isEmpty(result.getD().list)) {
                            getView().textFeedListResult(false, null);
                        } else {
                            getView().textFeedListResult(true, result.getD());
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().textFeedListResult(false, null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getHomeFeed(long lastId) {
        // Same flow as imgFeedList, against getHomeFeedList with the caller's lastId and a fixed
        // 40.
        ApiUtil.getApiInstance().getHomeFeedList(lastId, 40)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null
                                || result.getC() != 0
                                || result.getD() == null
                                || CollectionUtils.isEmpty(result.getD().list)) {
                            getView().getHomeFeedResult(false, null);
                        } else {
                            getView().getHomeFeedResult(true, result.getD());
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().getHomeFeedResult(false, null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void publishContent(PublishContentParam param, int position) {
        // position is not sent to the server; it is only echoed back in each callback so the view
        // can find the item being published, and the third argument is null in every branch.
        ApiUtil.getApiInstance().publishContent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        // Only the code is checked here; the response body is never read.
                        if (result == null || result.getC() != 0) {
                            getView().publishContentResult(false, position,null);
                        } else {
                            getView().publishContentResult(true, position,null);
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().publishContentResult(false, position,null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteContent(int contentId) {
        // The view is never called. A successful delete is broadcast as a FeedListUpdateEvent with
        // updateType 5 and the content id, and an error or a non-zero code produces no callback
        // and no event.
        ApiUtil.getApiInstance().deleteContent(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The event is posted only while getView() is non-null, so a success that
                    // returns after the view is gone posts nothing.
                    if (getView() != null) {
                        if (result != null && result.getC() == 0) {
                            FeedListUpdateEvent event = new FeedListUpdateEvent();
                            event.updateType = 5;
                            event.feedId = contentId;
                            EventBus.getDefault().post(event);
                        }
                    }
                }, e -> {
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteFeedOperate(int position, long feedId, int operateType) {
        // Only feedId goes to the server; position, feedId and operateType are echoed in every
        // callback so the view can act on the right row.
        ApiUtil.getApiInstance().deleteFeedOperate(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null || result.getC() != 0) {
                            getView().deleteFeedOperateResult(false, position, feedId, operateType);
                        } else {
                            getView().deleteFeedOperateResult(true, position, feedId, operateType);
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().deleteFeedOperateResult(false, position, feedId, operateType);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void feedDetail(int feedId) {
        // Success needs only code 0, and result.getD() is passed on as it is, so the view can
        // receive true together with a null detail.
        ApiUtil.getApiInstance().feedDetail(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null || result.getC() != 0) {
                            getView().feedDetailResult(false, null);
                        } else {
                            getView().feedDetailResult(true, result.getD());
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().feedDetailResult(false, null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void confirmFeed(int feedId,int operateType) {
        // Success is broadcast as a FeedListUpdateEvent with updateType 4 and feedId rather than
        // reported to the view, and errors produce nothing.
        ApiUtil.getApiInstance().confirmFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result != null && result.getC() == 0) {
                            FeedListUpdateEvent event = new FeedListUpdateEvent();
                            event.updateType = 4;
                            event.feedId = feedId;
                            EventBus.getDefault().post(event);
                        }
                    }
                }, e -> {
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void feedPraise(String feedId, int feedType, int status, int position) {
        // feedType and status are turned into strings for the request, while feedId is sent as the
        // string it already is.
        ApiUtil.getApiInstance().feedPraise(feedId, String.valueOf(feedType), String.valueOf(status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        // On failure only a toast is shown, and the view never receives a false
                        // result.
                        if (result == null || result.getC() != 0) {
                            // The toast uses the server message when it is non-empty and otherwise
                            // a fixed fallback text.
                            ToastUtils.showShort(result == null || StringUtils.isEmpty(result.getM()) ? "网络错误，请重试" : result.getM());
                        } else {
                            // The event carries feedId as an int, so feedId must be a decimal
                            // integer string such as "123" for Integer.parseInt to succeed;
                            // feedType goes into event.type.
                            FeedListUpdateEvent event = new FeedListUpdateEvent();
                            event.updateType = 1;
                            event.feedId = Integer.parseInt(feedId);
                            event.type = feedType;
                            EventBus.getDefault().post(event);
                            // The view is told only after the event is posted, and the last
                            // argument is null.
                            getView().feedPraiseResult(true, feedId, feedType, status, position,null);
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        // For a stream error, the exception message is shown instead, with the
                        // same fixed fallback when that message is empty.
                        ToastUtils.showShort(StringUtils.isEmpty(e.getMessage()) ? "网络错误，请重试" : e.getMessage());
                    }
                });
    }

    @Override
    public void photoProcessBannerList() {
        // Success needs only code 0, and getD() is handed over without the null or emptiness
        // checks that the list endpoints apply.
        ApiUtil.getApiInstance().photoProcessBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null || result.getC() != 0) {
                            getView().photoProcessBannerListResult(false, null);
                        } else {
                            getView().photoProcessBannerListResult(true, result.getD());
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().photoProcessBannerListResult(false, null);
                    }
                });
    }

    @Override
    public void photoProcessList() {
        // Same rule as photoProcessBannerList: code 0 alone means success, and the body goes to
        // the view unchecked.
        ApiUtil.getApiInstance().photoProcessList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null || result.getC() != 0) {
                            getView().photoProcessListResult(false, null);
                        } else {
                            getView().photoProcessListResult(true, result.getD());
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().photoProcessListResult(false, null);
                    }
                });
    }

    @Override
    public void handlePhoto(HandlePhotoBody body, String keyId) {
        // body.id, converted with String.valueOf, and keyId are echoed in all three outcomes so
        // the view can match each result to the request it came from.
        ApiUtil.getApiInstance().handlePhoto(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        // The server message, when there is a result, is passed on as the error
                        // text.
                        if (result == null || result.getC() != 0) {
                            getView().handlePhotoResult(false, result == null ? "处理失败，请稍后" : result.getM(), null,
                                    String.valueOf(body.id), keyId);
                        } else {
                            // On success the message is an empty string and the processed data is
                            // result.getD().
                            getView().handlePhotoResult(true, "", result.getD(),
                                    String.valueOf(body.id), keyId);
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        // A stream error reuses the fixed failure text that a null response gets.
                        getView().handlePhotoResult(false, "处理失败，请稍后", null,
                                String.valueOf(body.id), keyId);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getWeChatShareUrl(String url, boolean isWeChatCircle) {
        // Only url is sent; isWeChatCircle is carried unchanged into every callback.
        ApiUtil.getApiInstance().getWeChatShareUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A response arriving after detach is dropped.
                    if (getView() == null) {
                        return;
                    }
                    // Unlike getShareAppData, success here also requires a non-null body.
                    if (result != null && result.getC() == 0
                            && result.getD() != null) {
                        getView().getWeChatShareUrlResult(true, result.getD(), isWeChatCircle);
                    } else {
                        getView().getWeChatShareUrlResult(false, null, isWeChatCircle);
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().getWeChatShareUrlResult(false, null, isWeChatCircle);
                    }
                    // The stack trace is printed after the view is notified, whether or not a view
                    // is present.
                    e.printStackTrace();
                });
    }

    /**
     * isWeChatCircle is only echoed to the callback, as in getWeChatShareUrl.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getShareAppData(boolean isWeChatCircle) {
        // Requests share data with the fixed arguments 1 and null. A null result counts as a
        // failure.
        ApiUtil.getApiInstance().getShareHeHuanData(1, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null || result.getC() != 0) {
                            getView().getShareAppDataResult(false,null, isWeChatCircle);
                        } else {
                            getView().getShareAppDataResult(true, result.getD(), isWeChatCircle);
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().getShareAppDataResult(false, null, isWeChatCircle);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getFeedMsgList() {
        // This follows the list rule, so an empty message list reports false with null, just like
        // a failed request.
        ApiUtil.getApiInstance().feedMsgList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null
                                || result.getC() != 0
                                || result.getD() == null
                                || CollectionUtils.isEmpty(result.getD().list)) {
                            getView().getFeedMsgListResult(false, null);
                        } else {
                            getView().getFeedMsgListResult(true, result.getD());
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().getFeedMsgListResult(false, null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void clearFeedMsg() {
        // Reports only a boolean; the response body is ignored.
        ApiUtil.getApiInstance().clearFeedMsgList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null || result.getC() != 0) {
                            getView().clearFeedMsgResult(false);
                        } else {
                            getView().clearFeedMsgResult(true);
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().clearFeedMsgResult(false);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void stepRank() {
        // Passes the fixed argument 1; ExercisePresenter.stepRank calls the same endpoint with 2
        // and applies the same non-empty list rule.
        ApiUtil.getApiInstance().stepRank(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null
                                || result.getC() != 0
                                || result.getD() == null
                                || CollectionUtils.isEmpty(result.getD().list)) {
                            getView().stepRankResult(false, null);
                        } else {
                            getView().stepRankResult(true, result.getD());
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().stepRankResult(false, null);
                    }
                });
    }
}
