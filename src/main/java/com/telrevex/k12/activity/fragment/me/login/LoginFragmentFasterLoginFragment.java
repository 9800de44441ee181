/*
 * Shows a phone number and code form whose login never contacts a server: when both fields are
 * non-empty, login only sets the login flag in the shared preferences of an AbActivity helper.
 * onCreateView inflates the layout once and keeps it in view. It then binds the annotated fields
 * through the generated binder, which also routes the three button clicks to this class. forgotPsw
 * opens RegisterActivity, and onDestroyView releases the bindings.
 */
package com.telrevex.k12.activity.fragment.me.login;

import ab.activity.AbActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;

/**
 * 快速登录
 */
public class LoginFragmentFasterLoginFragment extends Fragment {

    @Bind(R.id.house_fragment_me_login_faster_login_etPhoneNum)
    EditText houseFragmentMeLoginFasterLoginEtPhoneNum;
    @Bind(R.id.house_fragment_me_login_faster_login_btnGetCode)
    Button houseFragmentMeLoginFasterLoginBtnGetCode;
    @Bind(R.id.house_fragment_me_login_faster_login_etPsw)
    EditText houseFragmentMeLoginFasterLoginEtPsw;
    @Bind(R.id.house_fragment_me_login_faster_login_btnLogin)
    Button houseFragmentMeLoginFasterLoginBtnLogin;
    @Bind(R.id.house_fragment_me_login_faster_login_btnForgotPsw)
    Button houseFragmentMeLoginFasterLoginBtnForgotPsw;

    private View view;

    private AbActivity mAbActivity;
    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**
         * 基础.
         */
        mContext = inflater.getContext();
        // Built again on each onCreateView, so it wraps the current inflater context.
        mAbActivity = new AbActivity(mContext);
        /**
         * 获得xml需要解析的布局.
         */
        if (view==null) {
            view = inflater.inflate(R.layout.me_login_faster_login, container, false);
        }

        // A reused view may still sit in its old container. A view can have only one parent, so it
        // is removed here before it is returned for attaching again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null) {
            parent.removeView(view);
        }

        /**
         * 注解绑定.
         */
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.house_fragment_me_login_faster_login_btnLogin)
    void login(){
        String userName = houseFragmentMeLoginFasterLoginEtPhoneNum.getText().toString();
        String userPsw = houseFragmentMeLoginFasterLoginEtPsw.getText().toString();

        // Only exact empty strings are rejected, so a field that holds just a space passes the
        // check.
        if (userName.equals("") || userPsw.equals("")){
            Toast.makeText(mContext, "手机号码或验证码不能为空", Toast.LENGTH_SHORT).show();
        }else {
            /**
             * 快速登录
             */
            mAbActivity.abSharedPreferences.edit().putBoolean(FNConfig.KEY_FANGNICE_LOGIN, true).commit();
        }
    }

    @OnClick(R.id.house_fragment_me_login_faster_login_btnForgotPsw)
    void forgotPsw(){
        // Opens RegisterActivity with the register extra set to false, the same way the normal
        // login form does.
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("register", false);
        startActivity(intent);
    }

    @OnClick(R.id.house_fragment_me_login_faster_login_btnGetCode)
    void getCode(){
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
