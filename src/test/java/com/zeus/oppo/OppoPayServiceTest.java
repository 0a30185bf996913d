/*
 * Tests the OPPO pay service against a replaceable GameCenterSDK: the billing call it picks for
 * online and offline games, the price it sends, how SDK answers become success, cancel or failure
 * code 12003, and that each pending order keeps its own listener. The game type and app secret are
 * set as system properties before OppoUserService.init, which must run before pay; the last test
 * inits again after switching offlineGame. Outcomes are read from calls and the
 * ChannelPayAnalytics log.
 */
package com.zeus.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.zeus.Calls;
import com.zeus.HostTestBase;
import com.zeus.pay.impl.ifc.entity.PayParams;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OppoPayServiceTest extends HostTestBase {
    private final OppoPayService service = new OppoPayService();

    /** Billing of the tests' own: answers every order with a set code, 0 meaning paid, -1 holding it. */
    private static class TestBilling extends GameCenterSDK {
        /**
         * Answer code: 0 succeeds at once, a positive value fails with that code, and a negative
         * one answers nothing so the test can answer later through held.
         */
        final int code;
        /**
         * Name of the last billing call and its order, for the tests' checks.
         */
        String method;
        PayInfo order;
        /**
         * Every callback received in call order, including ones already answered.
         */
        final List<ApiCallback> held = new ArrayList<>();

        TestBilling(int code) {
            this.code = code;
        }

        @Override
        public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
            answer("doPay", payInfo, callback);
        }

        @Override
        public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
            answer("doSinglePay", payInfo, callback);
        }

        /**
         * Both pay methods end here; the single-pay callback is handled as an ApiCallback.
         */
        private void answer(String method, PayInfo payInfo, ApiCallback callback) {
            this.method = method;
            order = payInfo;
            held.add(callback);
            if (code == 0) {
                callback.onSuccess("paid");
            } else if (code > 0) {
                callback.onFailure("declined", code);
            }
        }
    }

    /**
     * Sets the offline-game flag and app secret as zeus parameters, then inits the user service
     * that the pay service relies on.
     */
    private void init(boolean offline) {
        System.setProperty("zeus.offlineGame", String.valueOf(offline));
        System.setProperty("zeus.param.Oppo_AppSecret", "secret");
        new OppoUserService().init(activity);
    }

    /**
     * Order of price 600 with merchant id o1 and Zeus id z1; the pay result is checked to carry
     * these values back.
     */
    private static com.zeus.pay.impl.ifc.entity.PayInfo order() {
        PayParams params = new PayParams();
        params.setOrderId("o1");
        params.setProductId("gem");
        params.setProductName("Gems");
        params.setProductDesc("60 gems");
        params.setPrice(600);
        params.setDeveloperPayload("p1");
        com.zeus.pay.impl.ifc.entity.PayInfo info = new com.zeus.pay.impl.ifc.entity.PayInfo();
        info.setZeusOrderId("z1");
        info.setPayParams(params);
        return info;
    }

    /**
     * Without init the service fails at once with "no init oppo sdk". After an offline init with
     * the default GameCenterSDK, the failure text is the SDK's answer as JSON with code 1010.
     */
    @Test
    public void unpaidOrderFailsWith12003CarryingTheSdkAnswer() {
        service.pay(order(), calls);
        assertEquals(Collections.singletonList("onPayFailed:12003:no init oppo sdk"), calls.list);

        init(true);
        service.pay(order(), calls);
        assertEquals("onPayFailed:12003:{\"code\":1010,\"msg\":\"billing is not available in this stand-in\"}",
                calls.list.get(1));
        assertTrue(logs("ChannelPayAnalytics").get(0).startsWith("event=channel_pay_failed"));
    }

    /**
     * Online games use doPay at the full price of 600, and the pay result carries the order's ids,
     * product and payload.
     */
    @Test
    public void paidOnlineOrderGivesThePayResultAtTheProductPrice() throws Exception {
        TestBilling billing = new TestBilling(0);
        useGameCenter(billing);
        init(false);
        service.pay(order(), calls);

        assertEquals("doPay", billing.method);
        assertEquals(600, billing.order.getPrice());
        assertEquals("o1", calls.payResult.getOrderId());
        assertEquals("z1", calls.payResult.getZeusOrderId());
        assertEquals("gem", calls.payResult.getProductId());
        assertEquals("Gems", calls.payResult.getProductName());
        assertEquals("p1", calls.payResult.getDeveloperPayload());
        assertTrue(logs("ChannelPayAnalytics").get(0).startsWith("event=channel_pay_success"));
    }

    /**
     * Offline games use doSinglePay; with testEnv true the price sent is 1 instead of 600, and SDK
     * code 1004 is taken as a cancel.
     */
    @Test
    public void offlineCode1004IsACancelAtPrice1InTheTestEnvironment() throws Exception {
        TestBilling billing = new TestBilling(1004);
        useGameCenter(billing);
        System.setProperty("zeus.testEnv", "true");
        init(true);
        service.pay(order(), calls);

        assertEquals("doSinglePay", billing.method);
        assertEquals(1, billing.order.getPrice());
        assertEquals(Collections.singletonList("onPayCancel"), calls.list);
        assertTrue(logs("ChannelPayAnalytics").get(0).startsWith("event=channel_pay_cancel"));
    }

    /**
     * Code -1 holds both callbacks; answering the first as paid and the second with 1004 shows
     * that each reaches the listener of its own order rather than a shared latest one.
     */
    @Test
    public void twoPendingPaymentsEachAnswerTheirOwnListener() throws Exception {
        TestBilling billing = new TestBilling(-1);
        useGameCenter(billing);
        init(false);
        Calls second = new Calls();
        service.pay(order(), calls);
        service.pay(order(), second);

        billing.held.get(0).onSuccess("paid");
        billing.held.get(1).onFailure("declined", 1004);
        assertEquals(Collections.singletonList("onPaySuccess"), calls.list);
        assertEquals(Collections.singletonList("onPayCancel"), second.list);
    }

    /**
     * An online SDK failure 1005 becomes 12003 with the SDK's code and message as JSON; offline,
     * after init again with offlineGame true, a success answers onPaySuccess.
     */
    @Test
    public void onlineFailureIs12003AndOfflineSuccessIsPaid() throws Exception {
        useGameCenter(new TestBilling(1005));
        init(false);
        service.pay(order(), calls);
        assertEquals("onPayFailed:12003:{\"code\":1005,\"msg\":\"declined\"}", calls.list.get(0));

        useGameCenter(new TestBilling(0));
        System.setProperty("zeus.offlineGame", "true");
        new OppoUserService().init(activity);
        service.pay(order(), calls);
        assertEquals("onPaySuccess", calls.list.get(1));
    }
}
