/*
 * Builds the home screen: a ListView of recommended courses whose header holds an ad ViewPager
 * with a page indicator and a horizontal row fed by the institution list. onCreate sizes the
 * header and wires the three adapters with no data. It then fires three independent Retrofit
 * requests whose callbacks fill the pager, the row and the list in whatever order they return.
 * When more than one ad arrives, a single-thread scheduler advances the pager every five seconds
 * through a main-thread Handler, and onDestroy stops it. Back presses go to a click detector that
 * exits on a second press.
 */
package com.telrevex.k12.activity.fragment.home;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.AdsNode;
import ab.net.model.Course;
import ab.net.model.InstitutionNode;
import ab.util.AbStrUtil;
import ab.util.DisplayUtils;
import ab.util.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.adapter.ShortCutAdapter;
import com.telrevex.k12.activity.fragment.course.CourseDetailsActivity;
import com.telrevex.k12.activity.fragment.me.login.TitleWebViewActivity;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonPagerAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.component.MyClickDetector;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    @Bind(R.id.lv_course_information) ListView lvCourseInfo;
    /**
     * Lives in the list header, not the activity layout, so initView finds it instead of
     * ButterKnife binding it.
     */
    private ViewPager vpHomeAd;
    /**
     * Null until the ads request succeeds. The pager's pages, their click targets and ScrollTask
     * all read from this list.
     */
    private ArrayList<AdsNode> mAdsDataList;
    private CommonPagerAdapter<AdsNode> mAdsPagerAdapter;
    private AbActivity mAbActivity;
    private Context mContext;
    private CirclePageIndicator circlePageIndicator;
    private RecyclerView rvHorizontal;
    private ShortCutAdapter mShortCutAdapter;
    private CommonAdapter<Course> mCourseListAdapter;

    // parameters of image scrolling in viewpager
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Next page index, computed on the scheduler thread and applied by handler on the main thread.
     */
    private int currentItem  = 0;
    /**
     * Created while the activity is constructed on the main thread, so it is tied to the main
     * looper. setCurrentItem therefore runs on the UI thread, never on the scheduler thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            vpHomeAd.setCurrentItem(currentItem);
        }
    };
    /**
     * Decides between a single and a double back press. It is set in onCreate, before any key
     * event can arrive.
     */
    private MyClickDetector myClickDetector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ActivityManager activityManager = ActivityManager.getInstance();
        activityManager.finishThisAllActivity(this);
        // Translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        ButterKnife.bind(this);
        //initMyClickDetector
        initMyClickDetector();
        // The views and empty adapters must exist before the requests below. Their callbacks write
        // straight into mAdsPagerAdapter, mShortCutAdapter and mCourseListAdapter.
        initView();
        getAdvertising();
        getHotInstitution();
        getRecommendedCourseList();
    }
   private void initMyClickDetector(){
       myClickDetector = new MyClickDetector(new MyClickDetector.OnMyClickListener() {
           @Override
           public void OnDoubleClick() {
               finish();
               // System.exit ends the whole process right after this screen is finished.
               System.exit(0);
           }
           @Override
           public void OnSingleClick() {
               Toast.makeText(mContext,"再按一次退出程序",Toast.LENGTH_LONG).show();
           }
       });
   }
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with the list as parent but not attached, so ListView layout params apply. With
        // this one header, it becomes list position 0 above the course rows.
        View headerView = layoutInflater.inflate(R.layout.home_header_view, lvCourseInfo, false);
        lvCourseInfo.addHeaderView(headerView);
        vpHomeAd = (ViewPager) headerView.findViewById(R.id.vp_home_ad);
        //设置ViewPager的高度
        ViewGroup.LayoutParams lp = vpHomeAd.getLayoutParams();
        int screenWidth = Util.getScreenWidth(mContext);
        // Gives a 16:9 banner. On a 1080 px wide screen the height is 1080 * 9 / 16 = 607 px after
        // integer division.
        lp.height = screenWidth * 9/16;
        vpHomeAd.setLayoutParams(lp);
        circlePageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.circle_indicator);
        rvHorizontal = (RecyclerView) headerView.findViewById(R.id.recyclerView_horizontal);
        //设置RecyclerView的高度
        ViewGroup.LayoutParams layoutParams = rvHorizontal.getLayoutParams();
        // Two thirds of a quarter of the screen width, plus 50 dp. With a 1080 px width and
        // density 3: 1080 / 4 = 270, 270 * 2 / 3 = 180, plus about 150 px for 50 dp, giving about
        // 330 px.
        layoutParams.height = screenWidth/4 * 2/3 + DisplayUtils.dip2px(mContext,50);
        rvHorizontal.setLayoutParams(layoutParams);
        // initViewPager
        initAdViewPager();
        // initCircleIndicator
        initCircleIndicator();
        // initShortCutView
        initShortCutView();
        //initCourseListView
        initCourseListView();
    }

    private void initAdViewPager(){
        // The null check keeps a single adapter. It starts with no data and is filled by
        // setDataList when the ads arrive.
        if (mAdsPagerAdapter == null){
            mAdsPagerAdapter = new CommonPagerAdapter<AdsNode>(null) {
                @Override
                public View newView( final int position) {
                    // newView is called per page. It reads mAdsDataList, the same list handed to
                    // setDataList, so position lines up with the adapter's data.
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // An ad with an empty image url shows the bundled default image. A url that
                    // fails to load falls back to the same image through error().
                    if (AbStrUtil.isEmpty(mAdsDataList.get(position).getImage_url())){
                        //set default ad image
                        Picasso.with(mContext).load(R.mipmap.guanggao).into(imageView);
                    }else {
                        Picasso.with(mContext).load(mAdsDataList.get(position).getImage_url()).error(R.mipmap.guanggao).into(imageView);
                    }
                    // set ad imageview to be clickable
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures position, so each page opens its own ad's
                            // detail url in the titled web view screen.
                            mContext.startActivity(TitleWebViewActivity.getCallingIntent(mContext,mAdsDataList.get(position).getDetail_url()));
                        }
                    });
                    return imageView;
                }
            };
        }
        vpHomeAd.setAdapter(mAdsPagerAdapter);
    }
    /**
     * CirclePageIndicator needs the pager to have an adapter already, which is why initAdViewPager
     * runs first in initView.
     */
    private void initCircleIndicator(){
        circlePageIndicator.setViewPager(vpHomeAd);
    }
    private void initShortCutView(){
        if (mShortCutAdapter == null){
            mShortCutAdapter = new ShortCutAdapter(mContext);
            // Horizontal orientation makes the entries scroll sideways inside the header.
            // setHasFixedSize fits because initView has already fixed the row's height.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvHorizontal.setLayoutManager(linearLayoutManager);
            rvHorizontal.setHasFixedSize(true);
            rvHorizontal.setAdapter(mShortCutAdapter);
        }
    }

    private void initCourseListView(){
        if (mCourseListAdapter == null){
            // Starts with no data; rows appear once updateAdapterData sets the course list.
            mCourseListAdapter = new CommonAdapter<Course>(mContext, null, R.layout.view_course_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, Course item, int position) {
                    commonViewHolder.setRemoteImage(R.id.iv_course_image, item.getLogo(), R.mipmap.institution_top);
                    commonViewHolder.setText(R.id.tv_course_name, item.getName());
                    commonViewHolder.setText(R.id.iv_course_summary, item.getSummary());
                    // Only the start date is checked; a course without one gets an empty date
                    // line.
                    if (item.getStart_date() != null){
                        commonViewHolder.setText(R.id.tv_course_open_date,"开课日期: " + item.getStart_date() + " 至 " + item.getEnd_date());
                    } else {
                        commonViewHolder.setText(R.id.tv_course_open_date, "");
                    }
                    commonViewHolder.setText(R.id.tv_course_price_num, item.getPrice() + "元");
                    String status = item.getStatus();
                    // Statuses other than these four take the row layout's own colour.
                    switch (status){
                        case "未开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state,getResources().getColor(R.color.main_title_bg));
                            break;
                        case "已报满":
                            commonViewHolder.setTextColor(R.id.tv_course_state,getResources().getColor(R.color.course_detail_section_title));
                            break;
                        case "已开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state,getResources().getColor(R.color.order_pay_text));
                            break;
                        case "随到随学":
                            commonViewHolder.setTextColor(R.id.tv_course_state,getResources().getColor(R.color.main_title_bg));
                            break;
                        default:
                            // An unlisted status is set to opaque grey 0xFF666666. This also
                            // resets a recycled row that last showed one of the four colours
                            // above.
                            commonViewHolder.setTextColor(R.id.tv_course_state, 0xFF666666);
                            break;
                    }
                    commonViewHolder.setText(R.id.tv_course_state,status);
                }
            };
            // The header was added in initView before this setAdapter call, the order older
            // ListView versions need for headers to appear.
            lvCourseInfo.setAdapter(mCourseListAdapter);
            lvCourseInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // parent.getAdapter() is the header-wrapping adapter, so position already
                    // counts the header row. Calling mCourseListAdapter.getItem(position) would be
                    // off by one. The header row itself holds no course.
                    if (position < lvCourseInfo.getHeaderViewsCount()) {
                        return;
                    }
                    // With one header, tapping the first course gives position 1, which the
                    // wrapping adapter maps to course index 0. Its id is passed on as course_no.
                    String course_no = ((Course)(parent.getAdapter().getItem(position))).getId();
                    Intent intent = new Intent(mContext, CourseDetailsActivity.class);
                    intent.putExtra("course_no",course_no);
                    startActivity(intent);
                }
            });
        }
    }
    private void getAdvertising() {
        // When offline, only a toast is shown and nothing retries, so the pager stays without
        // pages.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.showToast(mContext, getResources().getString(R.string.noNetworks));
        } else {
            mAbActivity.LogI("获取首页顶部的广告列表上传...");
            Call<ApiResponse<ArrayList<AdsNode>>> call = RestClient.api().getAdsList();
            call.enqueue(new AdsApiResponseCallback(mContext));
        }
    }

    private void getHotInstitution() {
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.showToast(mContext, getResources().getString(R.string.noNetworks));
        } else {
            mAbActivity.LogI("获取推荐机构列表上传...");
            Call<ApiResponse<ArrayList<InstitutionNode>>> call = RestClient.api().getInstitutionList("true");
            call.enqueue(new InstitutionListApiResponseCallback(mContext));
        }
    }

    private void getRecommendedCourseList() {
        // Skips silently when offline; the two requests above already show the no-network toast.
        if (mAbActivity.mNetwork.isNetworkConnected()) {
            // Only the last of the eight filter arguments is set, as "true"; the other seven are
            // null.
            Call<ApiResponse<ArrayList<Course>>> call = RestClient.api().getCourseList(null,null,null,null,null,null,null,"true");
            call.enqueue(new CourseListApiResponseCallback(mContext));
        }
    }

    private class AdsApiResponseCallback extends BaseApiResponseCallback<ArrayList<AdsNode>> {
        public AdsApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<AdsNode>>> response) {
            // Replaces mAdsDataList before startAd reads it. If the data field is null, startAd's
            // null check leaves the scroller off.
            mAdsDataList = response.body().data;
            mAdsPagerAdapter.setDataList(mAdsDataList);
            // start ad scrolling
            startAd();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<AdsNode>>> response) {
        }
    }

    private class InstitutionListApiResponseCallback extends BaseApiResponseCallback<ArrayList<InstitutionNode>> {

        public InstitutionListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<InstitutionNode>>> response) {
            // Retrofit delivers enqueue callbacks on the main thread, so the adapter can be
            // updated directly here.
            mShortCutAdapter.setDataList(response.body().data);
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<InstitutionNode>>> response) {

        }
    }

    private class CourseListApiResponseCallback extends BaseApiResponseCallback<ArrayList<Course>> {
        public CourseListApiResponseCallback(Context context) {
            super(context);
        }
        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<Course>>> response) {
            ArrayList<Course> courseList = response.body().data;
            updateAdapterData(courseList);
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<Course>>> response) {
        }
    }
    /**
     * A null or empty result leaves the existing rows in place instead of clearing the list.
     */
    private void updateAdapterData(ArrayList<Course> courseList){
        if ( courseList != null && courseList.size() > 0) {
            mCourseListAdapter.setDataList(courseList);
        }
    }
    // press back twice to exit the program.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myClickDetector.click();
        }
        // super.onKeyDown is never called, so the activity's own back handling does not start and
        // only the detector reacts to the back key.
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad rotation ends with the screen.
        if (scheduledExecutorService != null) {
            // shutdown stops further runs of ScrollTask. A run already under way can still post
            // one last message.
            scheduledExecutorService.shutdown();
        }
    }
    private void startAd(){
        // With zero or one ad there is nothing to rotate and no scheduler is created; onDestroy's
        // null check covers that case.
        if (mAdsDataList != null && mAdsDataList.size()> 1){
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first page change comes after 1 second, then one every 5 seconds at a fixed
            // rate.
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),1,5, TimeUnit.SECONDS);
        }
    }
        //switch task
        private class ScrollTask implements Runnable {
            @Override
            public void run() {
                // Locking on vpHomeAd only orders runs of this task against each other; the page
                // itself changes on the main thread through handler.
                synchronized (vpHomeAd) {
                    // The page after the one shown, also after a swipe; wraps back to the first
                    // page. With 3 ads the index goes 0, 1, 2, 0.
                    currentItem = (vpHomeAd.getCurrentItem() + 1) % mAdsDataList.size();
                    // An empty message is enough, because handleMessage reads currentItem rather
                    // than anything in the message.
                    handler.obtainMessage().sendToTarget();
                }
            }
        }
}
