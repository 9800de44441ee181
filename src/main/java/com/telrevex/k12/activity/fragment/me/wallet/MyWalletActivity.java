/*
 * Shows the wallet balance of the user named by Util.getUserName and links to the balance history,
 * recharge and pay screens. Data is not loaded in onCreate. onResume calls getData each time the
 * screen comes to the front, so the balance is fetched again after returning from any of those
 * screens. UsersApiResponseCallback writes the balance from the user record into tvMyBalance.
 */
package com.telrevex.k12.activity.fragment.me.wallet;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.util.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

public class MyWalletActivity extends AppCompatActivity {

    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.tv_my_balance)
    TextView tvMyBalance;
    @Bind(R.id.bt_my_right)
    Button btMyRight;

    private Context mContext;
    private AbActivity mAbActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);

        tvMyTitle.setText("我的钱包");
        // Shows the title bar's right button, which opens the balance history.
        btMyRight.setVisibility(View.VISIBLE);
        btMyRight.setText("明细");

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);

    }

    /**
     * 获取数据
     */
    private void getData() {
        // Offline, only a toast appears and the balance shown before stays.
        if(!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        }else{
            mAbActivity.LogI("用户登录 上传");

            String username = Util.getUserName(mContext);
            RestClient.api().users(username).enqueue(
                    new UsersApiResponseCallback(mContext)
            );
        }
    }

    private class UsersApiResponseCallback extends BaseApiResponseCallback<UserInfo> {

        public UsersApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<UserInfo>> response) {
            String myBalance = response.body().data.getBalance();
            // The balance string is shown as the server sends it, after a yuan sign: a balance of
            // 12.50 shows as ￥12.50.
            tvMyBalance.setText("￥" + myBalance);
        }

        /**
         * A failed request leaves the balance text unchanged.
         */
        @Override
        protected void onResponseFailure(Response<ApiResponse<UserInfo>> response) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and again on every return to this screen.
        getData();
    }

    /**
     * 钱包明细
     */
    @OnClick(R.id.bt_my_right)
    void onClickDetail() {
        startActivity(new Intent(this, MyBalanceDetailActivity.class));
    }

    /**
     * 返回
     */
    @OnClick(R.id.ibt_my_back)
    void onClickBack() {
        finish();
    }

    /**
     * 充值
     */
    @OnClick(R.id.bt_recharge)
    void onClickRecharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    /**
     * 支付
     */
    @OnClick(R.id.bt_pay)
    void onClickPay() {
        startActivity(new Intent(this, PayActivity.class));
    }
}
