package com.alipay.sdk.app;

/** For tests only: sets what the Alipay stand-in answers (PayTask.result); returns the answer it replaces. */
public final class Alipay {

    private Alipay() {
    }

    public static String answer(String result) {
        String was = PayTask.result;
        PayTask.result = result;
        return was;
    }
}
