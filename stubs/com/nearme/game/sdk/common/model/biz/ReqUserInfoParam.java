/*
 * Stand-in for the phone maker's game-center SDK (com.nearme.game.sdk.*), a sign-in and billing
 * service that is not available here. It signs in a local player and never takes money.
 */
package com.nearme.game.sdk.common.model.biz;

/** Asks for the signed-in player's info with the token and ssoid of the sign-in. */
public class ReqUserInfoParam {
    final String token;
    final String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }

    public boolean matches(String token, String ssoid) {
        return this.token.equals(token) && this.ssoid.equals(ssoid);
    }
}
