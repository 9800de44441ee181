/*
 * Robolectric tests that drive the app through Host to check the my-orders list, an order's
 * details, cancelling an order and paying for one. orders() logs in and waits until the 待付款 tab
 * has loaded. tab() and texts() turn a pager page into a "|"-joined string of its visible texts,
 * and most assertions and wait conditions match against that string. payUnpaid() moves from the
 * list to the unpaid order's details. weChatPaid() sends the intent that WeChat would deliver
 * after a payment. Each test builds its own Host, and the course names, prices and states it
 * expects come from the server's seed data.
 */
package com.telrevex.k12.activity.fragment.me.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.Alipay;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.home.HomeActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.run.Host;
import com.telrevex.k12.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 20-22: my orders by status, an order's details, cancel, pay by Alipay or WeChat (stand-ins). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class OrderTest {

    /** Logged in, the me screen's 我的订单, its 待付款 tab loaded (the seed's one unpaid order). */
    private static Host orders() {
        Host host = new Host().launch();
        // The home screen must be on top before login() runs, or the me screen's 我的订单 link is not
        // there to click.
        host.waitFor("home", 10000, () -> host.top() instanceof HomeActivity);
        host.login().click("tv_my_course_order");
        // Checking only the activity is not enough, because the list fills in after the reply
        // arrives; the wait ends only once tab 0 shows the unpaid course's title.
        host.waitFor("my orders", 10000, () -> host.top() instanceof MyCourseOrderListActivity && tab(host, 0).contains("少儿英语启蒙"));
        return host;
    }

    /** The texts a tab's list shows, "|"-separated: the pager's fragment, also one the system re-created. */
    private static String tab(Host host, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", and the
        // item id is the position by default. Looking the page up by this tag also finds the
        // fragment the system re-creates after recreate(), where a held reference would point to
        // the old one.
        Fragment f = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_my_order_list + ":" + i);
        // A page that has not been created yet, or has no view, gives null here, which texts()
        // turns into an empty string, so wait conditions keep polling instead of throwing.
        View v = f == null ? null : f.getView();
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    /**
     * This is a pre-order walk that skips INVISIBLE or GONE views and their whole subtrees, so a
     * hidden 暂无数据 view adds nothing. Every TextView, buttons included, adds its text and a '|': a
     * row with title, price and state gives "阅读与写作|价格: 1500.00|已超期|", and the 付款 button gives
     * "付款|".
     */
    private static void texts(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        // The instanceof check sits in the loop condition, so a leaf view never enters the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The 待付款 order's 付款 button: its details with the pay methods. */
    private static OrderDetailsActivity payUnpaid(Host host) {
        host.click("付款");
        host.waitFor("the unpaid order", 10000, () -> host.top() instanceof OrderDetailsActivity && host.screen().contains("少儿英语启蒙"));
        // The details screen must show 未付款 for the order, not just the course title.
        assertTrue(host.screen().contains("未付款"));
        return (OrderDetailsActivity) host.top();
    }

    /** WeChat starts WXPayEntryActivity with its pay response, as it does after a payment. */
    private static void weChatPaid(Host host, String tradeNo) {
        PayResp resp = new PayResp();
        // An errCode of 0 is the WeChat SDK's success code, and extData carries the trade number
        // to look up. toBundle() writes the fields in the form WXPayEntryActivity reads from its
        // intent. What the screen does next depends on the server's trade state for that number,
        // as the last two tests show.
        resp.errCode = 0;
        resp.extData = tradeNo;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        host.top().startActivity(new Intent(host.top(), WXPayEntryActivity.class).putExtras(extras));
    }

    @Test
    public void ordersShowByStatusAndARowOpensItsDetails() {
        Host host = orders();
        // The neighbouring tab 1 loads on its own schedule, so the test waits for it before
        // reading both tabs.
        host.waitFor("paid orders", 5000, () -> tab(host, 1).contains("钢琴启蒙班"));
        String unpaid = tab(host, 0), paid = tab(host, 1);
        // "付款|" shows that the unpaid row carries its pay button, and the other two checks keep
        // paid and expired orders out of 待付款.
        assertTrue(unpaid, unpaid.contains("付款|") && !unpaid.contains("钢琴启蒙班") && !unpaid.contains("阅读与写作"));
        assertTrue(paid, paid.contains("少儿游泳初级班") && paid.contains("已付款") && !paid.contains("少儿英语启蒙"));
        host.click("ll_my_order_other");
        // Tab 2 is only looked at after ll_my_order_other is clicked, so its contents are waited
        // for separately.
        host.waitFor("expired and cancelled orders", 5000, () -> tab(host, 2).contains("已取消"));
        String other = tab(host, 2);
        // Matching the joined string checks the row order too: title, then price with two
        // decimals, then state.
        assertTrue(other, other.contains("阅读与写作|价格: 1500.00|已超期") && other.contains("篮球训练营|价格: 1600.00|已取消")
                && !other.contains("钢琴启蒙班"));

        host.click("钢琴启蒙班");
        host.waitFor("the paid order", 10000, () -> host.top() instanceof OrderDetailsActivity && host.screen().contains("已付款"));
        // The order id travels as a String extra, so "1" is compared as text.
        assertEquals("1", host.top().getIntent().getStringExtra("order_id"));
        assertFalse(host.screen().contains("立即支付"));
    }

    /**
     * The 待付款 list's pull ends offline and on an error reply, and rows hide its no-data view: the
     * seed's second user has no unpaid order, then the seed user logs in over the list.
     */
    @Test
    public void pullsEndAndRowsHideTheNoDataView() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() instanceof HomeActivity);
        // Clicking 我的订单 while logged out opens the login screen, and after login the app returns
        // to MyActivity rather than the list, so the link is clicked again at 114.
        host.click("btn_me").click("tv_my_course_order");
        host.type("login_normal_login_etPhoneNum", "13900139000").type("login_normal_login_etPsw", "654321");
        host.click("login_normal_login_btnLogin");
        host.waitFor("the login", 10000, () -> host.toasted("登录成功") && host.top().getClass().getSimpleName().equals("MyActivity"));
        host.click("tv_my_course_order");
        host.waitFor("no unpaid order", 10000, () -> host.top() instanceof MyCourseOrderListActivity && tab(host, 0).contains("暂无数据"));
        // Logging in as the seed user over the empty list has to bring the list back on top, where
        // the next pull loads that user's orders.
        host.top().startActivity(new Intent(host.top(), LoginActivity.class));
        host.settle(200);
        host.login();
        host.waitFor("my orders", 10000, () -> host.top() instanceof MyCourseOrderListActivity);

        Host.network(false);
        // The network is switched back on right after the offline pull, and the toast then shows
        // that the pull ended on the offline path.
        host.pull("pull_refresh_list", false);
        Host.network(true);
        assertTrue(host.toasted("网络不可用，请检查网络"));
        host.pull("pull_refresh_list", false);
        host.waitFor("the unpaid order", 5000, () -> tab(host, 0).contains("少儿英语启蒙"));
        assertFalse(tab(host, 0).contains("暂无数据"));
        // failNext makes the next /api/orders request fail. No assertion follows, so only the
        // pull's own completion on an error reply is checked.
        Host.server().failNext("/api/orders");
        host.pull("pull_refresh_list", false);
    }

    /** The system re-creates the screen (a rotation, say): each re-created tab keeps its kind of orders. */
    @Test
    public void recreatedTabsKeepTheirOrders() {
        Host host = orders();
        Activity was = host.top();
        // recreate() builds a new activity instance, so the wait needs top() != was and tab 1
        // refilled before it reads the tabs.
        was.recreate();
        host.waitFor("the paid orders again", 10000, () -> host.top() != was && tab(host, 1).contains("钢琴启蒙班"));
        String unpaid = tab(host, 0), paid = tab(host, 1);
        // The two tabs must still hold different kinds of orders after re-creation, not the same
        // list twice.
        assertTrue(unpaid + paid, unpaid.contains("少儿英语启蒙") && !paid.contains("少儿英语启蒙"));
    }

    @Test
    public void cancelClosesTheOrderAndTheListReloads() {
        Host host = orders();
        payUnpaid(host);
        host.click("btn_cancel_order");
        host.waitFor("the cancelled order's list", 10000, () -> host.toasted("订单取消成功")
                && host.top() instanceof MyCourseOrderListActivity && tab(host, 0).contains("暂无数据"));
        assertFalse(tab(host, 0).contains("少儿英语启蒙"));
        host.click("ll_my_order_other");
        // The cancelled order moves to 其他 with its price 1680.00 and the state 已取消.
        host.waitFor("the cancelled order under 其他", 5000, () -> tab(host, 2).contains("少儿英语启蒙|价格: 1680.00|已取消"));
    }

    @Test
    public void anExpiredOrderCanNeitherBeCancelledNorPaid() {
        Host host = orders();
        payUnpaid(host);
        // After later(31) on the server, the test expects the order to be treated as expired by
        // both cancel and pay.
        Host.server().later(31);
        host.click("btn_cancel_order");
        // An absent toast has no event to wait for, so the test waits a fixed time before checking
        // that no success toast came.
        host.settle(1500);
        assertFalse(host.toasted("订单取消成功"));
        // top() is given a class here; the rest of the test expects the screen to still be the
        // order's details after the refused cancel.
        host.top(OrderDetailsActivity.class);
        host.click("btn_recharge");
        host.waitFor("the expiry message", 10000, () -> host.toasted("订单已超期，无法继续支付。")
                && host.top() instanceof MyCourseOrderListActivity);
    }

    @Test
    public void payByAlipayOrWeChatEndsUnpaidThroughTheStandIns() {
        Host host = orders();
        OrderDetailsActivity details = payUnpaid(host);
        // Alipay is the default method. Its default answer gives 支付失败, and the details screen
        // stays open.
        host.click("btn_recharge");
        host.waitFor("Alipay's answer", 10000, () -> host.toasted("支付失败") && host.top() == details);
        host.click("container_weixin_pay");
        // WeChat is chosen through container_weixin_pay, and with no WeChat client the app refuses
        // with a toast.
        host.click("btn_recharge");
        host.waitFor("no WeChat", 10000, () -> host.toasted("您还未安装微信客户端") && host.top() == details);
        // The trade number comes from the details intent. The server reports this order unpaid, so
        // the query ends in a failure toast.
        weChatPaid(host, details.getIntent().getStringExtra("trade_no"));
        host.waitFor("the server's trade state", 10000, () -> host.toasted("微信支付结果查询失败，请以实际账户余额为准")
                && host.top() == details);
    }

    @Test
    public void paidAnswersCloseTheOrderDetails() {
        Host host = orders();
        payUnpaid(host);
        // resultStatus 9000 is Alipay's success code. answer() returns the previous answer, and
        // the finally block restores it so later tests get the default again.
        String was = Alipay.answer("resultStatus={9000};memo={};result={success=\"true\"}");
        try {
            host.click("btn_recharge");
            host.waitFor("Alipay paid", 10000, () -> host.toasted("支付成功") && host.top() instanceof MyCourseOrderListActivity);
        } finally {
            Alipay.answer(was);
        }
        // WeChat's answer for a paid order: the server's trade state is SUCCESS
        host.click("钢琴启蒙班");
        host.waitFor("the paid order", 10000, () -> host.top() instanceof OrderDetailsActivity && host.screen().contains("已付款"));
        weChatPaid(host, host.top().getIntent().getStringExtra("trade_no"));
        host.waitFor("WeChat paid", 10000, () -> host.toasted("微信支付成功") && host.top() instanceof MyCourseOrderListActivity);
    }
}
