/*
 * Declares the contract between a contacts screen and its presenter. Presenter calls cover contact
 * lists and pending requests, and adding, approving, deleting and renaming contacts. They also
 * cover info cards, sharing, VIP and redeem codes, invitations, publishing content, and listing,
 * binding and switching devices. Outcomes reach the screen through View methods that take a
 * success flag and often a payload, a message or a value from the request.
 */
package com.sylera.pension.presenter;

import android.app.Activity;

import com.sylera.pension.model.bean.DeviceInfoBean;
import com.sylera.pension.model.bean.ShareMsgHhBean;
import com.sylera.pension.model.bean.UserInfoCardBean;
import com.sylera.pension.model.result.HeHuanIntiveBeanResult;
import com.sylera.pension.model.result.MsgOpDataResult;
import com.sylera.pension.model.result.OpDataResult;
import com.sylera.pension.model.result.UserInfoForShareResult;
import com.sylera.pension.model.result.VipCardExchangeDetailResult;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.bean.LoginInfo;
import com.ixrotec.common.bean.PublishContentParam;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.bean.UserResult;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface ContactsContract {
    /**
     * All View methods have empty default bodies, so a screen implements only the results it needs
     * and silently ignores the rest.
     */
    interface View extends IView {
        default void onContactsListResult(boolean success, ContactResult data) {
        }

        default void contactsListPendingResult(boolean success, ContactResult data) {
        }

        /**
         * Receives two contact lists at once, unlike the two single-list callbacks above.
         */
        default void contactsListPending1Result(boolean success, ContactResult data, ContactResult data1) {
        }

        default void onAddContactsResult(boolean success, String data) {
        }

        default void addContactsByMobileResult(boolean success, String data) {
        }

        /**
         * Adds a user id to the add result; addContactsV2 also takes a userId.
         */
        default void addContactsV2Result(boolean success, String data, String userId) {
        }

        default void addContactsNoApprovalResult(boolean success) {

        }

        /**
         * Carries type and contactsId alongside the outcome, names that approvalContacts also
         * takes, with status left out.
         */
        default void onApprovalContactsResult(int type, int contactsId, boolean success, String data) {
        }

        default void onDelContactsResult(boolean success, long contactsId) {
        }

        default void updateRemarkResult(String nickName, int contactId, boolean success) {
        }

        default void getInfoCardResult(boolean success, UserInfoCardBean userInfo, String userId) {
        }

        default void editInfoCardResult(boolean success) {

        }

        default void updateUserMsgResult(boolean success) {

        }

        default void getOpDataResult(boolean success, OpDataResult data) {
        }

        /**
         * Two overloads share this name; a View that overrides only one of them is not notified
         * through the other.
         */
        default void getShareAppDataResult(boolean success, ShareMsgHhBean data) {
        }

        default void getShareAppDataResult(boolean success, ShareMsgHhBean data, boolean isShowDialog) {
        }

        default void getUserByUserCodeResult(boolean success, UserResult result, String msg) {
        }

        default void getVipCardExchangeDetailResult(boolean success, VipCardExchangeDetailResult result) {
        }

        default void acceptVipResult(boolean success) {
        }

        default void exchangeCdkResult(boolean success, String msg) {
        }

        default void addHeHuanIntiveResult(boolean success) {

        }

        default void heHuanIntiveResult(boolean success, int type, HeHuanIntiveBeanResult result, String msg) {
        }

        default void getTestSnResult(boolean success, String data) {
        }

        default void userInfoForShareResult(boolean success, UserInfoForShareResult data) {
        }

        default void getMsgOpDataResult(boolean success, MsgOpDataResult result) {
        }

        default void reportUserChannelResult(boolean success) {
        }

        default void contactsQueryUserResult(boolean success, List<UserInfo> result, String userId) {

        }

        /**
         * deviceListResult, switchDeviceResult, bindDeviceListResult and merageDeviceResult each
         * end with an sn string, matching the sn parameter of switchDevice, bindDeviceList and
         * merageDevice.
         */
        default void deviceListResult(boolean success, List<UserInfo> result, String sn) {
        }

        default void switchDeviceResult(boolean success, LoginInfo data, String sn) {
        }

        /**
         * Parameter order differs from the rest: the contact and an int come first and the success
         * flag comes last.
         */
        default void autoAnswerContactsResult(ContactResult.ContactInfoBean contactsResult, int te, boolean success) {

        }

        default void bindDeviceListResult(boolean success, List<DeviceInfoBean> deviceListBeans, String sn) {
        }

        default void merageDeviceResult(boolean success, String sn) {

        }
    }

    /**
     * Declares only the calls; how each one reports back to a View is decided by the implementing
     * class.
     */
    interface Presenter extends IPresent<ContactsContract.View> {
        void contactsList(int pageIndex);

        void contactsListPending(int pageIndex);

        void contactsListPending1();

        void addContacts(String phone);

        void addContactsByMobile(String mobile);

        void addContactsV2(String mobile, String nickName, String remark, String userId);

        void addContactsNoApproval(String number);

        void approvalContacts(long contactsId, int status, int type);

        void delContacts(long contactsId);

        void updateRemark(long nickName, String remark, int contactId);

        void getInfoCard(String num);

        void editInfoCard(int type, String cardName, String cardMobile);

        void opDataUp(int type);

        void getOpData();

        void merageCheck(Activity activity);

        void getShareAppData();

        void reportUserChannel(String channel, boolean register);

        /**
         * Second overload of getShareAppData, adding a showDialog flag to the no-argument form.
         */
        void getShareAppData(boolean showDialog);

        void getUserByUserCode(String key);

        void vipCardExchangeDetail(String vipCodeCacha);

        void acceptVip(Integer id, String exchangeVipCode);

        void exchangeCdk(String cdkId);

        void addHeHuanUser(int id);

        void heHuanIntive(String userNum);

        void getTestSn();

        void userInfoForShare(String userNum);

        void getMsgOpData(int type);

        void publishContent(PublishContentParam body);

        void contactsQueryUser(int type, String key);

        void deviceList();

        void switchDevice(String sn, String key);

        void autoAnswerContacts(ContactResult.ContactInfoBean contact, int status);

        void bindDeviceList(String sn);

        void merageDevice(String sn);
    }
}
