/*
 * Declares what the profile screens and their presenter say to each other. The Presenter side
 * starts requests, and the View side receives their outcomes, mostly as a success flag plus the
 * parsed result or the raw server object. Because View extends IView and Presenter extends
 * IPresent of this View, a presenter is bound to views of this type.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.model.bean.UserInfoCardBean;
import com.sylera.pension.model.result.CheckH5ActivityResult;
import com.sylera.pension.model.result.MyCouponCountResult;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

/**
 * Contract between the My tab and own-profile screens and MainPresenter. Every callback has an
 * empty default, so views only override what they need.
 */
public interface MainContract {
    interface View extends IView {
        default void addMemorandumInfoResult(boolean success, Object result) {
        }

        /**
         * list is the memo list as the server sends it (a JSON string).
         */
        default void memorandumInfoListyResult(String list, boolean success, Object result) {
        }

        /**
         * Carries an int list position alongside the outcome, the same kind of position that
         * delMemorandum takes together with the memo's String id.
         */
        default void delMemorandumResult(int position, boolean success, Object result) {
        }

        default void getInfoCardResult(boolean success, UserInfoCardBean bean) {
        }

        default void updateUserMsgResult(boolean success) {
        }

        default void editInfoCardResult(boolean success) {
        }

        default void checkH5ActivityResult(boolean success, CheckH5ActivityResult result) {
        }

        default void getMyCouponCountResult(boolean success, MyCouponCountResult result) {
        }

        default void exchangeCdkResult(boolean success, String msg) {
        }

        default void contactsListPending1Result(boolean success, ContactResult result) {
        }
    }

    interface Presenter extends IPresent<View> {
        void addMemorandumInfo(String param);

        void memorandumInfoListy();

        void delMemorandum(String id, int position);

        void getInfoCard(String cardId);

        /**
         * sex is the only boxed number here and may be passed as null.
         */
        void updateUserMsg(String nickName, String bootTime, Integer sex, String contact, String realName, String province);

        void editInfoCard(int type, String value, String id);

        void checkH5Activity();

        void getMyCouponCount();

        void exchangeCdk(String cdk);

        void getContactMager(int type);
    }
}
