package com.ixrotec.tencent.tim;

/**
 * Answer of a TIMKit call: the data on success, or the module, code and message of the error.
 */
public interface TIMKitCallBack<T> {

    void onSuccess(T data);

    /**
     * module names the reporting class; ChatManagerKit passes its TAG.
     */
    void onError(String module, int errCode, String errMsg);
}
