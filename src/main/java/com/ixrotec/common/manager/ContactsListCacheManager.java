/*
 * Keeps an in-memory copy of the contact list for lookups by friend id or phone number.
 * getNetDeviceListEo fetches list type 0 on an IO thread, then on the main thread refills both
 * maps before notifying the listener. getFriendRemark and findContactsPhoneNum read those maps
 * without any network access. Until a fetch succeeds, lookups return an empty string or null.
 */
package com.ixrotec.common.manager;

import android.content.Context;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.http.ApiSet;
import com.ixrotec.common.http.ApiUtil;
import com.ixrotec.common.http.BaseResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsListCacheManager {

    private static ContactsListCacheManager mInstance;

    private Context mContext;

    private static String TAG = ContactsListCacheManager.class.getSimpleName();
    // Map<longfriendId,好友信息>
    Map<Long, ContactResult.ContactInfoBean> contactInfoBeanMap = new ConcurrentHashMap<>();
    // Map<电话号，好友信息>
    Map<String, ContactResult.ContactInfoBean> contactPhoneNumMap = new ConcurrentHashMap<>();

    public static ContactsListCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (ContactsListCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new ContactsListCacheManager();
                }
            }
        }
        return mInstance;
    }

    private ContactsListCacheManager() {
        mContext = ApplicationUtils.getApplication();
    }

    /**
     * Requests contact list type 0. The success callback fires only when the code is 0, data is
     * present and the list is non-empty, so an empty list produces neither callback.
     */
    public void getNetDeviceListEo(final ContectsListener contectsListener){
        ApiSet apiInstance = ApiUtil.getApiInstance();
        Observable<BaseResult<ContactResult>> contactList = apiInstance.contactsList(0);
        contactList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty or failed list leaves the maps as they were; request errors
                    // are reported through onContectsError.
                    if (result != null && result.getC() == 0 && result.getD() != null ) {
                        if (!CollectionUtils.isEmpty(result.getD().list)){
                            List<ContactResult.ContactInfoBean> lists = result.getD().list;
                            // 将联系人保存到map中，方便聊天使用
                            contactInfoBeanMap.clear();
                            contactPhoneNumMap.clear();
                            // Entries are inserted in list order, so when two contacts share a
                            // friendId or a mobile, the later one overwrites the earlier one.
                            for (int i = 0; i < lists.size(); i++) {
                                contactInfoBeanMap.put(lists.get(i).friendId,lists.get(i));
                                // A contact with no mobile is kept by friendId only (ConcurrentHashMap
                                // takes no null key).
                                if (lists.get(i).mobile != null) {
                                    contactPhoneNumMap.put(lists.get(i).mobile,lists.get(i));
                                }
                            }
                            if (contectsListener != null){
                                contectsListener.onContectsSuccess(lists);
                            }
                        }
                    }
                },throwable -> {
                    if (contectsListener != null){
                        contectsListener.onContectsError();
                    }
                });

    }
    //获取好友备注
    public  String getFriendRemark(long friendId ){
        if (contactInfoBeanMap == null){
            return "";
        }
        // Returns an empty string for an unknown friendId. For a known one it returns the stored
        // remark, which may itself be null.
        if (!contactInfoBeanMap.containsKey(friendId)){
            return  "";
        }
        ContactResult.ContactInfoBean friendInfo = contactInfoBeanMap.get(friendId);
        if (friendInfo != null){
            return friendInfo.remark;
        }
        return "";
    }

    // 根据电话号检索联系人
    public ContactResult.ContactInfoBean findContactsPhoneNum(String phoneNum){
        if (contactPhoneNumMap == null){
            return null;
        }
        // Lookup is by exact string key, so a number stored with different formatting is not found
        // and null is returned.
        if (!contactPhoneNumMap.containsKey(phoneNum)){
            return null;
        }
        ContactResult.ContactInfoBean friendInfo = contactPhoneNumMap.get(phoneNum);
        if (friendInfo != null){
            return friendInfo;
        }
        return null;
    }

    /**
     * Both callbacks are delivered on the Android main thread, because the subscription observes
     * there.
     */
    public interface ContectsListener{

        void onContectsSuccess(List<ContactResult.ContactInfoBean> lists);

        void onContectsError();


    }


}
