/*
 * Forwards each contact, card, device, sharing and VIP-code action to the API built by ApiUtil,
 * then routes the answer to one View callback. The inherited request receives the call and a
 * lambda that gets the view, the ok flag, the data and the message. Most lambdas only choose which
 * of these to pass on. Several count as ok only when data is also present. Some pass an argument
 * back so the view can match the answer to its request. contactsListPending1 chains two requests.
 */
package com.sylera.pension.presenter;

import android.app.Activity;

import com.sylera.pension.http.ApiUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.bean.PublishContentParam;
import com.ixrotec.common.bean.TestGetSnBody;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.mvp.BasePresent;

import java.util.HashMap;
import java.util.Map;


/**
 * Presenter of the contact, profile card, device and invitation screens. Every request runs on io
 * and answers on the main thread through the View callback of the same name: ok is true for a
 * result with code 0; a failed request answers ok=false with the error's message.
 */
public class ContactsPresenter extends BasePresent<ContactsContract.View> implements ContactsContract.Presenter {

    public static final String TAG = "ContactsPresenter";


    @Override
    public void contactsList(int type) {
        // Sends the same request as contactsListPending; the two differ only in which callback
        // receives the list.
        request(ApiUtil.getApiInstance().contactsList(type), (v, ok, d, m) -> v.onContactsListResult(ok, d));
    }

    @Override
    public void contactsListPending(int type) {
        request(ApiUtil.getApiInstance().contactsList(type), (v, ok, d, m) -> v.contactsListPendingResult(ok, d));
    }

    /**
     * The friends (type 0), then the requests waiting for the user (type 4); both answer together.
     */
    @Override
    public void contactsListPending1() {
        // The type 0 list is captured by the lambda and handed over together with the type 4
        // answer.
        request(ApiUtil.getApiInstance().contactsList(0), (v, ok, friends, m) -> {
            // On failure the view gets both lists null, and the type 4 request is never sent.
            if (!ok) {
                v.contactsListPending1Result(false, null, null);
                return;
            }
            // Here ok1 alone sets the flag. If type 4 fails, the view still receives the friends
            // from the first answer, with ok1 false.
            request(ApiUtil.getApiInstance().contactsList(4),
                    (v1, ok1, pending, m1) -> v1.contactsListPending1Result(ok1, friends, pending));
        });
    }

    @Override
    public void addContacts(String friendId) {
        // The message is passed on for both outcomes.
        request(ApiUtil.getApiInstance().addContacts(friendId), (v, ok, d, m) -> v.onAddContactsResult(ok, m));
    }

    @Override
    public void addContactsByMobile(String mobile) {
        request(ApiUtil.getApiInstance().addContactsByMobile(mobile), (v, ok, d, m) -> v.addContactsByMobileResult(ok, m));
    }

    @Override
    public void addContactsV2(String mobile, String nickName, String avatar, String userId) {
        // The API takes userId first and mobile last, the reverse of this method's order. The
        // view's second argument is the data on success and the message on failure, so it must be
        // read by ok. userId is passed back.
        request(ApiUtil.getApiInstance().addContactsV2(userId, nickName, avatar, mobile),
                (v, ok, d, m) -> v.addContactsV2Result(ok, ok ? d : m, userId));
    }

    @Override
    public void addContactsNoApproval(String friendId) {
        request(ApiUtil.getApiInstance().addContactsNoApproval(friendId), (v, ok, d, m) -> v.addContactsNoApprovalResult(ok));
    }

    /**
     * status 1 accepts the request, 2 rejects it; the answer carries the row position first.
     */
    @Override
    public void approvalContacts(long id, int status, int position) {
        request(ApiUtil.getApiInstance().approvalContacts(id, status),
                (v, ok, d, m) -> v.onApprovalContactsResult(position, status, ok, m));
    }

    @Override
    public void delContacts(long friendId) {
        // friendId is passed back so the view can tell which contact the answer is for.
        request(ApiUtil.getApiInstance().delContacts(friendId), (v, ok, d, m) -> v.onDelContactsResult(ok, friendId));
    }

    @Override
    public void updateRemark(long friendId, String remark, int position) {
        // The new remark and the row position are passed back with the flag.
        request(ApiUtil.getApiInstance().updateRemark(friendId, remark), (v, ok, d, m) -> v.updateRemarkResult(remark, position, ok));
    }

    /**
     * The third argument of the answer is the server's message, shown when the card is refused.
     */
    @Override
    public void getInfoCard(String friendId) {
        // An answer with code 0 but no card data still reports false.
        request(ApiUtil.getApiInstance().getInfoCard(friendId), (v, ok, d, m) -> v.getInfoCardResult(ok && d != null, d, m));
    }

    /**
     * Changes one field of the card: type 1 remark, 2 role, 3 gender, 4 birthday (ms), 5 blood
     * type; the body is {"id": card id, "type": type, "value": value}.
     */
    @Override
    public void editInfoCard(int type, String value, String cardId) {
        // All values travel as strings. For example, type 3 with value "1" and card "8" gives
        // {"id": "8", "type": "3", "value": "1"}.
        Map<String, String> params = new HashMap<>();
        params.put("id", cardId);
        params.put("type", String.valueOf(type));
        params.put("value", value);
        request(ApiUtil.getApiInstance().editInfoCard(params), (v, ok, d, m) -> v.editInfoCardResult(ok));
    }

    /**
     * A report that the operation was seen; nothing answers it.
     */
    @Override
    public void opDataUp(int operationId) {
        request(ApiUtil.getApiInstance().opDataUp(operationId), (v, ok, d, m) -> QLogUtil.logD(TAG, "opDataUp " + ok));
    }

