/*
 * Plays a live camera stream for a limited time. onCreate reads the serial and the duration from
 * the intent, registers a screen-off receiver, builds a countdown timer and requests an access
 * token. When the token arrives, it is handed to the SDK, startRealPlay runs and the timer starts;
 * when the timer runs out, the screen closes. startRealPlay fetches camera info and starts the
 * player on a worker thread, and the player reports back through mHandler, whose messages drive
 * the loading percentage, success or failure. mStatus is the shared play state: lifecycle
 * callbacks and the receiver use it to stop and restart, and token failures and most play failures
 * close the screen.
 */
package com.telrevex.k12.activity.fragment.me;

import ab.activity.AbActivity;
import ab.net.model.YingShiToken;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;
import com.telrevex.k12.view.LoadingTextView;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class MyRealPlayActivity extends AppCompatActivity implements SurfaceHolder.Callback, Handler.Callback {

    private static final String TAG = "MyRealPlayActivity";

    @Bind(R.id.realplay_loading_rl)
    RelativeLayout mRealPlayLoadingRl;
    @Bind(R.id.realplay_loading)
    LoadingTextView mRealPlayPlayLoading;
    @Bind(R.id.realplay_sv)
    SurfaceView mRealPlaySv;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;

    private String accessToken = null;

    //直播控件
    // Volatile, as is mRealPlaySh: the worker in startRealPlay and surfaceCreated on the main
    // thread each write one and then read the other.
    private volatile EZPlayer mEZPlayer = null;
    private EZOpenSDK mEZOpenSDK = null;
    /**
     * Read from the "deviceSerial" intent extra and passed to getCameraInfo on the worker thread.
     */
    private String deviceSerial = null;

    /**
     * Created in onCreate, so it runs on the main thread. The player posts its messages here,
     * which means handleMessage may touch views.
     */
    private Handler mHandler = null;
    private volatile SurfaceHolder mRealPlaySh = null;

    private Context mContext;
    private AbActivity mAbActivity;
    /**
     * Counts down totalTime ms with one-second ticks that only log, and onFinish closes the
     * screen. A missing "totalTime" extra gives 0, so the screen finishes almost as soon as the
     * timer starts.
     */
    private CountDownTimer timer;
    private long totalTime;

    private EZCameraInfo mCameraInfo = null;

    /**
     * Play state read by startRealPlay, stopRealPlay and onResume: 0 before any start, 1 while
     * starting, 3 once playing, 2 after stopRealPlay, and 4 when onStop has stopped playback.
     */
    private int mStatus = 0;

    private boolean mIsOnStop = false;
    // True while the token request is out, so onResume leaves the start to its callback.
    private boolean mTokenPending = false;
    private RealPlayBroadcastReceiver mBroadcastReceiver = null;

    /**
     * handleMessage starts playback on this message. onStop and onDestroy remove any pending ones
     * so that no start runs after the screen stops.
     */
    public static final int MSG_AUTO_START_PLAY = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_realplay);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        // Must come before any use of the bound views, since tvMyTitle and the others are null
        // until this fills them.
        ButterKnife.bind(this);
        tvMyTitle.setText("课程监控");
        Intent intent = getIntent();
        if (intent == null) {
            mAbActivity.LogI("intent is null");
        } else {
            totalTime = intent.getLongExtra("totalTime", 0);
            deviceSerial = intent.getStringExtra("deviceSerial");
            // initData runs first because it creates mHandler and the timer, which the token
            // callback and startRealPlay both use.
            initData();
            initView();
            getAccessToken();
        }
    }

    private void initView() {
        mRealPlaySv.getHolder().addCallback(this);
    }

    private void getAccessToken() {
        // Without a network, only a toast shows. mTokenPending stays false and mStatus stays 0, so
        // onResume's restart check does not start playback either.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        } else {
            mAbActivity.LogI("获取萤石云ACCESSTOKEN 上传");
            mTokenPending = true;
            RestClient.api().getYingShiToken().enqueue(new YingShiTokenApiResponseCallback(mContext));
        }
    }

    private void initData() {
        mEZOpenSDK = EZOpenSDK.getInstance();
        mHandler = new Handler(this);
        mBroadcastReceiver = new RealPlayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mBroadcastReceiver, filter);
        timer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mAbActivity.LogI("课程监控 totalTime = " + totalTime);
                mAbActivity.LogI("课程监控还剩" + millisUntilFinished);
            }
            @Override
            public void onFinish() {
                mAbActivity.LogI("课程监控结束");
                mAbActivity.showToast(mContext, "课程监控结束");
                finish();
            }
        };
    }

    @SuppressLint("NewApi")
    @Override
    public boolean handleMessage(Message msg) {

        LogUtil.infoLog(TAG, "handleMessage:" + msg.what);
        // Once the activity is finishing, player messages are ignored so that no view of a closing
        // screen is updated.
        if (isFinishing())
            return false;

        // Codes 100, 125, 126 and 127 set the loading text to 20, 40, 60 and 80 percent. Code 102
        // goes to handlePlaySuccess, and 103 goes to handlePlayFail with arg1 as the error code.
        switch (msg.what) {
            case 100:
                updateLoadingProgress(20);
                break;
            case 125:
                updateLoadingProgress(40);
                break;
            case 126:
                updateLoadingProgress(60);
                break;
            case 127:
                updateLoadingProgress(80);
                break;
            case MSG_AUTO_START_PLAY:
                startRealPlay();
                break;
            case 102:
                handlePlaySuccess(msg);
                break;
            case 103:
                handlePlayFail(msg.arg1, msg.arg2);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    private void updateLoadingProgress(final int progress) {
        // The tag records the last step shown. After 500 ms the text moves to a random value from
        // progress to progress+19, but only if no later step has replaced the tag. Example: if
        // step 40 is followed by step 60 within 500 ms, the runnable for 40 finds tag 60 and
        // leaves the text alone.
        mRealPlayPlayLoading.setTag(Integer.valueOf(progress));
        mRealPlayPlayLoading.setText(progress + "%");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRealPlayPlayLoading != null) {
                    Integer tag = (Integer) mRealPlayPlayLoading.getTag();
                    if (tag != null && tag.intValue() == progress) {
                        Random r = new Random();
                        mRealPlayPlayLoading.setText((progress + r.nextInt(20)) + "%");
                    }
                }
            }
        }, 500);
    }

    private void startRealPlay() {
        //当播放中或者准备播放时，直接返回
        if (mStatus == 1 || mStatus == 3) {
            return;
        }
        // Network is checked before mStatus changes, so a failed check keeps the old status and a
        // later onResume can try again.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            mAbActivity.showToast(mContext, getString(R.string.noNetworks));
            return;
        }
        // Status 1 is set on the main thread before the worker starts, so a second call returns
        // early instead of starting another worker.
        mStatus = 1;
        setStartloading();
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread, off the main thread. A null result or a
                    // BaseException cancels the timer and closes the screen.
                    mCameraInfo = mEZOpenSDK.getCameraInfo(deviceSerial);
                    if (mCameraInfo == null) {
                        timer.cancel();
                        mAbActivity.showToast(mContext, "网络异常,请稍后重试");
                        finish();
                        return;
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    timer.cancel();
                    mAbActivity.showToast(mContext, "网络异常,请稍后重试");
                    finish();
                    return;
                }
                // One player per screen: a restart after a stop reuses it.
                if (mEZPlayer == null)
                    mEZPlayer = mEZOpenSDK.createPlayer(MyRealPlayActivity.this, mCameraInfo.getCameraId());
                if (null != mEZPlayer) {
                    mEZPlayer.setHandler(mHandler);
                    // mRealPlaySh may still be null here; then surfaceCreated hands the holder to
                    // the player later, and no null here may undo that.
                    if (mRealPlaySh != null)
                        mEZPlayer.setSurfaceHold(mRealPlaySh);
                    // The outcome arrives later as messages on mHandler, which was set just above.
                    mEZPlayer.startRealPlay();
                }
            }
        };
        Thread thr = new Thread(run);
        thr.start();
    }

    private void stopRealPlay() {
        LogUtil.debugLog(TAG, "stopRealPlay");
        // Status 2 means playback is already stopped, so a repeated stop does not call the player
        // again.
        if (mStatus == 2) {
            return;
        }
        mStatus = 2;
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
    }

    private void handlePlaySuccess(Message msg) {
        // Status 3 makes later startRealPlay calls return early until a stop.
        mStatus = 3;
        setLoadingSuccess();
    }

    /**
     * errorCode is taken from arg1.
     */
    private void handlePlayFail(int errorCode, int msgArg) {
        LogUtil.debugLog(TAG, "handlePlayFail:" + errorCode);
        // Stops first, so mStatus becomes 2 before the failure UI is chosen.
        stopRealPlay();
        updateRealPlayFailUI(errorCode);
    }

    private void updateRealPlayFailUI(int errorCode) {
        String txt = null;
        LogUtil.i(TAG, "updateRealPlayFailUI: errorCode:" + errorCode);

        // Each code selects a message, and most paths end in setLoadingFail, which closes the
        // screen. The group of codes that returns early skips it, so the screen stays open with
        // status 2 after the stop.
        switch (errorCode) {
            case 2003:
            case 340404:
            case 380121:
            case 400003: {
                if (mCameraInfo != null)
                    mCameraInfo.setShareStatus(0);
                txt = getString(R.string.realplay_fail_device_not_exist);
                break;
            }
            case 340411: {
                if (mCameraInfo != null && mCameraInfo.getShareStatus() == 1)
                    txt = getString(R.string.realplay_share_no_permission);
                else
                    txt = getString(R.string.realplay_no_permission);
                break;
            }
            case 340454: {
                txt = getString(R.string.realplay_share_time_over);
                break;
            }
            case 400028: {
                txt = getString(R.string.device_password_is_null);
                break;
            }
            case 330409:
            case 340409: {
                txt = getString(R.string.realplay_set_fail_status);
                break;
            }
            case 2009: {
                txt = getString(R.string.realplay_fail_connect_device);
                break;
            }
            case 400011: {
                // Codes 400011, 10011 and 20005 leave txt null, so setLoadingFail closes the
                // screen without a toast.
                txt = null;
                break;
            }
            case 10002:
            case 20004:
            case 340412:
            case 380253:
            case 10003:
            case 330001:
            case 330002:
            case 380128: {
                return;
            }
            case 10011:
            case 20005: {
                break;
            }
            case 330005:
            case 330426:
            case 340005:
            case 340410:
            case 380045: {
                txt = getString(R.string.remoteplayback_over_link);
                break;
            }
            case 340544: {
                txt = getString(R.string.realplay_play_no_video_source);
                break;
            }
            case 120031: {
                txt = "请在萤石客户端关闭终端绑定";
                break;
            }
            default: {
                // Any other code gets a text built by Utils.getErrorTip from realplay_play_fail
                // and the code.
                txt = Utils.getErrorTip(this, R.string.realplay_play_fail, errorCode);
                break;
            }
        }

        setLoadingFail(txt);
    }

    //开始播放时显示loading界面
    private void setStartloading() {
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayPlayLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the overlay visible but hides the percentage text. It is used when the lifecycle or
     * the receiver stops playback.
     */
    public void setStopLoading() {
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
    }

    private void setLoadingSuccess() {
        mRealPlayLoadingRl.setVisibility(View.INVISIBLE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
    }

    /**
     * A null or empty message skips the toast, but the screen closes either way.
     */
    public void setLoadingFail(String errorStr) {
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(errorStr)) {
            mAbActivity.showToast(mContext, errorStr);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface was hidden in onStop. Showing it again recreates the surface, which reaches
        // the player through surfaceCreated.
        mRealPlaySv.setVisibility(View.VISIBLE);
        LogUtil.infoLog(TAG, "onResume real play status:" + mStatus);
        // Restarts after a stop; the first start (0), and a restart while the token request is
        // still out, wait for its callback.
        if (!mTokenPending && (mStatus == 4 || mStatus == 2 || mStatus == 5)) {
            startRealPlay();
        }
        mIsOnStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending auto-start messages so that playback does not begin while stopped.
        mHandler.removeMessages(MSG_AUTO_START_PLAY);
        // If playback is already stopped (2), only the overlay changes. Otherwise the stop is
        // recorded as 4, a status onResume restarts.
        if (mStatus != 2) {
            mIsOnStop = true;
            stopRealPlay();
            mStatus = 4;
            setStopLoading();
        } else {
            setStopLoading();
        }
        // Hiding the SurfaceView destroys its surface, and surfaceDestroyed then clears the
        // player's holder.
        mRealPlaySv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps its onFinish from calling finish on a destroyed activity.
        timer.cancel();
        mHandler.removeMessages(MSG_AUTO_START_PLAY);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept first for a player created later; a player that already exists gets
        // it here, so a player created meanwhile gets it on one side or the other.
        mRealPlaySh = holder;
        if (null != mEZPlayer)
            mEZPlayer.setSurfaceHold(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is detached before the holder is dropped, so it is not left pointing at a
        // surface that is going away.
        if (null != mEZPlayer)
            mEZPlayer.setSurfaceHold(null);
        mRealPlaySh = null;
    }

    //监听锁屏事件
    private class RealPlayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_SCREEN_OFF changes state here, and other actions fall through.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (mStatus != 2) {
                    setStopLoading();
                    // mStatus is 4 before stopRealPlay runs, and stopRealPlay then sets it to 2.
                    // Either value lets onResume restart.
                    mStatus = 4;
                    stopRealPlay();
                }
            }
        }
    }

    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {
        finish();
    }

    /**
     * 获取萤石云ACCESSTOKEN接口 回调
     */
    private class YingShiTokenApiResponseCallback extends BaseApiResponseCallback<YingShiToken> {

        public YingShiTokenApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponse(Call<ApiResponse<YingShiToken>> call, Response<ApiResponse<YingShiToken>> response) {
            // Answered: a reply without a token (such as 10004, which opens the login screen)
            // lets onResume restart as before.
            mTokenPending = false;
            super.onResponse(call, response);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<YingShiToken>> response) {
            // The SDK gets the token before playback starts. The timer starts only here, so the
            // time limit counts from the token reply and not from onCreate.
            accessToken = response.body().data.getAccessToken();
            mEZOpenSDK.setAccessToken(accessToken);
            startRealPlay();
            timer.start();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<YingShiToken>> response) {
            // A failure reply closes the screen without starting playback.
            finish();
        }

        @Override
        public void onFailure(Call<ApiResponse<YingShiToken>> call, Throwable t) {
            super.onFailure(call, t);
            // The base class handles the network error first, and then the screen closes.
            finish();
        }
    }
}
