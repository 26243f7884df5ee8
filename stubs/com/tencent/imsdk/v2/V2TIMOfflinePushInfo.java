/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, in one process; written from the app's calls. */
package com.tencent.imsdk.v2;

/** Offline push details of a sent message; there is no offline push in this stand-in, so it carries nothing. */
public class V2TIMOfflinePushInfo {
}
