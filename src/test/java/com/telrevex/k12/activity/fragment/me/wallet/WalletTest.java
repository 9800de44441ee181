package com.telrevex.k12.activity.fragment.me.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alipay.sdk.app.Alipay;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 23-26: the wallet's balance, its history, recharge and paying a merchant, as the seed user (balance 500.00). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WalletTest {

    private Host host;

    /** Starts the app, logs the seed user in and opens 我的钱包 from the me screen. */
    private void openWallet() {
        host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.login();
        host.click("tv_my_wallet");
        host.waitFor("the balance", 10000, () -> host.screen().contains("￥500.00"));
    }

    /** Job 23: the balance as the code shows it, and 明细, 充值 and 付款 open their screens. */
    @Test
    public void walletShowsTheBalanceAndOpensItsScreens() {
        openWallet();
        host.click("明细");
        on(MyBalanceDetailActivity.class);
        host.back();
        host.click("bt_recharge");
        host.top(RechargeActivity.class);
        host.back();
        host.click("bt_pay");
        host.top(PayActivity.class);
    }

    /** Job 24: the history's first page of 10, newest first with its dates formatted; pull up for the next page. */
    @Test
    public void historyPagesOnPullUp() {
        openWallet();
        host.click("明细");
        history();
        assertEquals(10, rows());
        String first = host.screen();
        assertTrue(first, first.matches("(?s).*#tv_type \"便利店\"\\s+\\S+ #tv_time \"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\""
                + "\\s+\\S+ #tv_money \"-11.50\"\\s+\\S+ #tv_yu_e \"余额: 500.00\".*"));
        host.pull("lv_balance_detail", true);
        assertEquals("page 2", 12, rows());
        host.pull("lv_balance_detail", true);
        assertEquals("no page 3", 12, rows());
        host.pull("lv_balance_detail", false);
        assertEquals("page 1 again", 10, rows());
    }

    /**
     * The history's pulls end offline and on an error reply, and its rows hide the no-data and
     * no-network views: the seed's second user has no history, then the seed user logs in over it.
     */
    @Test
    public void historyPullsEndAndRowsHideTheEmptyViews() {
        host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.click("btn_me").click("tv_my_wallet");
        host.type("login_normal_login_etPhoneNum", "13900139000").type("login_normal_login_etPsw", "654321");
        host.click("login_normal_login_btnLogin");
        host.waitFor("the login", 10000, () -> host.toasted("登录成功") && host.top().getClass().getSimpleName().equals("MyActivity"));
        host.click("tv_my_wallet");
        host.waitFor("the balance", 10000, () -> host.screen().contains("￥0.00"));
        host.click("明细");
        host.waitFor("the empty history", 10000, () -> host.top() instanceof MyBalanceDetailActivity && host.screen().contains("暂无数据"));
        host.top().startActivity(new Intent(host.top(), LoginActivity.class));
        host.settle(200);
        host.login();
        on(MyBalanceDetailActivity.class);

        Host.network(false);
        host.pull("lv_balance_detail", false);
        Host.network(true);
        assertTrue(host.screen(), host.screen().contains("网络未连接"));
        host.pull("lv_balance_detail", false);
        assertEquals(10, rows());
        assertTrue(host.screen(), !host.screen().contains("暂无数据") && !host.screen().contains("网络未连接"));

        Host.server().failNext("/api/pay_bills");
        host.pull("lv_balance_detail", false);
        host.pull("lv_balance_detail", true);
        assertEquals(10, rows());
    }

    /** A lone "." is no amount: recharge and pay ask for one, as for an empty field. */
    @Test
    public void aLoneDecimalPointIsNoAmount() {
        openWallet();
        host.click("bt_recharge");
        host.type("et_total_fee", ".");
        host.click("btn_recharge");
        assertTrue(host.toasted("请输入充值金额"));
        host.top(RechargeActivity.class);
        host.back();
        host.click("bt_pay");
        host.type("et_pay_money", ".");
        host.click("bt_submit");
        assertTrue(host.toasted("支付金额不能为空"));
        host.top(PayActivity.class);
    }

    /** Job 25: recharge 50 by Alipay (the stand-in answers unpaid) and by WeChat (not installed); the balance stays. */
    @Test
    public void rechargeUnpaidLeavesTheBalance() {
        openWallet();
        host.click("bt_recharge");
        host.click("btn_recharge");
        assertTrue(host.toasted("请输入充值金额"));
        host.type("et_total_fee", "50");
        host.click("btn_recharge");
        host.waitFor("Alipay's answer", 10000, () -> host.toasted("充值失败"));
        on(RechargeActivity.class);
        host.click("container_weixin_pay");
        host.click("btn_recharge");
        host.waitFor("WeChat", 10000, () -> host.toasted("您还未安装微信客户端"));
        on(RechargeActivity.class);
        host.back();
        host.waitFor("the balance again", 10000, () -> host.screen().contains("￥500.00"));
    }

    /** Alipay's paid answer (9000) is read from its result string: 充值成功 and back to the wallet. */
    @Test
    public void rechargePaidByAlipayClosesTheScreen() {
        String was = Alipay.answer("resultStatus={9000};memo={};result={success=\"true\"}");
        try {
            openWallet();
            host.click("bt_recharge");
            host.type("et_total_fee", "50");
            host.click("btn_recharge");
            host.waitFor("Alipay's answer", 10000, () -> host.toasted("充值成功"));
            on(MyWalletActivity.class);
        } finally {
            Alipay.answer(was);
        }
    }

    /** Job 26: pay 20.5 to the merchant after the confirm dialog; the balance and the history show it. */
    @Test
    public void payTakesTheAmountFromTheBalance() {
        openWallet();
        host.click("bt_pay");
        host.click("bt_submit");
        assertTrue(host.toasted("支付金额不能为空"));
        host.type("et_pay_money", "20.5");
        host.type("et_remarks", "文具");
        host.click("bt_submit");
        assertTrue(host.screen(), host.screen().contains("点击确定按钮，将从您的余额扣除20.5元。"));
        host.click("确定");
        host.waitFor("the new balance", 10000, () -> host.screen().contains("￥479.50"));
        assertTrue(host.toasted("付款成功"));
        host.click("明细");
        history();
        assertTrue(host.screen(), host.screen().matches("(?s).*#tv_type \"文具\".*?#tv_money \"-20.50\"\\s+\\S+ #tv_yu_e \"余额: 479.50\".*"));
    }

    /** A short balance: 取消 sends nothing; 确定 gives error 20000, the code's message, and the balance stays. */
    @Test
    public void payMoreThanTheBalanceFails() {
        openWallet();
        host.click("bt_pay");
        host.type("et_pay_money", "500.01");
        host.click("bt_submit");
        host.click("取消");
        host.top(PayActivity.class);
        host.click("bt_submit");
        host.click("确定");
        host.waitFor("the refusal", 10000, () -> host.toasted("付款失败，余额不足，请先充值。"));
        on(MyWalletActivity.class);
        assertTrue(host.screen(), host.screen().contains("￥500.00"));
    }

    /** Waits until the screen is on top (a loading dialog, an activity here, has gone). */
    private void on(Class<?> screen) {
        host.waitFor(screen.getSimpleName(), 10000, () -> screen.isInstance(host.top()));
    }

    /** Waits for the history on top with its rows shown. */
    private void history() {
        host.waitFor("the history", 10000, () -> host.top() instanceof MyBalanceDetailActivity && host.screen().contains("#tv_yu_e"));
    }

    /** The history's rows, without the list's loading header and footer. */
    private int rows() {
        ListView list = host.top(MyBalanceDetailActivity.class).lvBalanceDetail.getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

}
