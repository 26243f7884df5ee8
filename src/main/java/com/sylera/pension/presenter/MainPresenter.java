/*
 * Implements MainContract.Presenter by turning each call into one request through
 * ApiUtil.getApiInstance(), run on RxJava's io scheduler and observed on the Android main thread.
 * Each response and each error is mapped to a single view callback. Most methods count a response
 * as success only when getC() is 0; addMemorandumInfo and getContactMager only need a non-null
 * result. Every error handler reports failure to the view when getView() is not null. The
 * presenter keeps no fields of its own and reaches the view only through getView() from
 * BasePresent, so the calls are independent and may be made in any order.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.http.ApiUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.ixrotec.common.mvp.BasePresent;

import java.util.concurrent.ConcurrentHashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter extends BasePresent<MainContract.View> implements MainContract.Presenter {

    /**
     * Sends param unchanged. Success means only that a non-null result arrived, whatever its
     * getC() value. The second argument to addMemorandumInfoResult is null on every path.
     */
    @Override
    public void addMemorandumInfo(String param) {
        // subscribeOn(Schedulers.io()) runs the request on RxJava's io pool, and
        // observeOn(AndroidSchedulers.mainThread()) delivers both the result and the error to the
        // lambdas on the main thread, so the view callbacks are made on the UI thread. Every
        // method in this class uses the same pair.
        ApiUtil.getApiInstance().addMemorandumInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (getView() != null) {
                                if (result != null) {
                                    getView().addMemorandumInfoResult(true,null );
                                }else {
                                    getView().addMemorandumInfoResult(false,null );
                                }
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().addMemorandumInfoResult(false,null );
                            }

                        });
    }

    /**
     * Passes the list from getD() to the view on success. A null result produces no callback at
     * all, while any other failure, including an error, reports false with a null list.
     */
    @Override
    public void memorandumInfoListy() {
        ApiUtil.getApiInstance().memorandumInfoListy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (getView() != null && result != null) {
                                // Success needs code 0 and a non-null payload.
                                if (result.getC() == 0 && result.getD() != null) {
                                    getView().memorandumInfoListyResult(result.getD(), true, null);
                                }else {
                                    getView().memorandumInfoListyResult(null, false, null);
                                }
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().memorandumInfoListyResult(null, false, null);
                            }
                        });
    }

    /**
     * position is never sent to the server. It is only handed back unchanged in each
     * delMemorandumResult call, whether the outcome is success, failure or error.
     */
    @Override
    public void delMemorandum(String id,int position) {
        ApiUtil.getApiInstance().deleteMemorandumInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result.getC() == 0) {
                                getView().delMemorandumResult(position, true, null);
                            }else {
                                getView().delMemorandumResult(position, false, null);
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().delMemorandumResult(position, false, null);
                            }
                            e.printStackTrace();
                        });
    }

    /**
     * The view gets getD() and true only when getC() is 0 and getD() is non-null. Any other
     * response, or an error, gives false and null.
     */
    @Override
    public void getInfoCard(String cardId) {
        ApiUtil.getApiInstance().getInfoCard(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result.getC() == 0 && result.getD() != null) {
                                getView().getInfoCardResult(true, result.getD());
                            }else {
                                getView().getInfoCardResult(false, null);
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().getInfoCardResult(false, null);
                            }
                            e.printStackTrace();
                        });
    }

    /**
     * All six values are forwarded unchanged. sex is a boxed Integer, so null can be passed
     * through. The view learns only a boolean, which is true exactly when getC() is 0.
     */
    @Override
    public void updateUserMsg(String nickName, String bootTime,Integer sex ,String contact ,String realName ,String province) {
        ApiUtil.getApiInstance().updateUserMsg(nickName, bootTime, sex, contact, realName, province)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (getView() != null) {
                                if (result.getC() != 0) {
                                    getView().updateUserMsgResult(false);
                                }else {
                                    getView().updateUserMsgResult(true);
                                }
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().updateUserMsgResult(false);
                            }
                            e.printStackTrace();
                        });
    }

    /**
     * 修改信息卡片
     * @param type
     * @param value
     * @param id
     */
    @Override
    public void editInfoCard(int type, String value, String id) {
        // The map always gets id, plus at most one more key chosen by type: 1 remark, 2 roleId, 3
        // sex, 4 birthday, 5 bloodType. Example: type 2 with value "7" sends {id, roleId="7"}. A
        // type outside 1 to 5 sends only id.
        ConcurrentHashMap<String, String> param = new ConcurrentHashMap<>();
        // ConcurrentHashMap throws NullPointerException on a null key or value, and this catch
        // absorbs it. A null id leaves the map empty, and a null value with type 1 to 5 leaves
        // only id. In both cases the request below is still sent.
        try{
            param.put("id", id);
            if (type == 1) {
                param.put("remark", value);
            }else if (type == 2) {
                param.put("roleId", value);
            }else if (type == 3) {
                param.put("sex", value);
            }else if (type == 4) {
                param.put("birthday", value);
            }else if (type == 5) {
                param.put("bloodType", value);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The request goes out even if building the map failed above. The outcome is judged by
        // getC() alone: true exactly when it is 0.
        ApiUtil.getApiInstance().editInfoCard(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (getView() != null) {
                                if (result.getC() != 0) {
                                    getView().editInfoCardResult(false);
                                }else {
                                    getView().editInfoCardResult(true);
                                }
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().editInfoCardResult(false);
                            }
                            e.printStackTrace();
                        });
    }

    /**
     * Success here needs only getC() == 0, and getD() is passed to the view as is, so true may
     * arrive with a null value. Any other code, or an error, gives false and null.
     */
    @Override
    public void checkH5Activity() {
        ApiUtil.getApiInstance().checkH5Activity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (getView() != null) {
                                if (result.getC() != 0) {
                                    getView().checkH5ActivityResult(false, null);
                                }else {
                                    getView().checkH5ActivityResult(true, result.getD());
                                }
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().checkH5ActivityResult(false, null);
                            }
                            e.printStackTrace();
                        });
    }

    /**
     * Follows the same rule as checkH5Activity, against myCouponCount: getC() of 0 passes getD()
     * through, and anything else, or an error, gives false and null.
     */
    @Override
    public void getMyCouponCount() {
        ApiUtil.getApiInstance().myCouponCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (getView() != null) {
                                if (result.getC() != 0) {
                                    getView().getMyCouponCountResult(false, null);
                                }else {
                                    getView().getMyCouponCountResult(true, result.getD());
                                }
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().getMyCouponCountResult(false, null);
                            }
                            e.printStackTrace();
                        });
    }
    
    /**
     * 兑换码兑换
     * @param cdk
     */
    @Override
    public void exchangeCdk(String cdk) {
        // Failure covers a null result or a getC() other than 0. When a result exists, its getM()
        // is forwarded as the message; otherwise null is sent. Success sends a fixed text rather
        // than anything taken from the response.
        ApiUtil.getApiInstance().exchangeCdk(cdk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result == null || result.getC() != 0) {
                                if (getView() != null) {
                                    getView().exchangeCdkResult(false, result == null ? null : result.getM());
                                }
                                // TODO 兑换失败页面
                            }else {
                                // TODO  兑换成功页面
                                if (getView() != null) {
                                    getView().exchangeCdkResult(true, "兑换成功");
                                }
                            }
                        },
                        e -> {
                            // The error path posts the failure, with a fixed network-error
                            // message, through ThreadUtils.runOnUiThread. getView() is checked
                            // inside the posted task, at the moment it runs, not when the error
                            // arrives.
                            ThreadUtils.runOnUiThread(()->{
                                if (getView() != null) {
                                    getView().exchangeCdkResult(false, "兑换出错，请检查网络");
                                }
                            });
                        });
    }

    /**
     * type is passed to contactsList unchanged. Any non-null result counts as success, and its
     * getD() goes to contactsListPending1Result without looking at getC(). A null result triggers
     * no callback. An error reports false and null.
     */
    @Override
    public void getContactMager(int type) {
        ApiUtil.getApiInstance().contactsList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result != null) {
                                if (getView() != null) {
                                    getView().contactsListPending1Result(true, result.getD());
                                }
                            }
                        },
                        e -> {
                            if (getView() != null) {
                                getView().contactsListPending1Result(false, null);
                            }
                        });

    }
}
