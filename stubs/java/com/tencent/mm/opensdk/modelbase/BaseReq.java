/*
 * Plain stand-in for the WeChat open SDK's BaseReq (WeChat pay is not rebuilt here).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
