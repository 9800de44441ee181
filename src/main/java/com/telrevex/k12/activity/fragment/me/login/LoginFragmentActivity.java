/*
 * Hosts a two-page login screen: a pager holding a normal and a fast login fragment, two radio
 * buttons acting as tabs, a sliding indicator image, a toolbar with back arrow and register menu,
 * and a WeChat login button. onCreate binds the views, builds toolbar, tabs and pager in that
 * order, then registers with WeChat. Tab clicks move the pager, and page changes come back through
 * onPageSelected, which checks the tab, recolors both labels and slides the indicator. currIndex
 * holds the last selected page so the slide direction can be chosen.
 */
package com.telrevex.k12.activity.fragment.me.login;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.view.CustomCanStopViewPager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.adapter.MyFragmentAdapter;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class LoginFragmentActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    /**
     * Static reference to the latest created instance, set in onCreate and not cleared in this
     * class.
     */
    public static LoginFragmentActivity mLoginFragmentActivity;
    @Bind(R.id.order_pager)
    CustomCanStopViewPager orderPager;
    @Bind(R.id.login_tab_menu)
    RadioGroup tabMenu;
    @Bind(R.id.title_order_wm)
    RadioButton titleOrderWm;
    @Bind(R.id.title_order_yy)
    RadioButton titleOrderYy;
    @Bind(R.id.wechat_login)
    ImageButton wechatLogin;
    @Bind(R.id.img_tab_now1)
    ImageView imgTabNow1;
    @Bind(R.id.img_tab_now2)
    ImageView imgTabNow2;
    private AbActivity mAbActivity;
    private Context mContext;
    private IWXAPI api;


    private TextView mToolBarTextView;
    private Toolbar mToolbar;
    private ArrayList<RadioButton> title = new ArrayList<>();

    private MyFragmentAdapter adapter;
    /**
     * Half the screen width in pixels, set in initPagers: on a 1080-pixel screen one is 540, so
     * the indicator slides 540 pixels between tabs; integer division makes 1081 give 540 as well.
     */
    private int one;// 两个相邻页面的偏移量
    /**
     * Page the indicator currently sits at, 0 or 1; onPageSelected compares against it to pick the
     * slide direction, then updates it.
     */
    private int currIndex = 0;
    /**
     * Start or end x offset for the indicator animation; nothing reassigns it, so it stays 0.
     */
    private int zero = 0;

    private void registerToWx(){
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, FNConfig.WXappId, true);
        // 将该app注册到微信
        api.registerApp(FNConfig.WXappId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_login);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        //使用ButterKnife管理控件
        ButterKnife.bind(this);
        //记录当前视图
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        mLoginFragmentActivity = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // These rely on the fields bound above, and initTitle must fill the title list before any
        // page change, since onPageSelected reads it.
        initToolbar();
        initTitle();
        initPagers();
        registerToWx();
    }

    private void initTitle(){
        title.add(titleOrderWm);
        title.add(titleOrderYy);

        // Indexes 0 and 1 match both the order the tabs were added and the pager order in
        // initPagers, so a tab click shows the page at the same position.
        title.get(0).setOnClickListener(new MyOnClickListener(0));
        title.get(1).setOnClickListener(new MyOnClickListener(1));
    }

    private void initPagers(){
        ArrayList<Fragment> pageList = new ArrayList<>();
        //创建ViewPager的子Fragment,普通登录和快速登录
        LoginFragmentNormalLoginFragment mNormalLoginFragment = new LoginFragmentNormalLoginFragment();
        LoginFragmentFasterLoginFragment mFasterLoginFragment = new LoginFragmentFasterLoginFragment();
        one = FNConfig.SCREEN_WIDTH / 2;// 两个相邻页面的偏移量
        // 把两个页面添加到集合中
        pageList.add(mNormalLoginFragment);
        pageList.add(mFasterLoginFragment);

        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        orderPager.setOffscreenPageLimit(2);
        //init the adapter

        adapter = new MyFragmentAdapter(getSupportFragmentManager(), pageList);

        orderPager.setCanScroll(true);
        orderPager.setAdapter(adapter);
        orderPager.setOnPageChangeListener(this);
        orderPager.setCurrentItem(0);
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.text_view_toolbar_title);
        setSupportActionBar(mToolbar);

        mToolBarTextView.setVisibility(View.VISIBLE);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setVisibility(View.VISIBLE);
        mToolBarTextView.setText("用户登录");
        mToolbar.setNavigationIcon(R.mipmap.home_back);
        // The navigation arrow just finishes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.context_reg) {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("register", true);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // index is 0 or 1 for this two-page adapter; the checked tab and label colors follow the
        // selected page even when it changed by swiping.
        title.get(index).setChecked(true);
        Animation anim = null;
        switch (index){
            case 0:
                titleOrderWm.setTextColor(getResources().getColor(R.color.main_title_bg));
                titleOrderYy.setTextColor(getResources().getColor(R.color.black));
                // A slide is built only when coming from the other page: going 1 to 0 moves the
                // indicator from one back to zero, and 0 to 1 moves it from zero to one.
                if (currIndex == 1) {
                    anim = new TranslateAnimation(one, zero, 0, 0);
                }
                break;
            case 1:
                titleOrderWm.setTextColor(getResources().getColor(R.color.black));
                titleOrderYy.setTextColor(getResources().getColor(R.color.main_title_bg));
                if (currIndex == 0) {
                    anim = new TranslateAnimation(zero, one, 0, 0);
                }
                break;
        }
        //动画执行异常，所以加上try catch
        try {
            // currIndex is updated before the animation calls, so it tracks the page even if those
            // calls throw.
            currIndex = index;
            anim.setFillAfter(true);// True:图片停在动画结束位置
            anim.setDuration(200);
            imgTabNow1.startAnimation(anim);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class MyOnClickListener implements View.OnClickListener{
        private int index;
        public MyOnClickListener(int index){
            this.index = index;
        }
        @Override
        public void onClick(View v){
            // Moving the pager also triggers onPageSelected when the page changes, which recolors
            // the labels and slides the indicator.
            orderPager.setCurrentItem(index);
            title.get(index).setChecked(true);
        }
    }

    @OnClick(R.id.wechat_login)
    void wechatLogin(){
        if(!api.isWXAppInstalled()){
            mAbActivity.showToast(mContext, "您还未安装微信客户端");
        }else{
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "fangnice_wx_login";
            api.sendReq(req);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the menu key keeps the hardware menu button from opening the options menu;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
