/*
 * Pays an entered amount from the user's wallet balance to a shop. onCreate inflates the layout,
 * binds the views and sets the fixed title and shop name. The submit handler validates the amount
 * text, asks for confirmation in a dialog, and only then sends the walletPay request. Its callback
 * closes the screen on success, or when the server answers with error code "20000". mContext and
 * mAbActivity are assigned in onCreate and are used by every later click and callback, so they
 * must be set before any of those can run.
 */
package com.telrevex.k12.activity.fragment.me.wallet;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.util.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import retrofit2.Response;

public class PayActivity extends AppCompatActivity {
    @Bind(R.id.tv_my_title) TextView tvMyTitle;
    @Bind(R.id.tv_shop_name) TextView tvShopName;
    @Bind(R.id.et_pay_money) EditText etPayMoney;
    @Bind(R.id.et_remarks) EditText etRemarks;


    private Context mContext;
    private AbActivity mAbActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding has to follow setContentView, because it searches the inflated layout. Until it
        // runs, the @Bind fields are null and the setText calls below would fail.
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        tvMyTitle.setText("付款");
        tvShopName.setText("便利店");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //加入到Activity管理器中
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);

        getData();
    }

    private void getData() {

    }

    /**
     * description: 收起键盘
     */
    public void closeInputMethodManager() {
        // peekDecorView returns null when the window has no decor view yet; then there is no
        // window token and nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.ibt_my_back)
    void onClickBack() {
        // The keyboard is hidden before finish so it does not stay on screen over the previous
        // page.
        closeInputMethodManager();
        finish();
    }

    @OnClick(R.id.bt_submit)
    void onClickSubmit() {

        final String totalFeeString = etPayMoney.getText().toString();
        // Remarks are not validated; an empty string is sent as is.
        final String remarks = etRemarks.getText().toString();

        // An empty amount or a lone "." stops here, before parseFloat, which cannot parse either.
        if (TextUtils.isEmpty(etPayMoney.getText()) || ".".equals(totalFeeString)) {
            mAbActivity.showToast(mContext, "支付金额不能为空");
        } else {
            // For example, "12.5" becomes 12.5f and passes on, while "0" or "0.00" both parse to
            // 0.0f and are stopped by the zero check below.
            final float totalFee = Float.parseFloat(totalFeeString);
            if(totalFee ==0.0f){
                mAbActivity.showToast(mContext,"支付金额不能为0");
            }else {
                // The user id and the amount are captured in final locals here, so the dialog
                // listener uses the values that were valid when the dialog opened.
                final int user_id = Util.getUserId(mContext);

                // The message repeats the raw typed text, not the parsed float. For example, "012"
                // is shown as typed while 12.0f is sent.
                mAbActivity.dialogCustomOpen(mContext, "付款确认",
                        "点击确定按钮，将从您的余额扣除" + totalFeeString + "元。", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The request runs asynchronously; the result comes back later
                                // through WalletPayApiResponseCallback.
                                RestClient.api().walletPay(totalFee, remarks, user_id).enqueue(new WalletPayApiResponseCallback(mContext));
                            }
                        }, null);
            }


        }

    }


    /**
     * Reports the wallet payment result through the outer activity's toast helper and closes the
     * outer activity.
     */
    private class WalletPayApiResponseCallback extends BaseApiResponseCallback<Object> {

        public WalletPayApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {
            mAbActivity.showToast(mContext, "付款成功");
            finish();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {
            // The body is checked for null before error_code is read. Other failure codes show no
            // message here and leave the screen open.
            if (response.body() != null && response.body().error_code.equals("20000")) {
                mAbActivity.showToast(mContext, "付款失败，余额不足，请先充值。");
                finish();
            }

        }
    }
}
