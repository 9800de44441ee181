/*
 * Tops up the wallet balance through either Alipay or WeChat Pay. submit validates the amount and
 * picks the channel from the WeChat checkbox; anything else goes to Alipay. Each channel first
 * asks the server for an order through RestClient. The Alipay order string is handed to PayTask on
 * a background thread, and the outcome is posted back to mHandler on the main thread, which maps
 * it to success, uncertain or failure. The WeChat order JSON is turned into a PayReq and sent to
 * the WeChat app through api. mContext, mAbActivity and api are all set in onCreate, before any
 * click or callback uses them.
 */
package com.telrevex.k12.activity.fragment.me.wallet;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.telrevex.k12.R;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RechargeActivity extends AppCompatActivity {
    private static final String TAG = RechargeActivity.class.getSimpleName();
    @Bind(R.id.et_total_fee)
    EditText mEditTextTotalFee;

    @Bind(R.id.cb_ali_pay)
    CheckBox mCheckBoxAlipay;

    @Bind(R.id.cb_weixin_pay)
    CheckBox mCheckBoxWeixinPay;

    private Context mContext;
    private AbActivity mAbActivity;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;

    /**
     * The message code that marks an Alipay result; mHandler ignores any message with another
     * code.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created in registerToWx during onCreate and used by invokeWechatAppForPay once the server
     * returns an order.
     */
    private IWXAPI api;

    private void registerToWx() {

        // The app id passed here is null; the real id is registered later from the server's order
        // data, just before the request is sent.
        api = WXAPIFactory.createWXAPI(this, null, true);

    }

    /**
     * Used for Alipay status "8000". The screen closes after the toast, so the user checks the
     * balance rather than paying again.
     */
    private void showRechargeNotSure() {
        mAbActivity.showToast(mContext, "微信支付结果查询失败，请以实际账户余额为准");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_recharge);
        //加入到Activity管理器中
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        // Binding follows setContentView because it searches the inflated layout; tvMyTitle is
        // null until then.
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(this);
        tvMyTitle.setText("充值");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The WeChat API object is created here so it already exists when a WeChat order response
        // arrives.
        registerToWx();
    }

    @OnClick(R.id.btn_recharge)
    void submit() {
        final String totalFeeString = mEditTextTotalFee.getText().toString();

        // A lone "." is no amount either, and parseFloat cannot parse it.
        if (TextUtils.isEmpty(mEditTextTotalFee.getText()) || ".".equals(totalFeeString)) {
            mAbActivity.showToast(mContext, "请输入充值金额");
        } else {
            // For example, "50" becomes 50.0f and goes on to a channel, while "0." parses to 0.0f
            // and is rejected.
            final float totalFee = Float.parseFloat(totalFeeString);
            if (totalFee == 0.0f) {
                mAbActivity.showToast(mContext, "充值金额不能为0");
            } else if (this.mCheckBoxWeixinPay.isChecked()) {
                rechargeViaWeixin(totalFee);
            } else {
                rechargeViaAli(totalFee);
            }

        }
    }

    private void rechargeViaAli(final float totalFee) {
        // The loading dialog opens before the network check; on the offline path it is closed
        // again straight away.
        mAbActivity.startLoadAlertDialog(mContext, "", "充值中...", true);
        //通过网络获取数据
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.stopLoadAlertDialog(mContext);
            mAbActivity.showToast(mContext, "网络未连接");
        } else {
            mAbActivity.LogI("支付宝充值 上传");
            // The request runs asynchronously; on success the callback passes the order string in
            // the response data to invokeAliAppForPay.
            RestClient.api().rechargeViaALi(totalFee)
                    .enqueue(new RechargeViaALiApiResponseCallback(mContext));
        }
    }

    private void invokeAliAppForPay(final String responseString) throws JSONException {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask aliPay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                String result = aliPay.pay(responseString, true);

                Message message = new Message();
                message.what = SDK_PAY_FLAG;
                message.obj = result;

                // The result goes back through mHandler, so it is handled on the thread that owns
                // the handler's looper rather than on the pay thread.
                mHandler.sendMessage(message);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created without a Looper argument during activity construction, so it attaches to the main
     * thread's looper; the toasts and finish calls below therefore run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // "9000" means success and "8000" means the outcome is uncertain. Any other
                    // status, including null, counts as failure.
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showRechargeSuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showRechargeNotSure();
                    } else {
                        // The failure path does not finish the activity, so the user stays on the
                        // screen and can try again.
                        showRechargeFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void rechargeViaWeixin(final float totalFee) {
        mAbActivity.startLoadAlertDialog(mContext, "", "充值中...", true);
        //通过网络获取数据
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.stopLoadAlertDialog(mContext);
            mAbActivity.showToast(mContext, "网络未连接");
        } else {
            mAbActivity.LogI("微信充值 上传");
            RestClient.api().rechargeViaWeixin(totalFee)
                    .enqueue(new RechargeViaWeixinApiResponseCallback(mContext));
        }
    }


    private void invokeWechatAppForPay(String json) throws JSONException {

        // If WeChat is not installed, the method only shows a toast and no request is sent.
        if (!api.isWXAppInstalled()) {

            mAbActivity.showToast(mContext, "您还未安装微信客户端");

        } else {
            Log.d(TAG, "invokeWechatAppForPay " + json);
            // getString throws JSONException when a key is missing; the exception reaches the
            // response callback, which prints it.
            JSONObject jsonObject = new JSONObject(json);

            PayReq request = new PayReq();
            request.appId = jsonObject.getString("appid");
            request.partnerId = jsonObject.getString("mch_id");
            request.prepayId = jsonObject.getString("prepay_id");
            // The package value is a fixed constant and is not read from the server response.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = jsonObject.getString("nonce_str");
            request.timeStamp = jsonObject.getString("timestamp");

            request.sign = jsonObject.getString("sign");
            // The merchant order number travels in extData alongside the request.
            request.extData  = jsonObject.getString("out_trade_no");

            // The app id has to be registered before sendReq, because the API object was created
            // without one.
            api.registerApp(request.appId);
            api.sendReq(request);

            Log.d(TAG, "timeStamp " + request.timeStamp);

            //加入到Activity管理器中
            ActivityManager mam = ActivityManager.getInstance();
            mam.pushOneActivity(this);


        }
    }

    /**
     * description: 收起键盘
     */
    public void closeInputMethodManager() {
        // peekDecorView returns null when the window has no decor view yet; then there is no token
        // and nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {
        closeInputMethodManager();
        finish();
    }

    @OnClick({R.id.cb_weixin_pay, R.id.container_weixin_pay})
    void selectWeixinpay() {
        // Both boxes are set explicitly, which keeps exactly one checked. A tap on an already
        // checked box toggles it off, and this handler checks it again.
        this.mCheckBoxWeixinPay.setChecked(true);
        this.mCheckBoxAlipay.setChecked(false);
    }

    @OnClick({R.id.cb_ali_pay, R.id.container_ali_pay})
    void selectAlipay() {
        this.mCheckBoxWeixinPay.setChecked(false);
        this.mCheckBoxAlipay.setChecked(true);
    }

    private void showRechargeFailed() {
        // The toast is shown without calling finish, so the screen stays open for another attempt.
        mAbActivity.showToast(mContext, "充值失败");

    }

    private void showRechargeSuccess() {
        mAbActivity.showToast(mContext, "充值成功");
        finish();
    }

    private class RechargeViaWeixinApiResponseCallback extends BaseApiResponseCallback<String> {

        public RechargeViaWeixinApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<String>> response) {
            try {
                // The response data is a JSON string holding the WeChat order fields read in
                // invokeWechatAppForPay.
                invokeWechatAppForPay(response.body().data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<String>> response) {

        }
    }

    private class RechargeViaALiApiResponseCallback extends BaseApiResponseCallback<String> {

        public RechargeViaALiApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<String>> response) {
            try {
                // The response data is the order string, passed unchanged to PayTask.pay.
                invokeAliAppForPay(response.body().data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<String>> response) {

        }
    }
}
