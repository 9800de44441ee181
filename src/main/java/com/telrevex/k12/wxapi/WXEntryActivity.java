/*
 * Receives WeChat SDK callbacks for login and share results. onCreate registers the app with the
 * SDK and hands the launching intent to handleIntent, with this activity as the handler that gets
 * onResp. A successful login starts a background thread that exchanges the auth code for an access
 * token and openid, fetches the user's nickname and avatar, then posts these to the app's own
 * login endpoint through tryLogin, whose server reply decides between saving the login directly
 * and opening phone number verification. Share results and failures show a toast and finish.
 */
package com.telrevex.k12.wxapi;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.JSONUtils;
import ab.net.NetworkManager;
import ab.net.OkHttpUtil;
import ab.net.model.UserDataNode;
import ab.net.response.UserDataRes;
import ab.util.AbStrUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.activity.fragment.me.login.PhoneNumberVerifyActivity;
import com.telrevex.k12.activity.fragment.me.login.RegisterActivity;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private Context mContext;
	private AbActivity mAbActivity;
	private IWXAPI api;
	/**
	 * Matched against resp.getType() in onResp to tell login replies from share replies.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享
	// 微信开放平台接口地址(k12.weixin 可指向替身服务器)
	private static final String WX_API = System.getProperty("k12.weixin", "https://api.weixin.qq.com/");

	// 注册到微信
	private void registerToWx() {
		// 第二个参数是指应用在微信开放平台上的AppID，第三个参数需要设为true
		api = WXAPIFactory.createWXAPI(this, FNConfig.WXappId, true);
		// 将该app注册到微信
		api.registerApp(FNConfig.WXappId);
	}

	/**
	 * mContext and mAbActivity are set before handleIntent because onResp uses them; registerToWx
	 * must come first since it creates api.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		mAbActivity = new AbActivity(mContext);
		registerToWx();
		api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {

		// The outer switch is on the error code, the inner on the reply type. A code matching none
		// of the cases gets no toast and no finish.
		switch (resp.errCode) {
		case -6:
			if (RETURN_MSG_TYPE_SHARE == resp.getType())
				Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
			finish();
			break;

		case BaseResp.ErrCode.ERR_OK:
			switch (resp.getType()) {
			case RETURN_MSG_TYPE_LOGIN:
				// 用户同意,登录成功... 通过code获取access_token和openid,再通过access_token和openid获取用户的信息
				mAbActivity.LogE("页面登录成功");
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
				final String code = sendAuthResp.code;
				// The network calls run off the main thread; finish is reached inside tryLogin on
				// success or in the catch on failure.
				Thread thread = new Thread() {
					public void run() {
						super.run();
						try {
							mAbActivity.startLoadAlertDialog(mContext, "",
									"微信登录中...");
							/*********************************** 获取token *****start**************************************/
							String urlToken = WX_API + "sns/oauth2/access_token?"
									+ "appid="
									+ FNConfig.WXappId
									+ "&secret="
									+ FNConfig.WXappSecret
									+ "&code="
									+ code
									+ "&grant_type=authorization_code";
							String responseToken = OkHttpUtil
									.getStringFromServer(urlToken);
							// getString throws JSONException when a key is absent, such as a reply
							// without access_token, and that lands in the catch. The calls whose
							// results are dropped still require expires_in, refresh_token and
							// scope to be present; unionid uses optString, so it may be missing.
							JSONObject tokenJson = new JSONObject(responseToken);
							String access_token = tokenJson
									.getString("access_token");
							tokenJson.getString("expires_in");
							tokenJson.getString("refresh_token");
							String openid = tokenJson.getString("openid");
							tokenJson.getString("scope");
							tokenJson.optString("unionid");
							/*********************************** 获取token *****end**************************************/
							/*********************************** 获取用户信息 ***start**************************************/
							String urlUse = WX_API + "sns/userinfo?"
									+ "access_token="
									+ access_token
									+ "&openid="
									+ openid;
							String responseUse = OkHttpUtil
									.getStringFromServer(urlUse);
							Log.d("wxlogin", "response " + responseUse);
							mAbActivity.LogE("用户数据 = " + responseUse);
							JSONObject userJson = new JSONObject(responseUse);
							String nickname = userJson.getString("nickname");
							String head_image_url = userJson
									.getString("headimgurl");
							/*********************************** 获取用户信息 ***end**************************************/
							tryLogin(nickname, openid, head_image_url);
							// Reached only when tryLogin returns normally, after it has already
							// called finish.
							mAbActivity.stopLoadAlertDialog(mContext);
						} catch (IOException | JSONException e) {
							e.printStackTrace();
							mAbActivity.stopLoadAlertDialog(mContext);
							mAbActivity.showToast(mContext, "登录失败");
							finish();
						}

					}
				};
				thread.start();
				break;

			case RETURN_MSG_TYPE_SHARE:
				mAbActivity.showToast(mContext, "微信分享成功");
				finish();
				break;
			}
			break;

		case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
		case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
			if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
				mAbActivity.showToast(mContext, "分享失败");
			} else {
				mAbActivity.showToast(mContext, "登录失败");
			}
			finish();
			break;
		}
	}

	/**
	 * 尝试用微信信息登录，服务器返回结果不为"0"时进入号码验证页面进行号码绑定
	 * 
	 * @param nickname
	 * @param openid
	 * @param headImageUrl
	 * @throws IOException
	 */
	private void tryLogin(String nickname, String openid, String headImageUrl)
			throws IOException {
		// Runs on the login thread; syncRequest blocks until the server answers.
		Request request = getLoginRequest(nickname, openid, headImageUrl);
		Response response = OkHttpUtil.syncRequest(request);
		String respJson = AbStrUtil.decodeUnicode(response.body().string());
		// Only the exact text "result":"" and "facility_others":"" is rewritten to use [], before
		// mapping into UserDataRes; the same keys written with whitespace around the colon are
		// left unchanged.
		respJson = respJson.replace("\"result\":\"\"", "\"result\":[]");
		respJson = respJson.replace("\"facility_others\":\"\"",
				"\"facility_others\":[]");
		UserDataRes result = JSONUtils.fromJson(respJson,
				UserDataRes.class);
		// 无法解析的回复(如服务器错误)与网络失败一样处理
		if (result == null || result.getResult() == null) {
			throw new IOException("微信登录回复无法解析");
		}
		UserDataNode userDataNode = result.getResult();
		// getRes must not return null here. Any value other than "0" sends the user to phone
		// number verification, carrying the WeChat nickname, openid and avatar in the node.
		if (!userDataNode.getRes().equals("0")) {
			userDataNode.setNickname(nickname);
			userDataNode.setOpenid(openid);
			userDataNode.setHeadimgurl(headImageUrl);
			startPhoneNumberVerifyActivity(userDataNode);
		} else {
			// 已绑定手机号: 与绑定后一样保存登录信息
			PhoneNumberVerifyActivity.saveLogin(mAbActivity, userDataNode, userDataNode.getPhonenum());
			mAbActivity.showToast(mContext, getString(R.string.login_success));
		}
		// Both branches then close any open login and register screens and this activity, so back
		// navigation does not return to them.
		ActivityManager mam = ActivityManager.getInstance();
		mam.popActivityByClass(LoginActivity.class);
		mam.popActivityByClass(RegisterActivity.class);
		finish();
	}

	private void startPhoneNumberVerifyActivity(UserDataNode userDataNode) {
		Intent intent = new Intent(mContext, PhoneNumberVerifyActivity.class);
		// Passed as an extra, so UserDataNode has to be Serializable or Parcelable.
		intent.putExtra("weixin_user_info", userDataNode);
		mContext.startActivity(intent);
	}

	// 微信登录
	private Request getLoginRequest(String nickname, String openid,
			String headImageUrl) {
		// Sends nickname, openid and headimgurl as a form-encoded POST body to the app's WeChat
		// login endpoint.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("nickname", nickname);
		formEncodingBuilder.add("openid", openid);
		formEncodingBuilder.add("headimgurl", headImageUrl);
		RequestBody requestBody = formEncodingBuilder.build();
		Request request = new Request.Builder()
				.url(NetworkManager.Uri_Login_Via_Weixin).post(requestBody).build();
		return request;
	}

}
