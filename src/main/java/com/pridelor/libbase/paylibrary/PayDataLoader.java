/*
 * Fetches payment data from the server and stores it through PayPreferences so other screens can
 * read it later. Each public method builds a request from O000000o_2 with an endpoint path,
 * attaches an O0000Oo0 listener, and does its saving inside that listener's success branch, so
 * storage always happens asynchronously after the call returns. loadPayConfig, goPay and
 * loadBanner run one request each, while loadPayFlow chains the same three in order, starting each
 * only from the previous one's success. Callers learn of completion through PayCallback, and
 * submitPayError and loadUserComments are independent one-shot requests.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.EmptyData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;

import qcom.common.QApiResult;
import qcom.common.util.LogUtil;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;

public class PayDataLoader {

    private PayCallback callback;

    /**
     * Passes null, so the config is still saved on success but nobody is notified of success or
     * failure.
     */
    public void loadPayConfig() {
        loadPayConfig((PayCallback) null);
    }

    /**
     * 拉取payConfig
     */
    public void loadPayConfig(PayCallback callback) {
        LogUtil.log("获取payConfig");
        // Every request here chains three 3000L values before attaching the listener; only the
        // endpoint path and the extra key/value pairs differ between calls.
        O000000o_2.O00000o0("app/member/info")
                .O000000o(3000L)
                .O00000Oo(3000L)
                .O00000o0(3000L)
                .O000000o(new O00000Oo_2<QApiResult<PayConfigData>, PayConfigData>(new O0000Oo0() {

                    @Override
                    public void onSuccess(Object payConfigData) {
                        // The listener hands over an Object, so the cast assumes the response type
                        // given in the O00000Oo_2 generics; any other type would throw
                        // ClassCastException here.
                        handlePayConfig((PayConfigData) payConfigData);
                    }

                    @Override
                    public void onError(O0000O0o_2 exception) {
                        LogUtil.log("获取payConfig失败");
                        exception.printStackTrace();
                        // A null callback is allowed on both paths; failure is then only logged.
                        if (callback != null) {
                            callback.onNetFailure();
                        }
                    }

                    public void handlePayConfig(PayConfigData payConfigData) {
                        LogUtil.log("获取payConfig成功");
                        LogUtil.log("payConfigData:" + payConfigData.toString());
                        // Saved before the callback fires, so a listener reading PayPreferences in
                        // onNetSuccess sees the new config.
                        PayPreferences.getInstance().savePayConfig(payConfigData);
                        if (callback != null) {
                            callback.onNetSuccess();
                        }
                    }
                }) {
                });
    }

    public void goPay()
    {
        // Null callback: the order data is still saved, but failures after the last retry go
        // unreported.
        goPay(null);
    }

    /**
     * 获取预下单信息
     */
    public void goPay(PayCallback callback) {

        LogUtil.log("获取payGoPay");

        // A retry budget of 2 means up to three requests in total: the first try plus two retries.
        goPayWithRetry(callback, 2);

    }

    /**
     * 尝试获取预下单信息
     */
    private void goPayWithRetry(PayCallback callback, int retries) {
        O000000o_2.O00000o0("pay/goPay")
                .O000000o(3000L)
                .O00000Oo(3000L)
                .O00000o0(3000L)
                .O00000o("productType", "1")
                .O000000o(new O00000Oo_2<QApiResult<GoPayData>, GoPayData>(new O0000Oo0() {

                    @Override
                    public void onSuccess(Object goPayData) {
                        handleGoPay((GoPayData) goPayData);
                    }

                    @Override
                    public void onError(O0000O0o_2 exception) {
                        LogUtil.log("获取payGoPay失败 : code :" + exception.getCode() + " msg:" + exception.getMessage());
                        exception.printStackTrace();
                        // Retries only while budget remains and the code is neither 601 nor 602,
                        // which end the attempt at once. Example: code 500 with retries 2 retries
                        // with 1, fails again and retries with 0, and a third failure reaches
                        // onNetFailure.
                        if (retries > 0
                                && exception.getCode() != 601
                                && exception.getCode() != 602) {
                            // Each retry builds a fresh request with the same callback, so the
                            // caller gets exactly one final notification, either success or
                            // failure.
                            goPayWithRetry(callback, retries - 1);
                        } else {
                            if (callback != null) {
                                callback.onNetFailure();
                            }
                        }
                    }

                    public void handleGoPay(GoPayData goPayData) {
                        LogUtil.log("获取payGoPay成功");
                        LogUtil.log("goPayData:" + new Gson().toJson(goPayData));
                        // A null goPayData saves nothing, yet onNetSuccess below still runs, so
                        // success does not guarantee fresh order data.
                        if (goPayData != null) {
                            PayPreferences.getInstance().saveGoPay(goPayData);

                            GoPayData.Order preOrder = goPayData.getPreOrder();
                            GoPayData.Order order = goPayData.getOrder();
                            // A real order wins over a pre-order: HAS_PAY becomes "1" with the
                            // order number, a pre-order alone gives "0" with its number, and with
                            // neither both keys keep their previous values.
                            if (order != null) {
                                PayPreferences.getInstance().put("HAS_PAY", "1");
                                PayPreferences.getInstance().put("ORDER_NUM", order.getOrderNum());
                            } else {
                                if (preOrder != null) {
                                    PayPreferences.getInstance().put("HAS_PAY", "0");
                                    PayPreferences.getInstance().put("ORDER_NUM", preOrder.getOrderNum());
                                }
                            }
                            // Product fields are stored only when a product is present; otherwise
                            // the previously saved prices and name remain.
                            if (goPayData.getProduct() != null) {
                                PayPreferences.getInstance().put("ALI_PRICE", goPayData.getProduct().getAliPrice());
                                PayPreferences.getInstance().put("WX_PRICE", goPayData.getProduct().getWxPrice());
                                PayPreferences.getInstance().put("BUY_INFO ", goPayData.getProduct().getBuyInfo());
                                PayPreferences.getInstance().put("KEY_PAY_NAME", goPayData.getProduct().getName());
                            }
                        }
                        if (callback != null) {
                            callback.onNetSuccess();
                        }
                    }
                }) {
                });
    }

    /**
     * 获取Banner
     */
    public void loadBanner() {

        LogUtil.log("获取Banner");

        // There is no callback here; the only result of a successful call is the saved banner.
        O000000o_2.O00000o0("vip/getBannerInfo")
                .O000000o(3000L)
                .O00000Oo(3000L)
                .O00000o0(3000L)
                .O00000o("pos", "banner_04")
                .O000000o(new O00000Oo_2<QApiResult<BannerData>, BannerData>(new O0000Oo0() {
                    @Override
                    public void onSuccess(Object bannerData) {
                        handleBanner((BannerData) bannerData);
                    }

                    @Override
                    public void onError(O0000O0o_2 exception) {
                        LogUtil.log("获取Banner失败");
                        exception.printStackTrace();
                    }

                    public void handleBanner(BannerData bannerData) {
                        LogUtil.log("获取Banner成功");
                        LogUtil.log("bannerData:" + bannerData);
                        if (bannerData != null) {
                            String adLink = bannerData.adLink;
                            String imageUrl = bannerData.imageUrl;
                            // A banner missing either the link or the image is not saved, so any
                            // banner stored earlier stays in place.
                            if (TextUtils.isEmpty(adLink) || TextUtils.isEmpty(imageUrl)) {
                                return;
                            }
                            PayPreferences.getInstance().saveBanner(bannerData);
                        }
                    }
                }) {
                });
    }

    /**
     * 依次拉取payConfig goPay Banner
     */
    public void loadPayFlow(PayCallback callback) {
        // Runs config, then goPay, then banner, each nested in the previous success handler. A
        // failure at any step only logs and stops the chain; the callback gets no failure notice,
        // and nothing here retries.
        LogUtil.log("获取payConfig");
        O000000o_2.O00000o0("app/member/info")
                .O000000o(3000L)
                .O00000Oo(3000L)
                .O00000o0(3000L)
                .O000000o(new O00000Oo_2<QApiResult<PayConfigData>, PayConfigData>(new O0000Oo0() {

                    @Override
                    public void onSuccess(Object payConfigData) {
                        handlePayConfig((PayConfigData) payConfigData);
                    }

                    @Override
                    public void onError(O0000O0o_2 exception) {
                        LogUtil.log("获取payConfig失败");
                        exception.printStackTrace();
                    }

                    public void handlePayConfig(PayConfigData payConfigData) {
                        LogUtil.log("获取payConfig成功");
                        LogUtil.log("payConfigData:" + payConfigData.toString());
                        // The config is stored before the goPay request starts, so it persists
                        // even if the later steps fail.
                        PayPreferences.getInstance().savePayConfig(payConfigData);
                        LogUtil.log("获取payGoPay");
                        O000000o_2.O00000o0("pay/goPay")
                                .O000000o(3000L)
                                .O00000Oo(3000L)
                                .O00000o0(3000L)
                                .O00000o("productType", "1")
                                .O000000o(new O00000Oo_2<QApiResult<GoPayData>, GoPayData>(new O0000Oo0() {

                                    @Override
                                    public void onSuccess(Object goPayData) {
                                        handleGoPay((GoPayData) goPayData);
                                    }

                                    @Override
                                    public void onError(O0000O0o_2 exception) {
                                        LogUtil.log("获取payGoPay失败");
                                        exception.printStackTrace();
                                    }

                                    public void handleGoPay(GoPayData goPayData) {
                                        LogUtil.log("获取payGoPay成功");
                                        LogUtil.log("goPayData:" + new Gson().toJson(goPayData));
                                        if (goPayData != null) {
                                            PayPreferences.getInstance().saveGoPay(goPayData);
                                            GoPayData.Order preOrder = goPayData.getPreOrder();
                                            GoPayData.Order order = goPayData.getOrder();
                                            if (order != null) {
                                                PayPreferences.getInstance().put("HAS_PAY", "1");
                                                PayPreferences.getInstance().put("ORDER_NUM", order.getOrderNum());
                                            } else {
                                                if (preOrder != null) {
                                                    PayPreferences.getInstance().put("HAS_PAY", "0");
                                                    PayPreferences.getInstance().put("ORDER_NUM", preOrder.getOrderNum());
                                                }
                                            }
                                            if (goPayData.getProduct() != null) {
                                                PayPreferences.getInstance().put("ALI_PRICE", goPayData.getProduct().getAliPrice());
                                                PayPreferences.getInstance().put("WX_PRICE", goPayData.getProduct().getWxPrice());
                                                PayPreferences.getInstance().put("BUY_INFO ", goPayData.getProduct().getBuyInfo());
                                                PayPreferences.getInstance().put("KEY_PAY_NAME", goPayData.getProduct().getName());
                                            }
                                            // Fired only for a non-null goPayData and before the
                                            // banner request is sent, so listeners run without
                                            // waiting for the banner.
                                            if (callback != null) {
                                                callback.onNetSuccess();
                                            }
                                        }
                                        // The banner request goes out even when goPayData was
                                        // null.
                                        LogUtil.log("获取Banner");
                                        O000000o_2.O00000o0("vip/getBannerInfo")
                                                .O000000o(3000L)
                                                .O00000Oo(3000L)
                                                .O00000o0(3000L)
                                                .O00000o("pos", "banner_04")
                                                .O000000o(new O00000Oo_2<QApiResult<BannerData>, BannerData>(new O0000Oo0() {
                                                    @Override
                                                    public void onSuccess(Object bannerData) {
                                                        handleBanner((BannerData) bannerData);
                                                    }

                                                    @Override
                                                    public void onError(O0000O0o_2 exception) {
                                                        LogUtil.log("获取Banner失败");
                                                        exception.printStackTrace();
                                                    }

                                                    public void handleBanner(BannerData bannerData) {
                                                        LogUtil.log("获取Banner成功");
                                                        LogUtil.log("bannerData:" + bannerData);
                                                        // Unlike loadBanner, there is no empty link or image
                                                        // check here; every successful banner response is
                                                        // saved.
                                                        PayPreferences.getInstance().saveBanner(bannerData);
                                                    }
                                                }) {
                                                });
                                    }
                                }) {
                                });
                    }
                }) {
                });
    }

    /**
     * 上报支付错误
     */
    public void submitPayError(String errCode, String errMsg) {
        // Example: errCode "6001" and errMsg "cancel" give "支付错误：code:6001;message:cancel".
        String content = "支付错误：code:" + errCode + ";message:" + errMsg;
        // This request starts from O00000o instead of O00000o0, uses 100L values and an extra
        // O000000o(0), and its outcome is only logged, never returned to the caller.
        O000000o_2.O00000o("feedback/save")
                .O00000o0(100L).O000000o(100L).O00000Oo(100L)
                .O000000o(0)
                .O00000o("content", content)
                .O00000o("tel", "100000000")
                .O000000o(new O00000Oo_2<QApiResult<EmptyData>, EmptyData>(new O0000Oo0<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        handleEmpty(emptyData);
                    }

                    @Override
                    public void onError(O0000O0o_2 exception) {
                        LogUtil.log("支付错误反馈失败");
                        exception.printStackTrace();
                    }

                    public void handleEmpty(EmptyData emptyData) {
                        LogUtil.log("支付错误反馈成功");
                    }
                }) {
                });
    }

    /**
     * 加载用户评论
     */
    public void loadUserComments(O0000Oo0<ArrayList<UserCommentsData>> callback) {
        // No values are chained before the listener here, unlike the other requests; the result is
        // simply forwarded to the caller's listener.
        O000000o_2.O00000o0("/vip/userComments")
                .O000000o(new O00000Oo_2<QApiResult<ArrayList<UserCommentsData>>, ArrayList<UserCommentsData>>(new O0000Oo0<ArrayList<UserCommentsData>>() {
                    @Override
                    public void onSuccess(ArrayList<UserCommentsData> commentsData) {
                        handleComments(commentsData);
                    }

                    @Override
                    public void onError(O0000O0o_2 exception) {
                        LogUtil.log("loadUserComments onError : " + exception.getMessage());
                        if (callback != null) {
                            // The caller's listener gets the same exception object before the
                            // stack trace is printed.
                            callback.onError(exception);
                        }
                        exception.printStackTrace();
                    }

                    public void handleComments(ArrayList<UserCommentsData> commentsData) {
                        QLog.log("loadUserComments onSuccess : " + commentsData.toString());
                        if (callback != null) {
                            // A null caller listener is allowed; the comments are then only
                            // logged.
                            callback.onSuccess(commentsData);
                        }
                    }
                }) {
                });
    }

    /**
     * With onNetFailure defaulted to a no-op, onNetSuccess is the only abstract method, so callers
     * can pass a lambda.
     */
    public interface PayCallback {
        void onNetSuccess();

        default void onNetFailure() {

        }
    }


    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
