/*
 * Radio-page presenter that adds nothing to BasePresent for FmContract's empty view.
 */
package com.sylera.her.audio.presenter;

import com.ixrotec.common.mvp.BasePresent;

public class FmPresenter extends BasePresent<FmContract.View> implements FmContract.Presenter {
}
