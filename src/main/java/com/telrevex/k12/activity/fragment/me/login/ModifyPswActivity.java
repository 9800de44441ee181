/*
 * Screen for changing the signed-in user's password. onCreate inflates the layout, registers the
 * activity with ActivityManager, binds the views and creates the AbActivity helper, which later
 * code uses for preferences, network checks, logging and dialogs. submit checks the three inputs
 * in order and, when all pass, builds a UserUpdatePasswordReq from them and from stored
 * preferences. userUpdatePassword checks connectivity, shows a loading dialog and enqueues the
 * REST call, whose callback closes the screen on success.
 */
package com.telrevex.k12.activity.fragment.me.login;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.request.UserUpdatePasswordReq;
import ab.util.AbStrUtil;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
 * psw changed view
 * 修改密码 
 */
public class ModifyPswActivity extends AppCompatActivity {

    @Bind(R.id.tv_my_title)TextView tvMyTitle;
    @Bind(R.id.login_modifypsw_etPsw) EditText loginModifypswEtPsw;
    @Bind(R.id.login_modifypsw_etNewPsw) EditText loginModifypswEtNewPsw;
    @Bind(R.id.login_modifypsw_etConfirmNewPsw)EditText loginModifypswEtConfirmNewPsw;
    @Bind(R.id.login_modifypsw_btnSubmit)Button loginModifypswBtnSubmit;

    /**
     * Created in onCreate; submit and the callback dereference it, so neither can run before
     * onCreate.
     */
    private AbActivity mAbActivity;
    private Context mContext;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_login_modifypsw);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout, and before tvMyTitle is used below.
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(this);
        tvMyTitle.setText("修改密码");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @OnClick(R.id.login_modifypsw_btnSubmit)
    void submit(){
        //获取输入框的密码
        String psw = loginModifypswEtPsw.getText().toString();
        String newPsw = loginModifypswEtNewPsw.getText().toString();
        String confirmNewPsw = loginModifypswEtConfirmNewPsw.getText().toString();
        // When a preference is absent these fall back to an empty string or -1, and those defaults
        // are used as they are, without a check.
        String salt =  mAbActivity.abSharedPreferences.getString(FNConfig.KEY_FANGNICE_SALT, "");
        String userName = mAbActivity.abSharedPreferences.getString(FNConfig.KEY_PERSONAL_USENAME, "");
        int uid =  mAbActivity.abSharedPreferences.getInt(FNConfig.KEY_PERSONAL_ID, -1);
        // The checks stop at the first failure and show one toast each. For example, if all fields
        // are filled and the new password passes isPasswordFormat but differs from the
        // confirmation, only the mismatch toast appears and no request is sent.
        if (AbStrUtil.isEmpty(psw)) {
            Toast.makeText(mContext, getString(R.string.old_password_empty), Toast.LENGTH_SHORT).show();
        } else if(AbStrUtil.isEmpty(newPsw)){
            Toast.makeText(mContext,getString(R.string.new_password_empty), Toast.LENGTH_SHORT)
                    .show();
        }else if (!AbStrUtil.isPasswordFormat(newPsw)){
            // 密碼不合法
            Toast.makeText(mContext, getString(R.string.password_not_allowed), Toast.LENGTH_SHORT).show();
        } else if(!newPsw.equals(confirmNewPsw)){
            Toast.makeText(mContext, getString(R.string.password_confirm_failed), Toast.LENGTH_SHORT).show();
        }else {
            //发送请求
            try {
                UserUpdatePasswordReq mUserUpdatePasswordReq = new UserUpdatePasswordReq();
                mUserUpdatePasswordReq.setNewpwd(newPsw);
                mUserUpdatePasswordReq.setSalt(salt);
                mUserUpdatePasswordReq.setUsername(userName);
                mUserUpdatePasswordReq.setOldpwd(psw);
                mUserUpdatePasswordReq.setUid(uid);

                userUpdatePassword(mUserUpdatePasswordReq);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上传密码修改
     *
     * @param mUserUpdatePasswordReq 密码修改请求
     * @throws IllegalAccessException
     */
    private void userUpdatePassword(UserUpdatePasswordReq mUserUpdatePasswordReq) throws IllegalAccessException {
        // With no connection it shows a toast and returns before any dialog is opened.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
            return;
        }
        mAbActivity.LogI("修改密码 上传");
        mAbActivity.startLoadAlertDialog(mContext,"",getString(R.string.password_modifing));
        //上传密码信息
        RestClient.api().changPassword(mUserUpdatePasswordReq.getUid(),mUserUpdatePasswordReq.getOldpwd(),mUserUpdatePasswordReq.getNewpwd(),mUserUpdatePasswordReq.getNewpwd())
                .enqueue(new ChangePasswordApiResponseCallback(mContext));
    }
    private class ChangePasswordApiResponseCallback extends BaseApiResponseCallback<Object> {

        public ChangePasswordApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {
            mAbActivity.showToast(mContext,getString(R.string.modify_password_success_msg));
            // finish closes the screen right after the success toast.
            finish();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {
            // Only this one error_code gets a message, the fixed old-password text; any other code
            // shows nothing from this override.
            if(response.body().error_code.equals("10010")){
                mAbActivity.showToast(mContext,"旧密码错误");
            }
        }
    }


    /**
     * Closes the screen without sending any request.
     */
    @OnClick(R.id.ibt_my_back)void OnClickBack(){
        finish();
    }
}
