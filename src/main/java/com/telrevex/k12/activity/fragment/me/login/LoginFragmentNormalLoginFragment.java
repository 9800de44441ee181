/*
 * Signs a user in with phone number and password. login checks both fields, disables the login
 * button and passes the pair to userCheckLogin, which posts a form request to the check-login URI
 * through OkHttp and handles the reply in a callback. On a successful reply the callback stores
 * the login flag, access token, user name, ids, salt and server-side credentials in the AbActivity
 * helper's shared preferences, then hides the soft keyboard and calls getLoginData. Each failure
 * path shows a message or prints the error, and most of them make the button clickable again. The
 * view is inflated once, cached, and bound again by the generated binder in each onCreateView.
 */
package com.telrevex.k12.activity.fragment.me.login;

import ab.activity.AbActivity;
import ab.net.JSONUtils;
import ab.net.NetworkManager;
import ab.net.OkHttpUtil;
import ab.net.model.UserDataNode;
import ab.net.request.UserCheckLoginReq;
import ab.net.response.UserDataRes;
import ab.util.AbStrUtil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 用户名登录
 */
public class LoginFragmentNormalLoginFragment extends Fragment {

    @Bind(R.id.login_normal_login_etPhoneNum)
    EditText houseFragmentMeLoginNormalLoginEtPhoneNum;
    @Bind(R.id.login_normal_login_etPsw)
    EditText houseFragmentMeLoginNormalLoginEtPsw;
    @Bind(R.id.login_normal_login_btnLogin)
    Button houseFragmentMeLoginNormalLoginBtnLogin;
    @Bind(R.id.login_normal_login_btnForgotPsw)
    Button houseFragmentMeLoginNormalLoginBtnForgotPsw;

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
        // Created again on each onCreateView; it supplies the network check, dialogs, toasts,
        // request builders and shared preferences used below.
        mAbActivity = new AbActivity(mContext);
        /**
         * 获得xml需要解析的布局.
         */
        if (view == null) {
            view = inflater.inflate(R.layout.me_login_normal_login, container, false);
        }

