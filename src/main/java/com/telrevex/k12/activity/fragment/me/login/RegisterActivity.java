/*
 * One screen serves both account registration and password reset, chosen by a boolean "register"
 * extra in the launching intent. onCreate sets the title, the submit label and the agreement row
 * for that mode. The user requests an SMS code, which starts a 60-second countdown on the get-code
 * control. submit then checks phone, code, password and confirmation locally and, going by the
 * title text, sends either a sign-up or a reset request through RestClient. The inner callbacks
 * close the loading dialog and either finish the screen or show a toast for known error codes.
 */
package com.telrevex.k12.activity.fragment.me.login;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.NetworkManager;
import ab.net.request.UserExcuteDataReq;
import ab.net.request.UserLostPasswordReq;
import ab.util.AbStrUtil;
import ab.util.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.restapi.data.UserInfo;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import retrofit2.Response;

/**
 * 注册 / 忘记密码
 *
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Helper for network checks, logging, toasts and the loading dialog. It is only created in
     * onCreate, so nothing that uses it may run earlier.
     */
    private AbActivity mAbActivity;

    @Bind(R.id.ibt_my_back)
    ImageButton ibtMyBack;

    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;

    @Bind(R.id.login_register_etPhoneNum)
    EditText loginRegisterEtPhoneNum;

    /**
     * Declared as a TextView; the timer rewrites its text and getRanCode and onFinish toggle
     * whether it can be clicked.
     */
    @Bind(R.id.login_register_btnGetCode)
    TextView loginRegisterBtnGetCode;

    @Bind(R.id.login_register_etCode)
    EditText loginRegisterEtCode;

    @Bind(R.id.login_register_etNewPsw)
    EditText loginRegisterEtNewPsw;

    @Bind(R.id.login_register_etNewPsw_again)
    EditText loginRegisterEtNewPswAgain;

    @Bind(R.id.login_register_btnSubmit)
    Button loginRegisterBtnSubmit;

    @Bind(R.id.ll_law_tip)
    View lawTipView;

    @Bind(R.id.cb_user_agreement)
    CheckBox cbUserAgreement;

    /**
     * True for registration. It stays false (reset mode) when the intent has no extras or no
     * "register" flag.
     */
    private boolean isReg = false;

    private Context mContext;

    /**
     * Phone number of the pending sign-up, kept so the success callback can persist it once the
     * response arrives.
     */
    private String mPhoneNo;

    /**
     * Counts down 60000 ms in 1000 ms steps, about one tick per second. It is created with the
     * activity but only started by SMSfindData.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds: with 59400 ms left, it shows 59 in red
            // followed by the resend text.
            loginRegisterBtnGetCode.setText(Html.fromHtml("<font color='red'>"
                    + millisUntilFinished / 1000 + "</font>秒后可重发"));
        }

        @Override
        public void onFinish() {
            // Re-enables the get-code control that getRanCode disabled and restores its original
            // label.
            loginRegisterBtnGetCode.setClickable(true);
            loginRegisterBtnGetCode.setText(getString(R.string.send_code));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.me_login_register);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        // Binding must follow setContentView so the required views exist; the fields used just
        // below are null until this call.
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(this);
        //需要添加此句才能实现状态栏着色
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // If there is no intent, the code only logs, and the title and submit label keep their
        // layout values.
        Intent intent = this.getIntent();
        if (intent == null) {
            Log.e("RegisterActivity","intent is null");
        } else {
            Bundle bundle = intent.getExtras();
            // The flag is read only when extras exist; without them isReg keeps its false default.
            if(bundle != null) {
                isReg = intent.getBooleanExtra("register",false);
            }
            if(isReg) {
                tvMyTitle.setText(getString(R.string.register_title));
                loginRegisterBtnSubmit.setText(getString(R.string.register_now));
            } else {
                tvMyTitle.setText(getString(R.string.forgot_pin_title));
                loginRegisterBtnSubmit.setText(getString(R.string.submit));
                // The agreement row is hidden only in reset mode, matching submit, which checks
                // the box only for registration.
                lawTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onTick and onFinish from updating views after the screen is
        // destroyed.
        timer.cancel();
    }

    /**
     * Stops at the first failed check with a single toast, in this order: phone format, non-empty
     * code, password format, non-empty confirmation, equal passwords. The mode is then read from
     * the title text, not from isReg, so the two title strings must stay distinct. If the title
     * matches neither, nothing is sent.
     */
    @OnClick(R.id.login_register_btnSubmit)
    void submit() {
        //step 1 手机号验证
        String phoneNo = loginRegisterEtPhoneNum.getText().toString();
        if(!AbStrUtil.isMobileNo(phoneNo)) {
            Toast.makeText(mContext, getString(R.string.phonenum_not_standard), Toast.LENGTH_SHORT).show();
            return;
        }
        //验证码
        String code = loginRegisterEtCode.getText().toString();
        if(AbStrUtil.isEmpty(code)) {
            Toast.makeText(mContext, getString(R.string.code_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        //密码
        String password = loginRegisterEtNewPsw.getText().toString();
        if(!AbStrUtil.isPasswordFormat(password)) {
            Toast.makeText(mContext, getString(R.string.password_not_allowed), Toast.LENGTH_SHORT).show();
            return;
        }
        //确认密码
        String passwordAgain = loginRegisterEtNewPswAgain.getText().toString();
        // Checked on its own so an empty confirmation gets its own message before the mismatch
        // check.
        if(passwordAgain.isEmpty()) {
            Toast.makeText(mContext, getString(R.string.password_again_is_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if(!password.equals(passwordAgain) ) {
            Toast.makeText(mContext, getString(R.string.password_confirm_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        if(tvMyTitle.getText().toString().equals(getString(R.string.register_title))){
            //注册须同意用户协议
            if(!cbUserAgreement.isChecked()) {
                Toast.makeText(mContext, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The request object only carries the three values into userExcuteData. An
                // IllegalAccessException on this path is only printed, so the user sees no toast.
                UserExcuteDataReq mUserExcuteDataReq = new UserExcuteDataReq();
                mUserExcuteDataReq.setPhonenum(phoneNo);
                mUserExcuteDataReq.setPassword(password);
                mUserExcuteDataReq.setCode(code);
                userExcuteData(mUserExcuteDataReq);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (tvMyTitle.getText().toString().equals(getString(R.string.forgot_pin_title))) {
            try {
                UserLostPasswordReq mUserLostPasswordReq = new UserLostPasswordReq();
                mUserLostPasswordReq.setPhonenum(phoneNo);
                mUserLostPasswordReq.setPassword(password);
                mUserLostPasswordReq.setCode(code);
                userLostPassword(mUserLostPasswordReq);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An invalid phone number gets a toast and nothing else. Otherwise the control is disabled
     * before SMSfindData, so another tap cannot send a second request while the countdown runs.
     * Any exception is only printed.
     */
    @OnClick(R.id.login_register_btnGetCode)
    void getRanCode() {
        try {
            String phoneNo = loginRegisterEtPhoneNum.getText().toString();
            if (!AbStrUtil.isMobileNo(phoneNo)) {
                Toast.makeText(mContext,getString(R.string.phonenum_not_standard),Toast.LENGTH_SHORT).show();
                return;
            } else {
                loginRegisterBtnGetCode.setClickable(false);
                try {
                    SMSfindData(phoneNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *获取短信验证码
     * @param phoneNo
     * @throws Exception
     */
    private void SMSfindData(String phoneNo) throws Exception {
        // The countdown starts before the network check, so even with no connection the control
        // stays disabled until onFinish, about 60 seconds later.
        timer.start();
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, this.getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        } else {
            mAbActivity.LogI("获取手机验证码 上传");
            // The request runs asynchronously. Its callback only reacts to failure; on success the
            // countdown just keeps running.
            RestClient.api().getSmsCode(phoneNo).enqueue(new SmsCodeApiResponseCallback(mContext));
        }
    }

    /**
     * 注册
     *
     * @param mUserExcuteDataReq
     */
    private void userExcuteData(final UserExcuteDataReq mUserExcuteDataReq) throws IllegalAccessException {
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, this.getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        } else {
            mAbActivity.LogI("用户注册 上传");
            // This dialog is closed by SignUpApiResponseCallback on both success and failure.
            mAbActivity.startLoadAlertDialog(mContext, "", "注册中...", true);
            // Stored before the call so the success callback can save the number that was
            // registered.
            mPhoneNo = mUserExcuteDataReq.getPhonenum();
            RestClient.api().signUp(mUserExcuteDataReq.getPassword(),mUserExcuteDataReq.getPassword()
                        ,mUserExcuteDataReq.getPhonenum(),mUserExcuteDataReq.getCode())
                    .enqueue(new SignUpApiResponseCallback(mContext));
        }
    }

    /**
     * 忘记密码
     *
     * @param mUserLostPasswordReq
     */
    private void userLostPassword(final UserLostPasswordReq mUserLostPasswordReq) throws IllegalAccessException {
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, this.getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        } else {
            mAbActivity.LogI("新密码设置 上传");
            // Closed again by ResetPasswordApiResponseCallback on either outcome.
            mAbActivity.startLoadAlertDialog(mContext, "", "处理中...", true);
            RestClient.api().resetPassword(mUserLostPasswordReq.getPassword(),mUserLostPasswordReq.getPassword()
                            ,mUserLostPasswordReq.getPhonenum(),mUserLostPasswordReq.getCode())
                    .enqueue(new ResetPasswordApiResponseCallback(mContext));
        }
    }

    /**
     * 关闭键盘事件
     */
    public void closeInputMethodManager() {
        // peekDecorView returns null while the window has no decor yet; then there is no keyboard
        // to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.tv_login)
    void startLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing LoginActivity in the task to the front instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @OnClick(R.id.tv_user_agreement)
    void startUserAgreementActivity() {
        String title = getResources().getString(R.string.title_user_agreement);
        // Opens the user agreement address in a titled web-view screen, using the localized
        // agreement title.
        Intent intent = TitleWebViewActivity.getCallingIntent(this, title, NetworkManager.Uri_User_agreement);
        this.startActivity(intent);
    }

    //返回
    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {
        finish();
    }

    /**
     * Handles the reset response. The success path closes the dialog and the screen; the failure
     * path maps two error codes to messages.
     */
    private class ResetPasswordApiResponseCallback extends BaseApiResponseCallback<Object> {

        public ResetPasswordApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                mAbActivity.stopLoadAlertDialog(mContext);
                mAbActivity.showToast(mContext, getString(R.string.forgot_pin_success));
                closeInputMethodManager();
                finish();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {
            mAbActivity.stopLoadAlertDialog(mContext);
            // Only error codes 10001 (wrong verification code message) and 10011 (user not found
            // message) produce a toast. Any other code just closes the dialog.
            if(response.body().error_code.equals("10001")) {
                mAbActivity.showToast(mContext, "验证码错误");
            } else if(response.body().error_code.equals("10011")) {
                mAbActivity.showToast(mContext, "用户名不存在");
            }
        }
    }

    private class SignUpApiResponseCallback extends BaseApiResponseCallback<UserInfo> {

        public SignUpApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<UserInfo>> response) {
            mAbActivity.stopLoadAlertDialog(mContext);
            mAbActivity.showToast(mContext, mContext.getString(R.string.register_success));
            // Saves the number stored in userExcuteData through Util before the screen closes.
            Util.persistPhoneNo(mContext, mPhoneNo);
            closeInputMethodManager();
            finish();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<UserInfo>> response) {
            mAbActivity.stopLoadAlertDialog(mContext);
            // Code 10001 shows the wrong-code message and 10009 the name-already-exists message;
            // other codes only close the dialog.
            if(response.body().error_code.equals("10001")) {
                mAbActivity.showToast(mContext, "验证码错误");
            } else if(response.body().error_code.equals("10009")) {
                mAbActivity.showToast(mContext, "用户名已存在");
            }
        }
    }


    /**
     * Success does nothing, since the countdown is already running. Failure shows a toast and
     * leaves the countdown running until onFinish.
     */
    private class SmsCodeApiResponseCallback extends BaseApiResponseCallback<Object> {

        public SmsCodeApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {
           mAbActivity.showToast(mContext, "验证码发送错误");
        }

    }
}
