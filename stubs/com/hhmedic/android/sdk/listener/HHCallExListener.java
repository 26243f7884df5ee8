/* Stand-in for the HH Medic video-doctor SDK (com.hhmedic.android.sdk): the call events the app
   handles. Written from the app's calls. */
package com.hhmedic.android.sdk.listener;

import com.hhmedic.android.sdk.model.HHCallInfo;

public interface HHCallExListener {

    void onLoadDoctor(HHCallInfo hhCallInfo);

    void onDoctorAgree();

    void onCallError(String code);

    void onStart(String s);

    void onCalling();

    void onInTheCall();

    void onFinish();

    void onCallSuccess();

    void onFail(int code);

    void onCancel();

    void onLineUpTimeout();

    void onLineUp();
}
