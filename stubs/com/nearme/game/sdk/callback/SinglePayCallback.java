/*
 * Stand-in for the phone maker's game-center SDK (com.nearme.game.sdk.*), a sign-in and billing
 * service that is not available here. It signs in a local player and never takes money.
 */
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback extends ApiCallback {
    void onCallCarrierPay(PayInfo payInfo, boolean bySelfSms);
}
