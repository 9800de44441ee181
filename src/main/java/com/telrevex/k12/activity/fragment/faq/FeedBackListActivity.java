/*
 * Hosts two pages in a ViewPager under a two-tab header with a sliding indicator: FeedbackFragment
 * at position 0 and FaqFragment at position 1. onCreate binds the views, then initView builds the
 * pager and tab listeners, then initTabLine sizes the indicator. A tab click only moves the pager,
 * and onPageSelected recolours the tab texts and moves the indicator, so tapping and swiping
 * follow the same path. The bottom bar opens FeedbackSubmitActivity for a feedback submission, and
 * the back button finishes the activity.
 */
package com.telrevex.k12.activity.fragment.faq;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.util.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.AbConstant;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.adapter.MyFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListActivity extends AppCompatActivity {
    @Bind(R.id.ibt_my_back)
    ImageButton ibtMyBack;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.tv_tab_line)
    TextView tvTabLine;
    @Bind(R.id.ll_my_feedback)
    LinearLayout llMyFeedback;
    @Bind(R.id.ll_k12_faq)
    LinearLayout llK12Faq;
    @Bind(R.id.tv_my_feedback)
    TextView tvMyFeedback;
    @Bind(R.id.tv_k12_faq)
    TextView tvK12Faq;
    @Bind(R.id.ll_feedback_bottom)
    LinearLayout llFeedbackBottom;
    @Bind(R.id.vp_feedback_info)
    ViewPager vpFeedbackInfo;
    private AbActivity mAbActivity;
    private Context mContext;
    private Activity mActivity;
    private Resources res;
    /**
     * Measured once in initTabLine and reused by resetTabLine to place the indicator.
     */
    private int screenWidth;
    /**
     * The indicator's own layout params object, changed in place and set back on the view each
     * time it moves.
     */
    private LinearLayout.LayoutParams lp;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private MyFragmentAdapter mFeedbackFragmentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        // Fills the @Bind fields through the generated binder. It has to follow setContentView and
        // come before any of those fields is used.
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        mAbActivity = new AbActivity(mContext);
        tvMyTitle.setText("反馈");
        res = mContext.getResources();
        //透明状态栏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        initView();
        initTabLine();
    }

    private void initView() {
        // The insertion order fixes the page indices: 0 is feedback and 1 is the FAQ. These match
        // the switch below and the indices given to TabOnClickListener.
        fragments.add(new FeedbackFragment());
        fragments.add(new FaqFragment());
        mFeedbackFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        vpFeedbackInfo.setAdapter(mFeedbackFragmentAdapter);
        vpFeedbackInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both tabs are set to the unselected colour first, and then the switch highlights
                // only the selected one.
                resetTextView();
                resetTabLine(position);
                switch (position) {
                    case 0:
                        tvMyFeedback.setTextColor(res.getColor(R.color.tab_text_selected));
                        break;
                    case 1:
                        tvK12Faq.setTextColor(res.getColor(R.color.tab_text_selected));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llMyFeedback.setOnClickListener(new TabOnClickListener(0));
        llK12Faq.setOnClickListener(new TabOnClickListener(1));
    }

    /**
     * 初始化指示器的宽度
     */
    private void initTabLine() {
        screenWidth = Util.getScreenWidth(mContext);
        lp = (LinearLayout.LayoutParams) tvTabLine.getLayoutParams();
        // The indicator is half the screen wide, with a left margin of half the screen. For a 1080
        // px screen, width and margin are both 540, the same placement resetTabLine gives for page
        // 0.
        lp.width = screenWidth / 2;
        lp.leftMargin = screenWidth / 2;
        tvTabLine.setLayoutParams(lp);
    }

    private void resetTextView() {
        tvMyFeedback.setTextColor(res.getColor(R.color.tab_text_unselected));
        tvK12Faq.setTextColor(res.getColor(R.color.tab_text_unselected));
    }

    private void resetTabLine(int position) {
        // For a 1080 px screen, page 0 gives (1 - 0) * 1080 / 2 = 540 and page 1 gives 0. So the
        // indicator sits on the right half for page 0 and the left half for page 1.
        lp.leftMargin = (1 - position) * screenWidth / 2;
        tvTabLine.setLayoutParams(lp);
    }

    /**
     * 页卡头标的点击监听
     */
    public class TabOnClickListener implements View.OnClickListener {
        /**
         * The pager position this header tab selects.
         */
        private int index = 0;

        public TabOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            //点击索引和滑动一致
            vpFeedbackInfo.setCurrentItem(index);
        }
    }

    @OnClick(R.id.ll_feedback_bottom)
    void onClickFeedback(){
        Intent intent = new Intent(mContext,FeedbackSubmitActivity.class);
        // Passes FAQ_TYPE_FEEDBACK under "faq_from". FaqFragment uses the same type constant when
        // it requests FAQs.
        intent.putExtra("faq_from",AbConstant.FAQ_TYPE_FEEDBACK);
        startActivity(intent);
    }
    @OnClick(R.id.ibt_my_back)
    void OnClickBack(){
        FeedBackListActivity.this.finish();
    }
}
