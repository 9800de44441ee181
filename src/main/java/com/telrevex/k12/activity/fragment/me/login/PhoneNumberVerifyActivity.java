/*
 * Binds a WeChat account, passed in through the intent, to a phone number verified by SMS code,
 * then stores the returned login and closes. Tapping the get-code text checks the number and the
 * network, locks the text behind a 60-second countdown and asks the server to send a code. Submit
 * checks the number, the code and the network, then sends the number, code and password with the
 * WeChat openid, nickname and avatar, showing a blocking dialog until the reply. Both requests run
 * through OkHttp callbacks, and a successful bind writes the preferences via saveLogin before
 * finishing on the UI thread.
 */
package com.telrevex.k12.activity.fragment.me.login;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.JSONUtils;
import ab.net.NetworkManager;
import ab.net.OkHttpUtil;
import ab.net.model.SMSFindData;
import ab.net.model.UserDataNode;
import ab.net.request.UserExcuteDataReq;
import ab.net.response.UserDataRes;
import ab.util.AbStrUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;

import java.io.IOException;

/**
 * 微信登录时绑定手机号: 微信账号未绑定时由WXEntryActivity打开,带"weixin_user_info"(UserDataNode)。
 * 手机号和短信验证码通过后,按旧接口绑定并保存登录信息。
 */
