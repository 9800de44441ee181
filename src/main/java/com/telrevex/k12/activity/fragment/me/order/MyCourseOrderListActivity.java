/*
 * Shows the user's course orders as three swipeable pages, one OrderListFragment for each status
 * index from 0 to 2, under a row of three tab headers and a sliding underline. Selecting a page
 * calls onPageSelected, which greys all three labels, highlights the chosen one and moves the
 * underline to that third of the screen. Tapping a header sets the pager's current item, which
 * leads back through the same listener. onCreate binds the views before initView and initTabLine
 * run, and initTabLine stores the underline's layout params in lp for every later move.
 */
package com.telrevex.k12.activity.fragment.me.order;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.util.Util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.adapter.MyFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表页面
 */
public class MyCourseOrderListActivity extends AppCompatActivity {
    
    /**
     * 页面标题
     */
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    
    /**
     * tab条
     */
    @Bind(R.id.tv_tab_line)
    TextView tvTabLine;
    
    /**
     * 待付款列表控件
     */
    @Bind(R.id.ll_my_order_no_pay)
    LinearLayout llMyOrderNoPay;
    
    /**
     * 已支付列表控件
     */
    @Bind(R.id.ll_my_order_payed)
    LinearLayout llMyOrderPayed;
    
    /**
     * 其他列表控件
     */
    @Bind(R.id.ll_my_order_other)
    LinearLayout llMyOrderOther;
    
    /**
     * 待付款标题
     */
    @Bind(R.id.tv_my_order_no_pay)
    TextView tvMyOrderNoPay;
    
    /**
     * 已支付标题
     */
    @Bind(R.id.tv_my_order_payed)
    TextView tvMyOrderPayed;
    
    /**
     * 其他标题
     */
    @Bind(R.id.tv_my_order_other)
    TextView tvMyOrderOther;
    
    /**
     * fragment容器
     */
    @Bind(R.id.vp_my_order_list)
    ViewPager vpMyOrderList;
    
    private Resources res;
    private Context mContext;
    private AbActivity mAbActivity;
    private Activity mActivity;
    
    /**
     * The list position of each fragment is its page index, which must match the tab indices 0, 1
     * and 2 used by the click listeners and the switch in onPageSelected.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentAdapter mOrderFragmentAdapter;
    
    /**
     * 客户端页面tab数目
     */
    private final int TAB_NUMBER = 3;
    
    /**
     * 页面滑动线条
     */
    private int screenWidth;
    /**
     * Shared between initTabLine, which creates and sizes it, and resetTabLine, which only changes
     * leftMargin and reapplies it; resetTabLine depends on initTabLine having run first.
     */
    private LinearLayout.LayoutParams lp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        
        mContext = this;
        mActivity = this;
        mAbActivity = new AbActivity(mContext);
        tvMyTitle.setText("我的订单");
        
        res = mContext.getResources();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        
        // Registers this screen with the shared ActivityManager instance.
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(MyCourseOrderListActivity.this);
        
        initView();
        // The underline is sized after the pager is set up, but before any page change can call
        // resetTabLine and read lp.
        initTabLine();
    }
    
    /**
     * 初始化pageView
     */
    private void initView() {
        
        fragments.add(new OrderListFragment(0));
        fragments.add(new OrderListFragment(1));
        fragments.add(new OrderListFragment(2));
        
        // 页面ViewPage控制
        mOrderFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        vpMyOrderList.setAdapter(mOrderFragmentAdapter);
        vpMyOrderList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                
                // Resetting every label first means at most one label keeps the selected colour
                // after the switch below.
                resetTextView();
                // The underline jumps to its new place once a page is selected; it does not follow
                // the finger during a swipe, because onPageScrolled is empty.
                resetTabLine(position);
                switch (position) {
                    case 0:
                        tvMyOrderNoPay.setTextColor(res.getColor(R.color.tab_text_selected));
                        break;
                    
                    case 1:
                        tvMyOrderPayed.setTextColor(res.getColor(R.color.tab_text_selected));
                        break;
                    
                    case 2:
                        tvMyOrderOther.setTextColor(res.getColor(R.color.tab_text_selected));
                        break;
                    
                    // Positions outside 0 to 2 leave all three labels in the unselected colour.
                    default:
                        break;
                }
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
        
        // 设置页面点击响应Listener
        llMyOrderNoPay.setOnClickListener(new TabOnClickListener(0));
        // Each header carries its own page index, which its listener passes to the pager when
        // tapped.
        llMyOrderPayed.setOnClickListener(new TabOnClickListener(1));
        llMyOrderOther.setOnClickListener(new TabOnClickListener(2));
    }
    
    /**
     * 初始化页面滚动条开始状态
     */
    private void initTabLine() {
        
        screenWidth = Util.getScreenWidth(mContext);
        lp = (LinearLayout.LayoutParams) tvTabLine.getLayoutParams();
        // Each tab takes an equal third of the screen; for example, on a screen 1080 pixels wide
        // the underline is 360 pixels wide.
        lp.width = screenWidth / TAB_NUMBER;
        // Starts under the first tab, matching the pager's first page at index 0.
        lp.leftMargin = 0;
        tvTabLine.setLayoutParams(lp);
    }
    
    /**
     * 页面Tab切换，修改颜色
     */
    private void resetTextView() {
        
        tvMyOrderNoPay.setTextColor(res.getColor(R.color.tab_text_unselected));
        tvMyOrderPayed.setTextColor(res.getColor(R.color.tab_text_unselected));
        tvMyOrderOther.setTextColor(res.getColor(R.color.tab_text_unselected));
    }
    
    /**
     * 重设TabLine的起始显示状态
     *
     * @param position
     */
    private void resetTabLine(int position) {
        
        // The multiplication comes before the integer division; on a 1080-pixel screen, position 2
        // gives 1080 * 2 / 3 = 720, so the underline starts under the third tab.
        lp.leftMargin = screenWidth * position / TAB_NUMBER;
        tvTabLine.setLayoutParams(lp);
    }
    
    /**
     * Inner (non-static) so that it can reach the activity's pager; the index it holds is fixed
     * when it is built.
     */
    public class TabOnClickListener implements View.OnClickListener {
        
        private int index = 0;
        
        public TabOnClickListener(int i) {
            index = i;
        }
        
        @Override
        public void onClick(View v) {
            
            // Changing the page this way notifies the pager's listener, so the label colours and
            // the underline update just as they do after a swipe.
            vpMyOrderList.setCurrentItem(index);
        }
    }
    
    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {
        
        // Ends this screen.
        finish();
    }
}
