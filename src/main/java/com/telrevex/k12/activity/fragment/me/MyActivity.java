/*
 * Shows the user's masked phone number or name and avatar, and sends taps on each menu row to the
 * matching screen. onCreate inflates and binds the layout, calls
 * ActivityManager.finishThisAllActivity with this activity, and fills the header from saved
 * preferences. onResume refills the header each time the screen returns, so a login or logout made
 * elsewhere shows up here. Most row handlers check Util.isAppLogin and open LoginActivity instead
 * when the user is signed out. Back presses go through MyClickDetector, whose double-click
 * callback ends the process.
 */
package com.telrevex.k12.activity.fragment.me;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.util.AbStrUtil;
import ab.util.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.AbConstant;
import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.course.MyCourseListActivity;
import com.telrevex.k12.activity.fragment.faq.FeedBackListActivity;
import com.telrevex.k12.activity.fragment.me.lesson.MyLessonListActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.activity.fragment.me.login.SelfInfoActivity;
import com.telrevex.k12.activity.fragment.me.order.MyCourseOrderListActivity;
import com.telrevex.k12.activity.fragment.me.wallet.MyWalletActivity;
import com.telrevex.k12.activity.fragment.more.AboutUsActivity;
import com.telrevex.k12.component.MyClickDetector;
import com.squareup.picasso.Picasso;

public class MyActivity extends AppCompatActivity {

