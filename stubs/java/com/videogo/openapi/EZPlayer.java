// Stand-in for the EZVIZ SDK's EZPlayer (com.videogo.openapi): a live view that reports its progress to the app's Handler by the SDK's message codes.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

public class EZPlayer {

    // The SDK's realplay message codes, in the order a successful start sends them: four loading
    // steps, then play success (102). A failure would send 103 with the error code in arg1.
    private static final int[] PLAY_STEPS = {100, 125, 126, 127, 102};

    private Handler handler;

    EZPlayer() {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The stand-in camera sends no picture, so there is nothing to draw on the surface. */
    public boolean setSurfaceHold(SurfaceHolder holder) {
        return true;
    }

    public boolean startRealPlay() {
        for (int what : PLAY_STEPS) {
            handler.sendEmptyMessage(what);
        }
        return true;
    }

    /** Steps not yet delivered are dropped. */
    public boolean stopRealPlay() {
        for (int what : PLAY_STEPS) {
            handler.removeMessages(what);
        }
        return true;
    }
}
