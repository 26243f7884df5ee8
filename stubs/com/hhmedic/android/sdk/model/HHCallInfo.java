/* Stand-in for the HH Medic video-doctor SDK (com.hhmedic.android.sdk): the doctor info a call reports;
   no call is ever made here, so it carries nothing. Written from the app's calls. */
package com.hhmedic.android.sdk.model;

public class HHCallInfo {
}
