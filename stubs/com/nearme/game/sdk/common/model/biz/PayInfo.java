/*
 * Stand-in for the phone maker's game-center SDK (com.nearme.game.sdk.*), a sign-in and billing
 * service that is not available here. It signs in a local player and never takes money.
 */
package com.nearme.game.sdk.common.model.biz;

/** One order sent to the game center's billing. The price is in fen. */
public class PayInfo {
    private final String orderId;
    private final String attach;
    private final int price;
    private String productName;
    private String productDesc;
    private String callbackUrl;

    public PayInfo(String orderId, String attach, int price) {
        this.orderId = orderId;
        this.attach = attach;
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public int getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "PayInfo{orderId=" + orderId + ", attach=" + attach + ", price=" + price + ", productName="
                + productName + ", productDesc=" + productDesc + ", callbackUrl=" + callbackUrl + "}";
    }
}
