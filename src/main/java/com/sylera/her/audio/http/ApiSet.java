/*
 * Declares the audio backend's HTTP endpoints as a Retrofit interface, grouped into radio,
 * album/content browsing and search. Every method is a GET whose arguments become query-string
 * parameters, and whose result is an rx Observable of a BaseResult wrapping the typed payload. A
 * call runs only when its Observable is subscribed, and each new subscription sends a fresh
 * request. The collect and cancel methods use Void as their payload type, so only the wrapper
 * fields carry information. Paths start with a slash, so Retrofit resolves them from the host root
 * of the base URL rather than appending them to its path.
 */
package com.sylera.her.audio.http;

import com.sylera.her.audio.model.AudioAlbumContentGroupResult;
import com.sylera.her.audio.model.AudioAlbumContentInfoBean;
import com.sylera.her.audio.model.AudioAlbumContentPageResult;
import com.sylera.her.audio.model.AudioAlbumContentResult;
import com.sylera.her.audio.model.AudioAlbumDetailBean;
import com.sylera.her.audio.model.AudioAlbumGroupResult;
import com.sylera.her.audio.model.AudioAlbumGroupTagResult;
import com.sylera.her.audio.model.AudioAlbumGroupTagSearchResult;
import com.sylera.her.audio.model.AudioAlbumListResult;
import com.sylera.her.audio.model.AudioAlbumRecommendResult;
import com.sylera.her.audio.model.AudioAlbumTabResult;
import com.sylera.her.audio.model.AudioHotWordResult;
import com.sylera.her.audio.model.AudioMediaResult;
import com.sylera.her.audio.model.FmCityResult;
import com.sylera.her.audio.model.FmCollectResult;
import com.sylera.her.audio.model.YuntingRadioDetail;
import com.ixrotec.common.http.BaseResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * ApiUtil obtains an instance through retrofit.create. Retrofit drops a query parameter whose
 * argument is null, so a null province, keyword, city or mhz is left out of the URL rather than
 * sent as text. The two getAlbumContentList overloads differ only in parameters: the four-argument
 * one returns a paged result, and the pId one returns a plain result. Java parameter names don't
 * always match query keys. The four-argument getAlbumContentList sends id as sourceId, and the
 * album detail call sends sourceId as albumId. The content detail call takes sourceId, sourceType,
 * typeId in that order, which differs from the album detail call.
 */
public interface ApiSet {

    /**
     * 以下是电台广播相关的
     */

    // 电台列表
    @GET("/cms/music/radioList")
    Observable<BaseResult<AudioAlbumContentGroupResult>> radioList(@Query("province") String province);

    // 电台列表（非分组）
    @GET("/cms/music/yunTingRadioList")
    Observable<BaseResult<AudioAlbumContentResult>> getYunTingRadioList(@Query("province") String province);

    // 收藏的电台列表
    @GET("/cms/music/radioCollectList")
    Observable<BaseResult<FmCollectResult>> radioCollectList();

    // 省市列表
    @GET("/cms/music/radioProvinceList")
    Observable<BaseResult<FmCityResult>> getRadioProvinceList();

    // 收藏电台
    @GET("/cms/music/collectRadio")
    Observable<BaseResult<Void>> collectRadio(@Query("sourceId") String sourceId);

    // 取消收藏电台
    @GET("/cms/music/cancelCollectRadio")
    Observable<BaseResult<Void>> cancelCollectRadio(@Query("sourceId") String sourceId);

    // 查看电台详情
    @GET("/cms/music/radioDetails")
    Observable<BaseResult<YuntingRadioDetail>> getYunTingRadioDetail(@Query("radioId") String radioId);

    //分组内容
    @GET("/cms/music/albumTemplateList")
    Observable<BaseResult<AudioAlbumListResult>> getAlbumInfoList(@Query("groupId") int groupId);

    /**
     * 以下是云听相关的
     */

    // 首页列表
    @GET("/cms/music/musicTemplateList")
    Observable<BaseResult<AudioAlbumListResult>> musicTemplateList(@Query("groupId") int groupId);

    //获取标签组
    @GET("/cms/music/albumGroupList")
    Observable<BaseResult<AudioAlbumGroupResult>> getAlbumGroupList();

    //根据标签组划分的tag标签
    @GET("/cms/music/albumGroupTagList")
    Observable<BaseResult<AudioAlbumGroupTagResult>> getAlbumGroupTagList(@Query("groupId") String groupId);
    //根据tag标签划分类型的内容
    @GET("/cms/music/albumListByTag")
    Observable<BaseResult<AudioAlbumGroupTagSearchResult>> getAlbumListByTag(@Query("outTagId") int outTagId, @Query("typeId") int typeId, @Query("currentPage") int currentPage);

    // 返回父类+子类信息
    @GET("/cms/music/albumListByTagId")
    Observable<BaseResult<AudioAlbumGroupTagSearchResult>> albumListByTagId(@Query("tagId") int tagId, @Query("currentPage") int currentPage, @Query("pageCount") int pageCount);
    //获取每个分类下的专辑列表(兼容电台)
    @GET("/cms/music/albumContentList")
    Observable<BaseResult<AudioAlbumContentPageResult>> getAlbumContentList(@Query("typeId") int typeId, @Query("sourceType") int sourceType,
                                                                            @Query("sourceId") String id, @Query("currentPage") int currentPage);
    //获取云听每个分类下的专辑列表
    @GET("/cms/music/selfAlbumContentList")
    Observable<BaseResult<AudioAlbumContentResult>> getAlbumContentList(@Query("pId") int pId);

    //专辑详情
    @GET("/cms/music/yunTingAlbumDetail")
    Observable<BaseResult<AudioAlbumDetailBean>> getYunTingAlbumDetail(@Query("typeId") int typeId, @Query("sourceType") int sourceType, @Query("albumId") String sourceId);

    //声音的详情
    @GET("/cms/music/contentDetail")
    Observable<BaseResult<AudioAlbumContentInfoBean>> getYunTingContentDetail(@Query("sourceId") String sourceId, @Query("sourceType") int sourceType, @Query("typeId") int typeId);

    /**
     * 以下是搜索相关的
     */

    // 云听热搜词
    @GET("/operation/opData/commendWorlds")
    Observable<BaseResult<AudioHotWordResult>> getAudioHotWord();

    // 云听搜索
    @GET("/cms/music/yunTingAlbumSearch")
    Observable<BaseResult<AudioAlbumGroupTagSearchResult>> yunTingAlbumSearch(@Query("keyword") String keyword, @Query("currentPage") int currentPage, @Query("pageCount") int pageCount);

    // 云听专辑页推荐列表
    @GET("/cms/music/yunTingAlbumRecommend")
    Observable<BaseResult<AudioAlbumRecommendResult>> yunTingAlbumRecommend();

    // 获取专辑页tab
    @GET("/cms/V10/albumSearchTabList")
    Observable<BaseResult<AudioAlbumTabResult>> albumSearchTabList();

    // 推荐专辑
    @GET("/cms/V10/albumListByTypeId")
    Observable<BaseResult<AudioAlbumRecommendResult>> albumListByTypeId(@Query("typeId") int typeId);

    // 收听列表
    @GET("/cms/V10/listenList")
    Observable<BaseResult<AudioMediaResult>> listenList(@Query("pId") String pId);

    // 智能搜索
    @GET("/cms/music/musicSearchForApp")
    Observable<BaseResult<AudioAlbumContentResult>> yuntingSearch(@Query("type") int type, @Query("keyword") String keyword, @Query("city") String city, @Query("mhz") String mhz);
}
