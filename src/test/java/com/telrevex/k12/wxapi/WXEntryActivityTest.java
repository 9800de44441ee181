/*
 * Two Robolectric tests drive WeChat login through Host and its shared server. The first injects
 * WeChat's sign-in answer three times. The server is made to fail once at the token exchange and
 * once at the app's login call, and each of those two sign-ins ends in a failure toast on
 * LoginActivity. The third sign-in reaches MyActivity. The second test binds a phone to an unknown
 * WeChat account by SMS code, including one refused code.
 */
package com.telrevex.k12.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ab.net.model.UserDataNode;

import android.content.Intent;
import android.os.Bundle;

import com.telrevex.k12.activity.fragment.me.MyActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.activity.fragment.me.login.PhoneNumberVerifyActivity;
import com.telrevex.k12.run.Host;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 34: WeChat login through the stand-in; a bound account logs in, an unbound one binds a phone first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WXEntryActivityTest {

    /**
     * The WeChat button only gives the not-installed toast here; each later sign-in is injected by
     * signIn().
     */
    @Test
    public void weChatSignInOfABoundAccountLogsIn() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.click("btn_me").click("iv_head_photo").click("wechat_login");
        assertTrue(host.toasted("您还未安装微信客户端"));
        // a server error at WeChat's token exchange, then at the app's server: each sign-in ends with a message
        for (String failing : new String[]{"/sns/oauth2/access_token", "/device/User/excuteLoginData"}) {
            Host.server().failNext(failing);
            // Drains earlier toasts so this round sees only its own.
            host.toasts();
            // Collects toasts across polls, because toasts() returns each toast once and the
            // failure toast may come steps before LoginActivity is back on top.
            StringBuilder seen = new StringBuilder();
            signIn();
            host.waitFor("the failure at " + failing, 10000, () -> seen.append(host.toasts()).indexOf("登录失败") >= 0 && host.top() instanceof LoginActivity);
        }
        signIn();
        host.waitFor("the me screen", 10000, () -> host.toasted("登录成功") && host.top() instanceof MyActivity);
        // The phone number shows masked, as 13800138000 becomes 138****8000; the screen dump is
        // the failure message.
        assertTrue(host.screen(), host.screen().contains("138****8000"));
    }

    /** WeChat answers a sign-in by starting the app's WXEntryActivity with the response. */
    private static void signIn() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 together with a code makes a successful authorisation response.
        resp.errCode = 0;
        resp.code = "wx-auth-code";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // NEW_TASK is needed to start an activity from the application context. Host's follow()
        // builds the activity on its next step.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Test
    public void anUnboundAccountBindsAPhoneBySmsCode() {
        Host host = new Host().launch();
        host.waitFor("home", 10000, () -> host.top() != null && host.top().getClass().getSimpleName().equals("HomeActivity"));
        host.click("btn_me");
        UserDataNode wx = new UserDataNode().setRes("1");
        wx.setOpenid("oWX_new_openid_0002");
        wx.setNickname("小红爸爸");
        wx.setHeadimgurl(Host.server().baseUrl() + "images/avatar2.png");
        // as WXEntryActivity starts it when the server knows no phone for the WeChat account
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), PhoneNumberVerifyActivity.class)
                .putExtra("weixin_user_info", wx).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle(300);
        host.type("et_phone_num", "13900139000").click("tv_get_code");
        // The server records the code it sends for the number; the result is null until that
        // request arrives.
        host.waitFor("the SMS", 10000, () -> Host.server().lastCode("13900139000") != null);
        // Extra settling gives a send-error toast time to appear before the check.
        host.settle(300);
        assertFalse(ShadowToast.showedToast("验证码发送错误"));
        // A code other than the recorded one is entered first, so the refusal toast is seen and
        // the screen stays.
        host.type("et_code", "000000").click("bt_submit");
        host.waitFor("the refusal", 10000, () -> host.toasted("验证码错误") && host.top() instanceof PhoneNumberVerifyActivity);
        host.type("et_code", Host.server().lastCode("13900139000")).click("bt_submit");
        host.waitFor("the me screen", 10000, () -> host.toasted("登录成功") && host.top() instanceof MyActivity);
        assertTrue(host.screen(), host.screen().contains("139****9000"));
    }
}