    @Bind(R.id.tv_user_name)
    TextView tvPhoneNumber;
    @Bind(R.id.iv_head_photo)
    ImageView myFragmentIvUserPhoto;
    @Bind(R.id.tv_my_curriculum_schedule)
    TextView tvMyCurriculumSchedule;
    @Bind(R.id.tv_my_collection_course)
    TextView tvMyCollectionCourse;
    @Bind(R.id.tv_my_course_order)
    TextView tvMyCourseOrder;
    @Bind(R.id.tv_my_history_course_list)
    TextView tvMyHistoryCourseList;
    @Bind(R.id.tv_feedback)
    TextView tvFeedback;
    @Bind(R.id.tv_about_k12)
    TextView tvAboutK12;
    /**
     * Created in onCreate. onKeyDown calls it without a null check, so it must exist before the
     * first key press.
     */
    private MyClickDetector myClickDetector;
    private AbActivity mAbActivity;
    private Context mContext;
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity);
        // Must come after setContentView, because the bound ids are looked up in the inflated
        // layout; binding earlier fails on the first required view.
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        // Used here only for abSharedPreferences, which holds the login flag, phone number,
        // picture URL and user name read below.
        mAbActivity = new AbActivity(mContext);
        //设置透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initMyClickDetector();

        ActivityManager mam = ActivityManager.getInstance();

        //结束所有Activity
        mam. finishThisAllActivity(this);

        // A missing login key reads as false, so a fresh install shows the default head image.
        boolean isLogin = mAbActivity.abSharedPreferences.getBoolean(FNConfig.KEY_FANGNICE_LOGIN, false);
        initLoginState(isLogin);
    }

    private void initMyClickDetector() {
        myClickDetector = new MyClickDetector(new MyClickDetector.OnMyClickListener() {
            @Override
            public void OnDoubleClick() {
                // System.exit(0) ends the whole process, not just this screen.
                finish();
                System.exit(0);
            }

            @Override
            public void OnSingleClick() {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills the header from preferences. On resume, the visibility set here is overridden right
     * after by updateLoginDisplay, which asks Util.isAppLogin instead of reading the stored flag.
     */
    private void initLoginState(boolean isLogin) {
        if (isLogin) {
            tvPhoneNumber.setVisibility(View.VISIBLE);
          String phoneNum =    mAbActivity.abSharedPreferences.getString(FNConfig.KEY_FANGNICE_PHONENO, "");
           String pictureUrl =  mAbActivity.abSharedPreferences.getString(FNConfig.KEY_PERSONAL_PICTURE, "") ;
            // An empty phone number leaves the text view showing whatever it held before.
            if (!AbStrUtil.isEmpty(phoneNum)) {
                // For an 11-character number such as 13812345678, characters 0 to 2 and 7 to 10
                // are kept, giving 138****5678. Any other length shows the saved user name
                // instead.
                if (phoneNum.length() == 11) {
                    //隐藏手机号中间四位
                    phoneNum = phoneNum.substring( 0 , 3 ) + "****"
                            + phoneNum.substring( 7 , phoneNum.length());
                    tvPhoneNumber.setText(phoneNum);
                } else {
                    tvPhoneNumber.setText(mAbActivity.abSharedPreferences.getString(FNConfig.KEY_PERSONAL_USENAME, ""));
                }
            }
            // Picasso loads the URL into the avatar. With no URL, or when signed out, the default
            // head image is set so that an earlier user's photo does not remain.
            if (!TextUtils.isEmpty(pictureUrl)) {
                Picasso.with(mContext).load(pictureUrl).into(myFragmentIvUserPhoto);
            } else {
                myFragmentIvUserPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.head));
            }
        } else {
            myFragmentIvUserPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.head));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login flag on every resume, so changes made on the login or profile screens
        // appear on return.
        initLoginState(mAbActivity.abSharedPreferences.getBoolean(FNConfig.KEY_FANGNICE_LOGIN, false));
        updateLoginDisplay();
    }

    private void updateLoginDisplay() {
        if (!Util.isAppLogin(mContext)) {
            tvPhoneNumber.setVisibility(View.GONE);
        } else {
            tvPhoneNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed and does nothing. A back press is passed to the detector, and
        // false is returned, leaving the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myClickDetector.click();
        }
        return false;

    }

    /**
     * Tapping the avatar opens the profile screen when signed in, and the login screen otherwise.
     */
    @OnClick(R.id.iv_head_photo)
    void onClickPhoto() {
        if (Util.isAppLogin(mContext)) {
            startActivity(new Intent(mContext, SelfInfoActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_my_curriculum_schedule)
    void onClickMyLessonList() {
        if (Util.isAppLogin(mContext)) {
            startActivity(new Intent(mContext, MyLessonListActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_my_wallet)
    void onClickMyWallet() {
        if (Util.isAppLogin(mContext)) {
            startActivity(new Intent(mContext, MyWalletActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_my_collection_course)
    void onClickMyCollectionCourse() {
        if (Util.isAppLogin(mContext)) {
            Intent intent = new Intent(mContext, MyCourseListActivity.class);
            // The type extra selects which course list MyCourseListActivity loads, and title
            // carries its heading text. The history handler reuses the same screen with
            // MY_COURSE_TYPE_HISTORY.
            intent.putExtra("type", AbConstant.MY_COURSE_TYPE_FAVOR);
            intent.putExtra("title", "我的收藏");
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_my_course_order)
    void onClickMyCourseOrderList() {
        if (Util.isAppLogin(mContext)) {
            startActivity(new Intent(mContext, MyCourseOrderListActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_my_history_course_list)
    void onClickMyCourseList() {
        if (Util.isAppLogin(mContext)) {
            Intent intent = new Intent(mContext, MyCourseListActivity.class);
            intent.putExtra("type", AbConstant.MY_COURSE_TYPE_HISTORY);
            intent.putExtra("title", "课程历史");
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_feedback)
    void onClickFeedback() {
        if (Util.isAppLogin(mContext)) {
            startActivity(new Intent(mContext, FeedBackListActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * The about and camera rows open directly, with no login check.
     */
    @OnClick(R.id.tv_about_k12)
    void onClickAbout() {
        startActivity(new Intent(mContext, AboutUsActivity.class));
    }
    @OnClick(R.id.tv_my_camera)
    void onClickMyCamera() {
        startActivity(new Intent(mContext, MyRealPlayActivity.class));

    }
}
