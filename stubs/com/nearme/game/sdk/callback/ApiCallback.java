/*
 * Stand-in for the phone maker's game-center SDK (com.nearme.game.sdk.*), a sign-in and billing
 * service that is not available here. It signs in a local player and never takes money.
 */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
