/*
 * Lets a user sign in with phone number and password or start a WeChat authorization, and opens
 * registration or password recovery. login checks the two inputs and hands off to userCheckLogin,
 * which checks the network, shows a loading dialog and requests a token. The token callback stores
 * the token, then queues a user info request and a device token upload side by side. The user info
 * callback closes the dialog, saves the user, hides the keyboard and finishes the activity. The
 * phone number is carried in mPhonenumber from login to that second request.
 */
package com.telrevex.k12.activity.fragment.me.login;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.request.UserCheckLoginReq;
import ab.util.AbStrUtil;
import ab.util.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;
import com.telrevex.k12.restapi.data.UserInfo;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.ApiTokenResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.BaseApiTokenResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Static reference to the most recently created instance, set in onCreate and not cleared
     * anywhere in this class.
     */
    public static LoginActivity mLoginActivity;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.bt_my_right)
    Button btMyRight;
    @Bind(R.id.login_normal_login_etPhoneNum)
    EditText loginNormalLoginEtPhoneNum;
    @Bind(R.id.login_normal_login_etPsw)
    EditText loginNormalLoginEtPsw;
    @Bind(R.id.login_normal_login_btnLogin)
    Button loginNormalLoginBtnLogin;
    @Bind(R.id.login_normal_login_btnForgotPsw)
    Button loginNormalLoginBtnForgotPsw;
    @Bind(R.id.ibt_my_back)
    ImageButton ibtMyBack;
    private AbActivity mAbActivity;
    private String mPhonenumber;
    private Context mContext;
    private IWXAPI api;

    /**
     * Must run before wechatLogin, which calls methods on api; onCreate does it, so api is set
     * before any click can arrive.
     */
    private void registerToWx(){
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, FNConfig.WXappId, true);
        // 将该app注册到微信
        api.registerApp(FNConfig.WXappId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_normal_login);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);

        // Fields annotated with @Bind are null until this call, so the title and button setup
        // below depend on it coming first.
        ButterKnife.bind(this);

        mLoginActivity = this;
        mContext = this;
        mAbActivity = new AbActivity(mContext);

        tvMyTitle.setText("用户登录");
        btMyRight.setText("注册");
        btMyRight.setVisibility(View.VISIBLE);

        //透明状态栏
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        registerToWx();
        //设置输入框的历史用户信息: 只填手机号, 以前登录存下的明文密码不再填入, 并从本地删除
        loginNormalLoginEtPhoneNum.setText(mAbActivity.abSharedPreferences.getString(FNConfig.KEY_FANGNICE_PHONENO, ""));
        // commit writes the removal synchronously, so the old password is gone before onCreate
        // returns.
        mAbActivity.abSharedPreferences.edit().remove(FNConfig.KEY_PERSONAL_PASSWORD).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //登录
    @OnClick(R.id.login_normal_login_btnLogin)
    void login() {
        // Kept in a field rather than a local because TokenApiResponseCallback reads it later to
        // request this user's info.
        mPhonenumber = loginNormalLoginEtPhoneNum.getText().toString();
        String password = loginNormalLoginEtPsw.getText().toString();
        // Checks run phone first: with both inputs empty only the phone message shows, and no
        // request is made unless both are non-empty.
        if (AbStrUtil.isEmpty(mPhonenumber)) {
            Toast.makeText(mContext, getString(R.string.login_phone_empty), Toast.LENGTH_SHORT).show();
        } else if (AbStrUtil.isEmpty(password)) {
            Toast.makeText(mContext, getString(R.string.login_password_empty), Toast.LENGTH_SHORT).show();
        } else {
            try {
                UserCheckLoginReq mUserCheckLoginReq = new UserCheckLoginReq();
                mUserCheckLoginReq.setPhonenum(mPhonenumber);
                mUserCheckLoginReq.setPassword(password);
                userCheckLogin(mUserCheckLoginReq);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.login_normal_login_btnForgotPsw)
    void forgotPsw() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        // Passing false here, where OnClickSend passes true, is the only difference between the
        // two ways this class opens RegisterActivity.
        intent.putExtra("register", false);
        startActivity(intent);
    }

    private void userCheckLogin(UserCheckLoginReq mUserCheckLoginReq) throws IllegalAccessException {
        // Without a connection only a toast is shown and no dialog is opened, so nothing needs
        // closing later.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        } else {
            mAbActivity.LogI("用户登录 上传");
            // The dialog opened here is closed by TokenApiResponseCallback on failure or by
            // UsersApiResponseCallback on success.
            mAbActivity.startLoadAlertDialog(mContext, "", "登录中...", true);
            // Requests a token with grant type "password", passing the password and then the phone
            // number; the reply goes to TokenApiResponseCallback.
            RestClient.api().token("password", mUserCheckLoginReq.getPassword(), mUserCheckLoginReq.getPhonenum())
                    .enqueue(new TokenApiResponseCallback(mContext));
        }
    }

    public void closeInputMethodManager() {
        // peekDecorView returns null while the window has no decor yet, in which case there is no
        // keyboard to hide and nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.wechat_login)
    void wechatLogin(){
        // When the client is missing only a toast appears; otherwise an auth request for the
        // user-info scope is sent with a fixed state string.
        if(!api.isWXAppInstalled()){
            mAbActivity.showToast(mContext, "您还未安装微信客户端");
        }else{
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "fangnice_wx_login";
            api.sendReq(req);
        }
    }

    @OnClick(R.id.bt_my_right)
    void OnClickSend() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("register", true);
        startActivity(intent);
    }

    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {
        finish();
    }

    /**
     * Token
     */
    private class TokenApiResponseCallback extends BaseApiTokenResponseCallback {
        public TokenApiResponseCallback(Context context) {
            super(mContext);
        }

        @Override
        protected void onResponseSuccess(Response<ApiTokenResponse> response) {
            // The access token, creation time, lifetime and refresh token are stored before either
            // follow-up request is queued.
            Util.persistToken(mContext, response.body().access_token, response.body().created_at, response.body().expires_in, response.body().refresh_token);
            mAbActivity.LogI("获取用户信息 上传");
            // Both requests are sent at once and finish independently; only the user info reply
            // ends the login, and the device token upload's result is ignored.
            RestClient.api().users(mPhonenumber).enqueue(new UsersApiResponseCallback(mContext));
            String device_token = Util.getUmengDeviceToken(mContext);
            RestClient.api().uploadUmengDeviceToken(device_token).enqueue(new UploadDeviceTokenApiResponseCallBack(mContext));
        }

        @Override
        protected void onResponseFailure() {
            // Any token failure is reported as a wrong-password message, after the loading dialog
            // is dismissed.
            mAbActivity.stopLoadAlertDialog(mContext);
            mAbActivity.showToast(mContext, getString(R.string.login_failed_password));
        }
    }

    /**
     * Users
     */
    private class UsersApiResponseCallback extends BaseApiResponseCallback<UserInfo> {

        public UsersApiResponseCallback(Context mContext) {
            super(mContext);
        }


        @Override
        protected void onResponseSuccess(Response<ApiResponse<UserInfo>> response) {

            mAbActivity.stopLoadAlertDialog(mContext);
            mAbActivity.showToast(mContext, getString(R.string.login_success));
            Util.persistUserInfo(mContext, response.body().data);
            closeInputMethodManager();
            finish();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<UserInfo>> response) {
            // On failure only a toast is shown; the token is already stored and the activity stays
            // open.
            mAbActivity.showToast(mContext, getString(R.string.login_failed));
        }
    }

    // 上传umeng device token
    private class UploadDeviceTokenApiResponseCallBack extends BaseApiResponseCallback<Object> {
        public UploadDeviceTokenApiResponseCallBack(Context context) {
            super(context);
        }

        /**
         * Both outcomes are empty, so the upload never changes what the user sees.
         */
        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {

        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {

        }
    }
}
