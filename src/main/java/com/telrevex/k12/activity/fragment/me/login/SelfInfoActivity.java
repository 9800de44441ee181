/*
 * Shows the signed-in user's profile: the stored phone number masked in the middle, a link to the
 * password-change screen, and a logout action. Logout asks the server to delete this device's
 * token, clears local user data through Util and closes the screen without waiting for the reply.
 * The reply's callback does nothing.
 */
package com.telrevex.k12.activity.fragment.me.login;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.util.AbStrUtil;
import ab.util.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import retrofit2.Response;

/**
 * 用户个人中心
 *
 */
public class SelfInfoActivity extends AppCompatActivity {
    private AbActivity mAbActivity;

    @Bind(R.id.ibt_my_back)
    ImageButton ibtMyBack;

    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;

    @Bind(R.id.login_selfInfo_tvPhoneNo)
    TextView loginSelfInfoTvPhoneNo;

    @Bind(R.id.login_selfInfo_tvModifyPsw)
    TextView loginSelfInfoTvModifyPsw;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.me_login_selfinfo);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        ButterKnife.bind(this);
        mContext = this;
        // Created before init, which reads shared preferences through this helper.
        mAbActivity = new AbActivity(mContext);
        init();
    }

    void init() {
        tvMyTitle.setText("我的个人信息");
        //需要添加此句才能实现状态栏着色
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Falls back to an empty string when no number is stored, which is then shown as blank
        // text.
        String phoneNum = mAbActivity.abSharedPreferences.getString(FNConfig.KEY_FANGNICE_PHONENO, "");
        if(!AbStrUtil.isEmpty(phoneNum)) {
            try {
                // Only 11-character numbers are masked, e.g. 13812345678 becomes 138****5678.
                // Other lengths are shown unchanged.
                if (phoneNum.length() == 11) {
                    phoneNum = phoneNum.substring(0,3) + "****" + phoneNum.substring(phoneNum.length() - 4,phoneNum.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loginSelfInfoTvPhoneNo.setText(phoneNum);
    }

    @OnClick(R.id.login_selfInfo_tvModifyPsw)
    void modifyPsw() {
        startActivity(new Intent(mContext,ModifyPswActivity.class));
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.btn_logout)
    public void logout() {
        // With no network nothing is sent or cleared, so the user stays signed in.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, this.getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        } else {
            mAbActivity.LogI("退出登录删除友盟DEVICE_TOKEN 上传");
            //删除友盟DEVICE_TOKEN deleteUmengDeviceToken
            String device_token = Util.getUmengDeviceToken(mContext);
            // The request is sent asynchronously, and local data is cleared and the screen
            // finished right away, without waiting for the response.
            RestClient.api().deleteUmengDeviceToken(device_token).enqueue(new DeleteDeviceTokenApiResponseCallback(mContext));
            Util.clearUserInfo(mContext);
            finish();
        }
    }

    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {
        finish();
    }

    /**
     * Both handlers are empty, so the outcome of the token deletion changes nothing on the client.
     */
    private class DeleteDeviceTokenApiResponseCallback extends BaseApiResponseCallback<Object> {

        public DeleteDeviceTokenApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {
        }
    }
}
