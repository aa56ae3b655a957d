// Stand-in for the WeChat Open SDK: the base of a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
