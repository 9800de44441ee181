// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no Alipay here, so every payment ends as cancelled by the user.
// A test may make it pay by setting PayTask.result from a test class in package com.alipay.sdk.app, e.g. to
// "resultStatus={9000};memo={};result={...}"; the app itself cannot change it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static String result = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Runs the payment (blocking, so callers use a worker thread) and returns Alipay's result string. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return result;
    }
}
