package com.core.cpu.device.wxapi;

import com.pridelor.libbase.login.sso.view.BaseWXEntryActivity;

/**
 * 微信回调入口：微信要求该Activity的包名和类名固定，不能进行混淆
 */
public class WXEntryActivity extends BaseWXEntryActivity {


}