        // A reused view can still be attached to its previous container. Removing it avoids the
        // exception thrown when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        /**
         * 注解绑定.
         */
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.login_normal_login_btnLogin)
    void login() {
        String phoneNo = houseFragmentMeLoginNormalLoginEtPhoneNum.getText().toString();
        String password = houseFragmentMeLoginNormalLoginEtPsw.getText().toString();

        // The phone number is checked before the password, so when both are empty only the phone
        // message appears.
        if (AbStrUtil.isEmpty(phoneNo)) {
            Toast.makeText(mContext, getString(R.string.login_phone_empty), Toast.LENGTH_SHORT).show();
        } else if (AbStrUtil.isEmpty(password)) {
            Toast.makeText(mContext, getString(R.string.login_password_empty), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Disabled first so a second tap cannot start another request; userCheckLogin and
                // the network callbacks turn it back on.
                houseFragmentMeLoginNormalLoginBtnLogin.setClickable(false);
                UserCheckLoginReq mUserCheckLoginReq = new UserCheckLoginReq();
                mUserCheckLoginReq.setPhonenum(phoneNo);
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
        intent.putExtra("register", false);
        startActivity(intent);
    }

    /**
     * 用户登录
     */
    private void userCheckLogin(UserCheckLoginReq mUserCheckLoginReq) throws IllegalAccessException {
        // With no connection, no request is sent and the button is enabled again at once.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
            houseFragmentMeLoginNormalLoginBtnLogin.setClickable(true);
        } else {
            mAbActivity.LogI("用户登录 上传");
            // The loading dialog opened here is closed by stopLoadAlertDialog on the failure,
            // empty-body, parsed and IOException paths.
            mAbActivity.startLoadAlertDialog(mContext, "", "登录中...");
            RequestBody formBody = mAbActivity.changeRequestBody(mUserCheckLoginReq);
            Request request = mAbActivity.changeRequest(NetworkManager.Uri_User_checkLogin, formBody);
            // The call runs asynchronously, so userCheckLogin returns before either callback
            // fires.
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    mAbActivity.LogI("用户登录 失败  =  " + e);
                    mAbActivity.showToastFailure(mContext, e.toString());
                    mAbActivity.stopLoadAlertDialog(mContext);
                    houseFragmentMeLoginNormalLoginBtnLogin.setClickable(true);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    try {
                        // Unicode escapes in the body are decoded before parsing; body().string()
                        // can throw IOException, which is handled below.
                        String json = AbStrUtil.decodeUnicode(response.body().string());
                        // Turns an empty-string result into an empty array before the JSON reaches
                        // JSONUtils.fromJson, e.g. {"status":1,"result":""} becomes
                        // {"status":1,"result":[]}.
                        json = json.replace("\"result\":\"\"", "\"result\":[]");
                        // 响应中含有密码等信息，不写入日志
                        mAbActivity.LogI("用户登录 成功");
                        // An empty body is treated as a network error.
                        if (json.equals("")) {
                            mAbActivity.showToast(mContext, getResources().getString(
                                    R.string.netException));
                            mAbActivity.stopLoadAlertDialog(mContext);
                            houseFragmentMeLoginNormalLoginBtnLogin.setClickable(true);
                        } else {
                            mAbActivity.stopLoadAlertDialog(mContext);
                            UserDataRes mUserDataRes = JSONUtils.fromJson(json,
                                    UserDataRes.class);
                            // A null parse result or a missing result shows login_failed; status
                            // is only read once result is present.
                            if (mUserDataRes != null && mUserDataRes.getResult() != null) {
                                int status = mUserDataRes.getStatus();
                                // Success takes two checks: status 0, then res "0". A non-zero
                                // status shows no message and only enables the button again below,
                                // while status 0 with any other res shows the server's msg.
                                if (status == 0) {
                                    String res = mUserDataRes.getResult().getRes();
                                    String msg = mUserDataRes.getResult().getMsg();
                                    if (res.equals("0")) {
                                        mAbActivity.showToast(mContext,
                                                getString(R.string.login_success));
                                        UserDataNode mUserDataNode = mUserDataRes.getResult();
                                        if (mUserDataNode != null
                                                && !mUserDataNode.equals("")) {
                                            // Each preference goes through its own edit and
                                            // commit, so each value is written to storage
                                            // synchronously before the next one is set.
                                            mAbActivity.abSharedPreferences.edit()
                                                    .putBoolean(FNConfig.KEY_FANGNICE_LOGIN, true)
                                                    .commit();
                                            mAbActivity.abSharedPreferences.edit()
                                                    .putString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN, mUserDataNode.getAccess_token())
                                                    .commit();

                                            /**
                                             * 存储用户信息
                                             */
                                            mAbActivity.abSharedPreferences.edit()
                                                    .putString(FNConfig.KEY_PERSONAL_USENAME, mUserDataNode.getUsername())
                                                    .commit();
                                            // The phone number saved here is the one the user
                                            // typed, taken from the request, while the ENCRYPT key
                                            // below takes the server's phonenum.
                                            mAbActivity.abSharedPreferences.edit()
                                                    .putString(FNConfig.KEY_FANGNICE_PHONENO, mUserCheckLoginReq.getPhonenum())
                                                    .commit();
                                            // Integer.parseInt throws NumberFormatException, a
                                            // subclass of IllegalArgumentException, for a
                                            // non-numeric uid such as "u12". That exception lands
                                            // in the last catch, which shows login_failed even
                                            // though the flag, token, user name and phone number
                                            // are already committed.
                                            mAbActivity.abSharedPreferences.edit()
                                                    .putInt(FNConfig.KEY_PERSONAL_ID, Integer.parseInt(mUserDataNode.getUid()))
                                                    .commit();

                                            mAbActivity.abSharedPreferences.edit()
                                                    .putString(FNConfig.KEY_FANGNICE_SALT, mUserDataNode.getSalt())
                                                    .commit();
                                            // 明文密码不保存(删除以前存下的)
                                            mAbActivity.abSharedPreferences.edit()
                                                    .remove(FNConfig.KEY_PERSONAL_PASSWORD)
                                                    .commit();
                                            // The server's phonenum fills both the ENCRYPT key and
                                            // the HUANXIN id, and the server's password fills the
                                            // HUANXIN password.
                                            mAbActivity.abSharedPreferences.edit()
                                                    .putString(FNConfig.KEY_FANGNICE_PHONENO_ENCRYPT, mUserDataNode.getPhonenum())
                                                    .commit();
                                            mAbActivity.abSharedPreferences.edit()
                                                    .putString(FNConfig.KEY_PERSONAL_HUANXIN_ID, mUserDataNode.getPhonenum())
                                                    .commit();
                                            mAbActivity.abSharedPreferences.edit()
                                                    .putString(FNConfig.KEY_PERSONAL_HUANXIN_PASSWORD, mUserDataNode.getPassword())
                                                    .commit();
                                            // The keyboard is hidden before getLoginData is called
                                            // with the server-side phone number and password and
                                            // an empty nick and photo.
                                            closeInputMethodManager();
                                            getLoginData(mUserDataNode.getPhonenum(), mUserDataNode.getPassword(), "", "");
                                        } else {
                                            mAbActivity.showToast(mContext, getString(R.string.login_failed));
                                        }
                                    } else {
                                        mAbActivity.showToast(mContext, msg);
                                    }
                                }

                                // Reached for any status once result exists, so the button comes
                                // back on whether or not login succeeded.
                                houseFragmentMeLoginNormalLoginBtnLogin.setClickable(true);
                            } else {
                                mAbActivity.showToast(mContext, getString(R.string.login_failed));
                                houseFragmentMeLoginNormalLoginBtnLogin.setClickable(true);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mAbActivity.stopLoadAlertDialog(mContext);
                        houseFragmentMeLoginNormalLoginBtnLogin.setClickable(true);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        mAbActivity.showToast(mContext, getString(R.string.login_failed));
                    }
                }
            });
        }
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, and then nothing is
     * hidden. Otherwise the keyboard is hidden for that window's token with no flags.
     */
    public void closeInputMethodManager() {
        View view = getActivity().getWindow().peekDecorView();//一个Decor的View的空间，用这个可以激活挂起输入法
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void getLoginData(final String currentUsername, final String currentPassword, final String nick, final String photo) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, while the cached view itself is kept for the
        // next onCreateView.
        ButterKnife.unbind(this);
    }
}