    @Override
    public void getOpData() {
        // The request carries 1 and the installed app's version code.
        request(ApiUtil.getApiInstance().getOpData(1, AppUtils.getAppVersionCode()), (v, ok, d, m) -> v.getOpDataResult(ok, d));
    }

    @Override
    public void merageCheck(Activity activity) {
        // Only the outcome is logged; the view is not told.
        request(ApiUtil.getApiInstance().merageCheck(), (v, ok, d, m) -> QLogUtil.logD(TAG, "merageCheck " + ok));
    }

    @Override
    public void getShareAppData() {
        request(ApiUtil.getApiInstance().getShareHeHuanData(1, null), (v, ok, d, m) -> v.getShareAppDataResult(ok && d != null, d));
    }

    @Override
    public void reportUserChannel(String channel, boolean register) {
        request(ApiUtil.getApiInstance().reportUserChannel(channel, register ? 1 : 0), (v, ok, d, m) -> v.reportUserChannelResult(ok));
    }

    @Override
    public void getShareAppData(boolean showDialog) {
        // Sends the same request as the overload without arguments and passes showDialog back to
        // the view.
        request(ApiUtil.getApiInstance().getShareHeHuanData(1, null),
                (v, ok, d, m) -> v.getShareAppDataResult(ok && d != null, d, showDialog));
    }

    @Override
    public void getUserByUserCode(String key) {
        request(ApiUtil.getApiInstance().getUserByUserCode(key), (v, ok, d, m) -> v.getUserByUserCodeResult(ok && d != null, d, m));
    }

    @Override
    public void vipCardExchangeDetail(String cdkCode) {
        request(ApiUtil.getApiInstance().getVipCardExchangeDetailData(cdkCode),
                (v, ok, d, m) -> v.getVipCardExchangeDetailResult(ok && d != null, d));
    }

    @Override
    public void acceptVip(Integer id, String exchangeVipCode) {
        // A null id is sent as 0.
        request(ApiUtil.getApiInstance().acceptVip(id == null ? 0 : id, exchangeVipCode), (v, ok, d, m) -> v.acceptVipResult(ok));
    }

    @Override
    public void exchangeCdk(String cdkCode) {
        request(ApiUtil.getApiInstance().exchangeCdk(cdkCode), (v, ok, d, m) -> v.exchangeCdkResult(ok, m));
    }

    @Override
    public void addHeHuanUser(int id) {
        request(ApiUtil.getApiInstance().addHeHuanUser(id), (v, ok, d, m) -> v.addHeHuanIntiveResult(ok));
    }

    @Override
    public void heHuanIntive(String userNum) {
        request(ApiUtil.getApiInstance().requestHeHuanIntiveMessage(userNum),
                (v, ok, d, m) -> v.heHuanIntiveResult(ok && d != null, 1, d, m));
    }

    @Override
    public void getTestSn() {
        // The data reaches the view as a JSON string; null data stays null.
        request(ApiUtil.getApiInstance().getTestSn(new TestGetSnBody()),
                (v, ok, d, m) -> v.getTestSnResult(ok && d != null, d == null ? null : GsonUtils.toJson(d)));
    }

    @Override
    public void userInfoForShare(String userNum) {
        request(ApiUtil.getApiInstance().userInfoForShare(userNum), (v, ok, d, m) -> v.userInfoForShareResult(ok && d != null, d));
    }

    @Override
    public void getMsgOpData(int operationId) {
        request(ApiUtil.getApiInstance().getMsgOpData(operationId), (v, ok, d, m) -> v.getMsgOpDataResult(ok && d != null, d));
    }

    @Override
    public void publishContent(PublishContentParam body) {
        // Only the outcome is logged; no view callback is made.
        request(ApiUtil.getApiInstance().publishContent(body), (v, ok, d, m) -> QLogUtil.logD(TAG, "publishContent " + ok));
    }

    @Override
    public void contactsQueryUser(int type, String mobile) {
        // Only the data's list is passed on, with the searched mobile passed back.
        request(ApiUtil.getApiInstance().contactsQueryUser(type, mobile),
                (v, ok, d, m) -> v.contactsQueryUserResult(ok && d != null, d == null ? null : d.list, mobile));
    }

    @Override
    public void deviceList() {
        // The third callback argument is always null here.
        request(ApiUtil.getApiInstance().deviceList(), (v, ok, d, m) -> v.deviceListResult(ok && d != null, d == null ? null : d.list, null));
    }

    @Override
    public void switchDevice(String uid, String deviceId) {
        // uid is passed back so the view knows which account the switch was for.
        request(ApiUtil.getApiInstance().switchDevice(uid, deviceId), (v, ok, d, m) -> v.switchDeviceResult(ok && d != null, d, uid));
    }

    /**
     * Sets whether the contact's device answers calls by itself; on success the contact carries
     * the new status.
     */
    @Override
    public void autoAnswerContacts(ContactResult.ContactInfoBean contact, int status) {
        // The contact is changed in place, only on success and before the view is told, so the
        // view sees the new noAnswer. On failure the old value stays.
        request(ApiUtil.getApiInstance().setNoAnswer(contact.friendId, status), (v, ok, d, m) -> {
            if (ok) {
                contact.noAnswer = status;
            }
            v.autoAnswerContactsResult(contact, status, ok);
        });
    }

    @Override
    public void bindDeviceList(String mobile) {
        // mobile is passed back with the device list.
        request(ApiUtil.getApiInstance().bindDeviceList(mobile), (v, ok, d, m) -> v.bindDeviceListResult(ok && d != null, d, mobile));
    }

    @Override
    public void merageDevice(String receiveId) {
        // receiveId is passed back so the view can match the answer to its request.
        request(ApiUtil.getApiInstance().merageDevice(receiveId), (v, ok, d, m) -> v.merageDeviceResult(ok, receiveId));
    }
}
