/*
 * Stands in for the WeChat OpenSDK response base type (com.tencent.mm.opensdk.modelbase.BaseResp); sign-in
 * is not rebuilt, so it is plain.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
}
