/*
 * Plain stand-in for the WeChat SDK's BaseReq (the base of every request sent to WeChat).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
