/*
 * Stands in for the WeChat OpenSDK request base type (com.tencent.mm.opensdk.modelbase.BaseReq); sign-in is
 * not rebuilt, so it is plain.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
