/*
 * Stand-in for the WeChat SDK BaseReq: a request sent to WeChat (or, from WeChat, to the app).
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
