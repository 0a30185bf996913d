/*
 * Stand-in for the phone maker's ads SDK (com.heytap.msp.mobad.api.*), an ad service that is not
 * available here. It serves creatives from a local inventory and draws them in plain views.
 */
package com.heytap.msp.mobad.api;

public class InitParams {
    final boolean debug;

    private InitParams(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(debug);
        }
    }
}
