/*
 * Handles WeChat SDK callbacks for payment results and confirms successful payments with the app's
 * server. onCreate and onNewIntent pass the incoming intent to the IWXAPI, which calls back
 * onResp. A pay-type response with success and a trade number in extData starts checkPayResult,
 * which posts out_trade_no to the pay-check URL and reads trade_state from the JSON reply. Each
 * branch of a pay response ends in one of the show methods, which toasts a message and finishes
 * the activity.
 */
package com.telrevex.k12.wxapi;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.NetworkManager;
import ab.net.OkHttpUtil;
import ab.util.AbStrUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.activity.fragment.me.order.OrderDetailsActivity;
import com.telrevex.k12.activity.fragment.me.wallet.RechargeActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// 专为微信支付回调而写
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = WXPayEntryActivity.class.getSimpleName();
	
	private static final int PAY_RESULT_ERROR = -1;// 支付错误
	private static final int PAY_RESULT_SUCCESS = 0;// 支付成功
	private static final int PAY_RESULT_CANCEL = -2;	// 用户取消
	
	private IWXAPI api;
    
    /**
     * Helper used for toasts and for the loading dialog shown while the server query runs.
     */
    private AbActivity mAbActivity;
	private Context mContext;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(TAG, "onCreate");
    	
    	mAbActivity = new AbActivity(this);
    	mContext = this;

		// The API instance must exist before handleIntent, and onNewIntent reuses it, so it is
		// built once here with the configured app id.
		api = WXAPIFactory.createWXAPI(this, FNConfig.WXappId);
        api.handleIntent(getIntent(), this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        Log.d(TAG, "onNewIntent");
        
        // Keeps getIntent() in step with the newest callback intent for this reused activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.d(TAG, "onResp " + resp.getType());
		
        PayResp wxResp = (PayResp) resp;
        // 5: 微信支付回调类型
        if (wxResp.getType() == 5){
        	Log.d(TAG, "errCode " + wxResp.errCode);
        	Log.d(TAG, "errMsg " + wxResp.errStr);
        	Log.d(TAG, "transaction " + wxResp.transaction);
        	Log.d(TAG, "prepayId " + wxResp.prepayId);
        	Log.d(TAG, "tradeNo " + wxResp.extData);
        	if (wxResp.errCode == PAY_RESULT_SUCCESS) {
        		// Without a trade number the server cannot be queried, so client-side success
        		// alone is reported as unverified rather than as paid.
        		if (wxResp.extData == null || wxResp.extData.length() == 0) {
        			showCheckFailed();
        		} else {
        			checkPayResult(wxResp.extData);
        		}
        	} else if (wxResp.errCode == PAY_RESULT_CANCEL) {
        		showPayCanceled();
        	} 
        	else 
        	{
        		showPayFailed();  // 也包括错误
            }
        }
	}
	
	private void showPayCanceled(){
		mAbActivity.showToast(mContext , "微信支付被用户取消");
        finish();
	}
	
	private void checkPayResult(String tradeNo){
		Log.d(TAG, "checkPayResult " + tradeNo);
		
		Request request = getQueryPayStateRequest(tradeNo);
		
		//弹出加载显示
		mAbActivity.startLoadAlertDialog(mContext, "", "支付结果确认中...", true);
		
		//发送OKHttp请求 查询微信支付结果
		OkHttpUtil.enqueue(request, new Callback() {
			
			@Override
			public void onFailure(Request request, IOException e) {
				Log.d(TAG, "checkPayResult onFailure");
				
				showCheckFailed(); // 查询失败
				
				//停止加载显示
				mAbActivity.stopLoadAlertDialog(mContext);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				Log.d(TAG, "checkPayResult onResponse");
				
				//停止加载显示
				mAbActivity.stopLoadAlertDialog(mContext);
				
				try {
					String responseBody = AbStrUtil.decodeUnicode(response.body().string());
					// An empty-string result is rewritten to an empty array before parsing; only
					// trade_state is read afterwards.
					responseBody = responseBody.replace("\"result\":\"\"",
							"\"result\":[]");
					Log.d(TAG, responseBody);
					
					if (responseBody.equals("")) {
						showCheckFailed();//返回为空
					}else{
						// A missing trade_state key or non-JSON body throws JSONException, which
						// the catch below turns into the check-failed message.
						String trade_state = new JSONObject(responseBody)
						.getString("trade_state");
						
						// Any state other than exactly "SUCCESS" is reported as unconfirmed, not
						// as a failed payment.
						if (trade_state.equals("SUCCESS")) {
							showPaySuccess(); // 支付成功!
						}
						else
						{
							showCheckFailed();// 未确认支付成功
						}
					}
					
				} catch (IOException | IllegalArgumentException
						| Resources.NotFoundException | JSONException e) {
				    e.printStackTrace();
				    
				    showCheckFailed(); // 查询失败 
				}
			}
		});
	}
	
	private void showCheckFailed(){
		// Used whenever payment could not be confirmed, telling the user to rely on the actual
		// account balance.
		mAbActivity.showToast(mContext , "微信支付结果查询失败，请以实际账户余额为准");
        finish();
	}
	
	private void showPayFailed(){
		mAbActivity.showToast(mContext , "微信支付失败");
        
		finish();
	}
	
	private void showPaySuccess() {
        mAbActivity.showToast(mContext , "微信支付成功");
        
        // 弹出充值以及订单详情activity

        ActivityManager.getInstance().popActivityByClass(RechargeActivity.class);
        
        ActivityManager.getInstance().popActivityByClass(OrderDetailsActivity.class);
        
        finish();
	}
	
	/**
	 * 构建微信支付订单状态查询请求
	 */
	private Request getQueryPayStateRequest(String tradeNo) {

		// The query carries the single field out_trade_no, taken from the extData of the pay
		// response.
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("out_trade_no", tradeNo);

		RequestBody formBody = builder.build();

		//构建请求参数
		Request request = new Request.Builder().url(
				NetworkManager.Uri_Check_Pay_For_Weixin).post(formBody).build();

		return request;
	}
}
