/*
 * Shows one order's details and lets the user pay for it or cancel it. onCreate reads the order
 * id, trade number and order type from the launching intent, binds the views and requests the
 * order details. The callback fills the views and reveals the payment rows only when order_type is
 * 0. Paying turns the displayed price into an integer amount in hundredths, asks the server for a
 * payment payload for the chosen method, and passes that payload to the Alipay or WeChat SDK;
 * Alipay's result returns through mHandler. A successful cancel or a confirmed payment sets
 * ORDER_LIST_RESULT_OK and closes the screen.
 */
package com.telrevex.k12.activity.fragment.me.order;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.OrderListNode;
import ab.util.DateUtils;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.me.wallet.PayResult;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class OrderDetailsActivity extends AppCompatActivity {

    private final static String TAG = OrderDetailsActivity.class.getSimpleName();
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_student_name)
    TextView tvStudentName;
    @Bind(R.id.iv_course_image)
    ImageView ivCourseImage;
    @Bind(R.id.tv_course_name)
    TextView tvCourseName;
    @Bind(R.id.tv_course_price_num)
    TextView tvCoursePriceNum;
    @Bind(R.id.cb_ali_pay)
    CheckBox mCheckBoxAlipay;
    @Bind(R.id.cb_weixin_pay)
    CheckBox mCheckBoxWeixinPay;
    @Bind(R.id.ll_pay_method)
    LinearLayout llPayMethod;
    @Bind(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;

    /**
     * Created in onCreate by registerToWx. invokeWechatAppForPay uses it to check that WeChat is
     * installed and to send the pay request.
     */
    private IWXAPI api;
    private AbActivity mAbActivity;
    private Context mContext;
    /**
     * order_id keys the detail and cancel requests, and trade_no is sent with both payment
     * requests. Both come from intent extras and are null if the launcher did not supply them.
     */
    private String order_id;
    private String trade_no;
    /**
     * Defaults to -1 when the extra is absent. Only 0 makes the payment method and bottom button
     * rows visible in setViewData.
     */
    private int order_type;

    /**
     * ButterKnife.bind must follow setContentView so the views exist, and must precede the use of
     * tvMyTitle. getData runs last because its callback writes into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        trade_no = intent.getStringExtra("trade_no");
        order_type = intent.getIntExtra("order_type",-1);
        mContext = this;
        mAbActivity = new AbActivity(this);
        tvMyTitle.setText("订单详情");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        registerToWx();
        getData();
    }

    private void registerToWx() {
        api = WXAPIFactory.createWXAPI(this, null, true);
    }

    /**
     * With no network, this only dismisses the loading dialog and sends no request, so the views
     * keep their layout defaults.
     */
    private void getData() {
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.stopLoadAlertDialog(mContext);
        } else {
            mAbActivity.LogI("获取订单详情 上传");
            RestClient.api().getMyOrderDetails(order_id).enqueue(new OrderDetailsApiResponseCallback(mContext));
        }
    }

    /**
     * Reads the amount from the price text that setViewData wrote, so it relies on the detail
     * request having filled that text. Example: "19.99" parses to about 19.99f, and times 100
     * gives about 1998.9999, which Math.round makes 1999. "0.004" rounds to 0 and is rejected.
     * Only the WeChat checkbox is checked here; in every other case, including neither box
     * checked, Alipay is used.
     */
    @OnClick(R.id.btn_recharge)
    void submit() {
        String totalFeeString = tvCoursePriceNum.getText().toString();
        if (TextUtils.isEmpty(tvCoursePriceNum.getText())) {
            mAbActivity.showToast(mContext, "支付金额不能为空");
        } else {
            int totalFee = Math.round(Float.parseFloat(totalFeeString) * 100);
            if (totalFee == 0) {
                mAbActivity.showToast(mContext, "支付金额不能为0");
                return;
            }
            if (mCheckBoxWeixinPay.isChecked()) {
                payViaWeixin(totalFee);
            } else {
                payViaAli(totalFee);
            }
        }
    }

    /**
     * A successful cancel sets ORDER_LIST_RESULT_OK and finishes. Failure responses are ignored by
     * the callback.
     */
    @OnClick(R.id.btn_cancel_order)
    void cancel() {
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.stopLoadAlertDialog(mContext);
            mAbActivity.showToast(mContext, "网络未连接");
        } else {
            mAbActivity.LogI("取消订单 上传");
            RestClient.api().cancelOrder(order_id).enqueue(new CancelOrderApiResponseCallback(mContext));
        }
    }

    /**
     * The loading dialog opens before the network check, so the no-network branch has to dismiss
     * it right away.
     */
    private void payViaAli(int totalFee) {
        mAbActivity.startLoadAlertDialog(mContext, "", "支付中...", true);
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.stopLoadAlertDialog(mContext);
            mAbActivity.showToast(mContext, "网络未连接");
        } else {
            mAbActivity.LogI("支付宝支付 上传");
            RestClient.api().payViaALi(totalFee, "订单支付", trade_no, "K12空间app支付")
                    .enqueue(new PayViaALiApiResponseCallback(mContext));
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw result
     * string is then posted to mHandler to be handled on the main thread. The true argument asks
     * the SDK to show its own loading UI.
     */
    private void invokeAliAppForPay(final String payInfo) throws JSONException {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it is tied to
     * the main thread's looper. handleMessage therefore runs where toasts and finish are allowed.
     * Any message other than SDK_PAY_FLAG is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK string; only its status decides which outcome
                    // method runs.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" 表示支付成功，"8000" 表示结果待确认
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPaySuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showPayNotSure();
                    } else {
                        showPayFailed();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Follows the same steps as payViaAli, but passes "APP" where the Alipay request passes a
     * subject string.
     */
    private void payViaWeixin(int totalFee) {
        mAbActivity.startLoadAlertDialog(mContext, "", "支付中...", true);
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.stopLoadAlertDialog(mContext);
            mAbActivity.showToast(mContext, "网络未连接");
        } else {
            mAbActivity.LogI("微信支付 上传");
            RestClient.api().payViaWeixin(totalFee, "APP", trade_no, "K12空间app支付")
                    .enqueue(new PayViaWeixinApiResponseCallback(mContext));
        }
    }

    /**
     * The response data is a JSON string whose appid, mch_id, prepay_id, nonce_str, timestamp,
     * sign and out_trade_no values are copied into the PayReq. If any key is missing, getString
     * throws JSONException, which the caller catches and only logs. This method only sends the
     * request; no payment outcome is handled here.
     */
    private void invokeWechatAppForPay(String responseString) throws JSONException {
        if (!api.isWXAppInstalled()) {
            mAbActivity.showToast(mContext, "您还未安装微信客户端");
        } else {
            Log.d(TAG, "invokeWechatAppForPay " + responseString);
            JSONObject json = new JSONObject(responseString);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("mch_id");
            req.prepayId = json.getString("prepay_id");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = json.getString("nonce_str");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            req.extData = json.getString("out_trade_no");
            // createWXAPI was given a null app id, so the app id from the server response is
            // registered just before sending.
            api.registerApp(req.appId);
            api.sendReq(req);
            Log.d(TAG, "timeStamp " + req.timeStamp);
            ActivityManager mam = ActivityManager.getInstance();
            mam.pushOneActivity(this);
        }

    }

    /**
     * peekDecorView returns null before the window has a decor view, and in that case nothing is
     * hidden.
     */
    public void closeInputMethodManager() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Checking one box and unchecking the other keeps exactly one method selected after any tap on
     * either row.
     */
    @OnClick({R.id.container_weixin_pay, R.id.cb_weixin_pay})
    void selectWeixinpay() {
        mCheckBoxWeixinPay.setChecked(true);
        mCheckBoxAlipay.setChecked(false);
    }

    @OnClick({R.id.container_ali_pay, R.id.cb_ali_pay})
    void selectAlipay() {
        mCheckBoxWeixinPay.setChecked(false);
        mCheckBoxAlipay.setChecked(true);
    }

    /**
     * 支付失败
     */
    private void showPayFailed() {
        mAbActivity.showToast(mContext, "支付失败");
    }

    /**
     * 支付结果未知
     */
    private void showPayNotSure() {
        // Finishes without setting a result code, unlike showPaySuccess.
        mAbActivity.showToast(mContext, "微信支付结果查询失败，请以实际账户余额为准");
        finish();
    }

    /**
     * 支付成功
     */
    private void showPaySuccess() {
        mAbActivity.showToast(mContext, "支付成功");
        // Uses the same result code that a successful cancel sets, set before finishing.
        setResult(OrderListFragment.ORDER_LIST_RESULT_OK);
        finish();
    }

    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {
        finish();
    }

    /**
     * Fills every text from the fetched node. The price text set here is what submit later parses.
     * The two rows keep their layout visibility unless order_type is 0.
     */
    private void setViewData(OrderListNode orderListNode) {
        tvOrderId.setText("订单编号: " + orderListNode.getOrder_no());
        tvOrderTime.setText("下单时间: " + DateUtils.formatTimeWithTimezoneToString(orderListNode.getCreated_at()));
        tvStudentName.setText("学生姓名: " + orderListNode.getStudent_name());
        // Picasso loads the logo asynchronously and shows institution_top if the load fails.
        Picasso.with(mContext).load(orderListNode.getCourse_logo()).error(R.mipmap.institution_top).into(ivCourseImage);
        tvCourseName.setText(orderListNode.getCourse_name());
        tvCoursePriceNum.setText(orderListNode.getPrice());
        tvOrderStatus.setText(getStatusString(orderListNode.getStatus()));
        if (order_type == 0) {
            llPayMethod.setVisibility(View.VISIBLE);
            llBottomBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps 0 to unpaid, 3 to paid, 1 to overdue and 4 to cancelled. Any other value, for example
     * 2, gives an empty string.
     */
    private String getStatusString(int status) {
        return status == 0 ? "未付款" : status == 3 ? "已付款" : status == 1 ? "已超期" : status == 4 ? "已取消" : "";
    }

    /**
     * An inner class, so the callback can reach the activity's views and fields. Failures are
     * ignored, which leaves the views unfilled.
     */
    private class OrderDetailsApiResponseCallback extends BaseApiResponseCallback<OrderListNode> {
        public OrderDetailsApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<OrderListNode>> response) {
            setViewData(response.body().data);
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<OrderListNode>> response) {

        }
    }

    private class PayViaWeixinApiResponseCallback extends BaseApiResponseCallback<String> {
        public PayViaWeixinApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<String>> response) {
            try {
                invokeWechatAppForPay(response.body().data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<String>> response) {
            // Only error code "10013" is handled: it shows an order-expired toast and closes the
            // screen. Other failures do nothing here.
            if (response.body().error_code.equals("10013")) {
                mAbActivity.showToast(mContext, "订单已超期，无法继续支付。");
                finish();
            }
        }
    }

    private class PayViaALiApiResponseCallback extends BaseApiResponseCallback<String> {
        public PayViaALiApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<String>> response) {
            try {
                invokeAliAppForPay(response.body().data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<String>> response) {
            if (response.body().error_code.equals("10013")) {
                mAbActivity.showToast(mContext, "订单已超期，无法继续支付。");
                finish();
            }
        }
    }

    /**
     * Signals success the same way showPaySuccess does, so the launcher sees a cancel and a
     * payment alike.
     */
    private class CancelOrderApiResponseCallback extends BaseApiResponseCallback<Object> {
        public CancelOrderApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {
            mAbActivity.showToast(mContext, "订单取消成功");
            setResult(OrderListFragment.ORDER_LIST_RESULT_OK);
            finish();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {

        }
    }
}
