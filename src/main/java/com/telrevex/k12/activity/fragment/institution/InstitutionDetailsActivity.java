/*
 * Shows one institution passed in as a Serializable extra: its name, phone, image carousel, and a
 * ViewPager holding a home page fragment and a courses fragment. dispatchTouchEvent watches every
 * touch, hides the header on an upward drag and remembers the finger's last direction. The
 * fragments call onScroll when their content reaches the top, and the header comes back only if
 * the finger was moving down at that moment. The tab colours, the adapter's page order and the
 * click handling all assume home is position 0 and courses is position 1.
 */
package com.telrevex.k12.activity.fragment.institution;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.InstitutionNode;
import ab.util.AbStrUtil;
import ab.util.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.adapter.ImgViewPagerAdapter;
import com.telrevex.k12.activity.fragment.adapter.MyFragmentAdapter;
import com.telrevex.k12.activity.fragment.faq.FeedbackSubmitActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情: 机构图片、电话、提问,以及"机构首页"和"全部课程"两个页面。
 * 内容上滑时隐藏机构头部,两个页面滑到顶部再下拉时重新显示。
 */
public class InstitutionDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        InstitutionHomeFragment.MyTouchListener, InstitutionCoursesFragment.MyOnScrollListener {

    private Context mContext;
    /**
     * Used here only for its showToast helper.
     */
    private AbActivity mAbActivity;
    private InstitutionNode mInstitutionNode;
    private View llInstitutionHeader;
    private TextView tvInstitutionHome;
    private TextView tvInstitutionCourses;
    /**
     * Holds the two content pages, home at 0 and courses at 1.
     */
    private ViewPager vpInstitutionInfo;
    /**
     * 机构头部是否已隐藏
     */
    private boolean isTitleHide = false;
    /**
     * 当前手指是否在向下滑动
     */
    private boolean isPullDown = false;
    /**
     * Raw Y of the last ACTION_DOWN; the hide threshold is measured from this point.
     */
    private float downY;
    /**
     * Raw Y of the previous event, used only to tell the current direction.
     */
    private float lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_details);
        // Registers with the app's own ActivityManager stack, so bulk finish calls can close this
        // screen.
        ActivityManager.getInstance().pushOneActivity(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        //设置沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The InstitutionNode extra is required; with no extras, or a value of another type, this
        // line throws before any view is set up.
        mInstitutionNode = (InstitutionNode) getIntent().getExtras().getSerializable("InstitutionNode");
        ((TextView) findViewById(R.id.tv_my_title)).setText(mInstitutionNode.getName());
        ((TextView) findViewById(R.id.tv_institution_phone)).setText(AbStrUtil.isEmpty(mInstitutionNode.getPhone()) ? "暂无电话" : "电话: " + mInstitutionNode.getPhone());
        llInstitutionHeader = findViewById(R.id.ll_institution_header);
        tvInstitutionHome = (TextView) findViewById(R.id.tv_institution_home);
        tvInstitutionCourses = (TextView) findViewById(R.id.tv_institution_courses);
        vpInstitutionInfo = (ViewPager) findViewById(R.id.vp_institution_info);
        findViewById(R.id.ibt_my_back).setOnClickListener(this);
        findViewById(R.id.bt_institution_call).setOnClickListener(this);
        findViewById(R.id.bt_institution_question).setOnClickListener(this);
        tvInstitutionHome.setOnClickListener(this);
        tvInstitutionCourses.setOnClickListener(this);

        // Both helpers use fields set above, so they must stay after the findViewById calls.
        initImgViewPager();
        initFragments();
    }

    /**
     * 机构图片轮播,没有图片时显示一张默认图片
     */
    private void initImgViewPager() {
        ArrayList<String> urls = mInstitutionNode.getImages();
        ArrayList<View> mPageViews = new ArrayList<View>();
        // Math.max keeps at least one page: no URLs gives one ImageView for the default image, and
        // three URLs give three.
        for (int i = 0; i < Math.max(urls.size(), 1); i++) {
            mPageViews.add(new ImageView(mContext));
        }
        ViewPager vpInstitutionImg = (ViewPager) findViewById(R.id.vp_institution_img);
        vpInstitutionImg.setAdapter(new ImgViewPagerAdapter(mPageViews, urls, R.mipmap.institution_top));
    }

    private void initFragments() {
        InstitutionHomeFragment homeFragment = new InstitutionHomeFragment(mInstitutionNode);
        // Each fragment is handed this activity as its listener, which is how onScroll below gets
        // called.
        homeFragment.setMyTouchListener(this);
        InstitutionCoursesFragment coursesFragment = new InstitutionCoursesFragment(mInstitutionNode.getId());
        coursesFragment.setMyOnScrollListener(this);
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Insertion order fixes the page positions, home at 0 and courses at 1, which
        // setTabSelected and onClick depend on.
        fragments.add(homeFragment);
        fragments.add(coursesFragment);
        vpInstitutionInfo.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments));
        vpInstitutionInfo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabSelected(position);
            }
        });
        // onPageSelected does not fire for the initial page, so the first tab is coloured here.
        setTabSelected(0);
    }

    private void setTabSelected(int position) {
        int selected = getResources().getColor(R.color.tab_text_selected);
        int unselected = getResources().getColor(R.color.tab_text_unselected);
        tvInstitutionHome.setTextColor(position == 0 ? selected : unselected);
        tvInstitutionCourses.setTextColor(position == 1 ? selected : unselected);
    }

    /**
     * 上滑时隐藏机构头部;记录手指方向,供页面滑到顶部时判断是否重新显示头部
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child sees the event, so tracking works even when a page consumes the
        // scroll. getAction is compared whole, so a second finger's pointer events match neither
        // case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the direction and both reference points.
                downY = lastY = ev.getRawY();
                isPullDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction is compared with the previous event, not with downY, so a drag that
                // reverses counts as downward at once.
                isPullDown = ev.getRawY() > lastY;
                lastY = ev.getRawY();
                // Hides once the finger is more than 8 raw pixels above its down point: down at
                // 500 and a move to 491 gives -9.
                if (ev.getRawY() - downY < -8 && !isTitleHide) {
                    setTitleHide(true);
                }
                break;
        }
        // The event is always passed on, so the pages still scroll normally.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 页面滑到顶部时回调(机构首页和全部课程共用),向下拉时重新显示机构头部
     */
    @Override
    public void onScroll() {
        // Both flags must hold: a page reaching the top while the last move was upward keeps the
        // header hidden.
        if (isTitleHide && isPullDown) {
            setTitleHide(false);
        }
    }

    private void setTitleHide(boolean hide) {
        isTitleHide = hide;
        // GONE rather than INVISIBLE, so the content below moves up into the freed space.
        llInstitutionHeader.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public boolean getIsTitleHide() {
        return isTitleHide;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_my_back:
                finish();
                break;
            case R.id.tv_institution_home:
                vpInstitutionInfo.setCurrentItem(0);
                break;
            case R.id.tv_institution_courses:
                vpInstitutionInfo.setCurrentItem(1);
                break;
            case R.id.bt_institution_call:
                String mPhoneNum = mInstitutionNode.getPhone();
                if (!AbStrUtil.isEmpty(mPhoneNum)) {
                    // ACTION_CALL dials directly rather than opening the dialer with the number
                    // filled in.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum)));
                } else {
                    mAbActivity.showToast(mContext, "暂无电话");
                }
                break;
            case R.id.bt_institution_question:
                // Asking needs a stored login token; otherwise the login screen opens and the
                // question screen is not started.
                if (Util.isAppLogin(mContext)) {
                    Intent intent = new Intent(mContext, FeedbackSubmitActivity.class);
                    intent.putExtra("faq_from", 1);//向机构提问
                    // Sends the institution id along with faq_from 1, the source value for
                    // institution questions.
                    intent.putExtra("institution_no", mInstitutionNode.getId());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }
}
