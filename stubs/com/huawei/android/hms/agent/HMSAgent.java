// Stand-in for Huawei's HMS Agent (HMSAgent), written for this project: there is no HMS service here, so
// connecting and asking for the push token answer at once with result 0 (request accepted); no token
// arrives.
package com.huawei.android.hms.agent;

import android.app.Activity;

public final class HMSAgent {
    private HMSAgent() {
    }

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(0);
    }

    public static final class Push {
        private Push() {
        }

        public interface GetTokenHandler {
            void onResult(int rst);
        }

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(0);
        }
    }
}