public class PhoneNumberVerifyActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private AbActivity mAbActivity;
    /**
     * This is read once in onCreate from the intent, and submit dereferences it, so the launching
     * intent must carry that extra.
     */
    private UserDataNode mUserDataNode;
    private EditText etPhoneNum;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvGetCode;

    /**
     * The countdown runs for 60 seconds in 1-second ticks and is started by getCode.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59400 ms shows 59.
            tvGetCode.setText(Html.fromHtml("<font color='red'>"
                    + millisUntilFinished / 1000 + "</font>秒后可重发"));
        }

        @Override
        public void onFinish() {
            // The text is made clickable again only here, so a second code request has to wait for
            // the full countdown.
            tvGetCode.setClickable(true);
            tvGetCode.setText(getString(R.string.send_code));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        ActivityManager.getInstance().pushOneActivity(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mUserDataNode = (UserDataNode) getIntent().getSerializableExtra("weixin_user_info");
        etPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        findViewById(R.id.ibt_my_back).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops pending ticks from writing to tvGetCode after the activity is
        // destroyed.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.ibt_my_back:
                finish();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getCode() {
        String phoneNo = etPhoneNum.getText().toString();
        // The number format is checked before the network, so an invalid number gets its own
        // message even when offline.
        if (!AbStrUtil.isMobileNo(phoneNo)) {
            Toast.makeText(mContext, getString(R.string.phonenum_not_standard), Toast.LENGTH_SHORT).show();
        } else if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        } else {
            // The text is locked before sending, which blocks repeated taps while the request is
            // in flight.
            tvGetCode.setClickable(false);
            timer.start();
            mAbActivity.LogI("获取手机验证码 上传");
            try {
                Request request = mAbActivity.changeRequest(NetworkManager.Uri_SMS_findData,
                        new FormEncodingBuilder().add("phonenum", phoneNo).build());
                OkHttpUtil.enqueue(request, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        mAbActivity.showToast(mContext, "验证码发送错误");
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // body().string() reads the whole reply at once and can be called only
                        // once per response.
                        SMSFindData data = JSONUtils.fromJson(response.body().string(), SMSFindData.class);
                        // A network error and any reply without success "true" show the same
                        // message, including an unparsable reply that gives null. A successful
                        // send shows nothing.
                        if (data == null || !"true".equals(data.getSuccess())) {
                            mAbActivity.showToast(mContext, "验证码发送错误");
                        }
                    }
                });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定手机号
     */
    private void submit() {
        final String phoneNo = etPhoneNum.getText().toString();
        String code = etCode.getText().toString();
        if (!AbStrUtil.isMobileNo(phoneNo)) {
            Toast.makeText(mContext, getString(R.string.phonenum_not_standard), Toast.LENGTH_SHORT).show();
        } else if (AbStrUtil.isEmpty(code)) {
            Toast.makeText(mContext, getString(R.string.code_empty), Toast.LENGTH_SHORT).show();
        } else if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        } else {
            // 密码只在手机号未注册时需要,为空时不提交
            UserExcuteDataReq req = new UserExcuteDataReq().setPhonenum(phoneNo).setCode(code)
                    .setPassword(etPassword.getText().toString());
            // The WeChat identity comes from the node passed in by the intent, so this is the
            // account being bound.
            req.setOpenid(mUserDataNode.getOpenid());
            req.setNickname(mUserDataNode.getNickname());
            req.setHeadimgurl(mUserDataNode.getHeadimgurl());
            mAbActivity.LogI("微信绑定 上传");
            // Both callbacks stop the loading dialog first, so it closes on a network failure, a
            // rejected bind and a parse error alike.
            mAbActivity.startLoadAlertDialog(mContext, "", "绑定中...");
            try {
                Request request = mAbActivity.changeRequest(NetworkManager.Uri_User_excuteDataForWeixin,
                        mAbActivity.changeRequestBody(req));
                OkHttpUtil.enqueue(request, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        mAbActivity.stopLoadAlertDialog(mContext);
                        mAbActivity.showToastFailure(mContext, e.toString());
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        mAbActivity.stopLoadAlertDialog(mContext);
                        try {
                            UserDataRes mUserDataRes = JSONUtils.fromJson(response.body().string(), UserDataRes.class);
                            // Success needs two levels: the outer status must be 0 and the inner
                            // node's res must be "0". A null parse result or any other status
                            // gives a null node.
                            UserDataNode node = mUserDataRes != null && mUserDataRes.getStatus() == 0
                                    ? mUserDataRes.getResult() : null;
                            if (node != null && "0".equals(node.getRes())) {
                                saveLogin(mAbActivity, node, phoneNo);
                                mAbActivity.showToast(mContext, getString(R.string.login_success));
                                // OkHttp delivers this callback off the main thread, so finish is
                                // posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            } else {
                                // A node that came back but was rejected shows its own message,
                                // while a missing node shows the generic failure text.
                                mAbActivity.showToast(mContext, node != null ? node.getMsg() : getString(R.string.login_failed));
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            mAbActivity.showToast(mContext, getString(R.string.login_failed));
                        }
                    }
                });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存登录信息,与手机号登录(LoginFragmentNormalLoginFragment)相同的键,另存微信头像;已绑定的微信登录(WXEntryActivity)也用
     */
    public static void saveLogin(AbActivity mAbActivity, UserDataNode node, String phoneNo) {
        // commit writes synchronously, and when called from submit it runs on the OkHttp callback
        // thread. The uid must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before commit and none of these values are saved; in submit that
        // exception is caught as an IllegalArgumentException and shows the login-failed toast. The
        // node's phone number goes under both KEY_FANGNICE_PHONENO_ENCRYPT and
        // KEY_PERSONAL_HUANXIN_ID, and the typed phoneNo is stored separately.
        mAbActivity.abSharedPreferences.edit()
                .putBoolean(FNConfig.KEY_FANGNICE_LOGIN, true)
                .putString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN, node.getAccess_token())
                .putString(FNConfig.KEY_PERSONAL_PICTURE, node.getHeadimgurl())
                .putString(FNConfig.KEY_PERSONAL_USENAME, node.getUsername())
                .putString(FNConfig.KEY_FANGNICE_PHONENO, phoneNo)
                .putInt(FNConfig.KEY_PERSONAL_ID, Integer.parseInt(node.getUid()))
                .putString(FNConfig.KEY_FANGNICE_SALT, node.getSalt())
                .putString(FNConfig.KEY_FANGNICE_PHONENO_ENCRYPT, node.getPhonenum())
                .putString(FNConfig.KEY_PERSONAL_HUANXIN_ID, node.getPhonenum())
                .putString(FNConfig.KEY_PERSONAL_HUANXIN_PASSWORD, node.getPassword())
                .commit();
    }
}
