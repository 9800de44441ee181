package com.alipay.sdk.app;

/** For tests: sets what the Alipay stand-in's PayTask answers (package-private there). */
public class AlipayAnswer {

    public static final String UNPAID = PayTask.result;

    public static void set(String result) {
        PayTask.result = result;
    }
}
