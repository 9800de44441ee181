/*
 * Shows a paged, pull-to-refresh list of courses that can be narrowed by an institution menu, a
 * sort menu and a separate filter screen; tapping a row opens the course's details. Every change
 * goes through the single CourseReq mCourseReq: it resets index to page 1, empties mCourseListData
 * and calls loadData and then getCourseList. Replies come back through
 * CourseListApiResponseCallback into updateAdapterData. isCanLoading and mCourseListCallback
 * together stop pulls while a page is in flight and let a newer request replace an older one.
 * listViewLeft is shared by the institution and sort menus, and indexOpen records which adapter it
 * last received. Back closes an open menu, or otherwise goes to an exit detector.
 */
package com.telrevex.k12.activity.fragment.course;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.Course;
import ab.net.model.CourseContentNode;
import ab.net.model.CourseOrderNode;
import ab.net.model.InstitutionNode;
import ab.net.request.CourseReq;
import ab.util.AbDateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.component.MyClickDetector;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CourseListActivity extends AppCompatActivity {
    private static final String TAG = "CourseListActivity";

    @Bind(R.id.course_content_text_institution)
    CheckBox radioDrugInstitution;
    @Bind(R.id.course_content_text_order)
    CheckBox radioDrugOrder;
    @Bind(R.id.course_content_text_filter)
    CheckBox radioDrugFilter;
    @Bind(R.id.course_footer_text_layout_two_listview1)
    ListView listViewLeft;
    @Bind(R.id.course_footer_text_layout_two_listview2)
    ListView listViewRight;//暂时未用
    @Bind(R.id.course_footer_text_layout_twoc)
    LinearLayout courseFooter;
    @Bind(R.id.course_content_frame)
    LinearLayout courseFrame;
    @Bind(R.id.noData)
    LinearLayout noData;
    @Bind(R.id.course_refresh_list)
    PullToRefreshListView courseList;
    @Bind(R.id.noNetWork)
    LinearLayout noNetWork;
    @Bind(R.id.bgLoading)
    LinearLayout bgLoading;
    @Bind(R.id.reload_data)
    ImageView reloadData;

    /**
     * This value is both the request code for the filter screen and the only result code
     * onActivityResult accepts. The filter screen must return it for its CourseReq to be applied.
     */
    public static final int COURSE_RESULT_OK = 2001;
    /**
     * Holds the chosen institution and sort positions and names between menu openings. Each menu
     * button copies them back into institution_index or order_index before it builds its list.
     */
    private CourseContentNode courseContentNode = null;
    private ArrayList<InstitutionNode> mInstitutionNodes = null;
    private ArrayList<CourseOrderNode> mCourseOrderNodes = null;
    private CommonAdapter<InstitutionNode> mInstitutionNodeListAdapter = null;
    private CommonAdapter<CourseOrderNode> mCourseOrderNodeAdapter = null;
    /**
     * The institution row drawn in the highlight colour. It is set from courseContentNode on each
     * opening and by a row tap.
     */
    private int institution_index;
    private int order_index;
    /**
     * The next page to request, counted from 1. getCourseList sends it as pg, and
     * updateAdapterData advances it only after a non-empty page. For example, after pages 1 and 2
     * each return 10 rows, index is 3 and a pull-up asks for page 3.
     */
    private int index = 1;
    /**
     * Records the menu opened last: -1 for none yet, 1 for institutions, 2 for sort, 3 for filter.
     * Pressing the same button while listViewLeft is visible closes the menu instead of rebuilding
     * it.
     */
    private int indexOpen = -1;
    private Resources resources;
    private String institution_name;
    private String order_by_name;
    private Context mContext;
    /**
     * The size of the sort menu. initCourseOrderNodes fills slots 0 to 2 by position, so changing
     * this needs matching setters there.
     */
    private final int COURSE_ORDER_NUM = 3;
    private AbActivity mAbActivity;
    private MyClickDetector myClickDetector;
    /**
     * Guards getCourseList. It is cleared while a request is in flight, set again by either course
     * callback, and forced to true by getData, loadData and reloadData.
     */
    private boolean isCanLoading = false;
    /**
     * The callback of the latest course request; replies to requests sent before it are dropped.
     */
    private CourseListApiResponseCallback mCourseListCallback;
    private ListView actualListView;
    private CourseReq mCourseReq;
    /**
     * The rows shown so far across pages. It is replaced by a new list on pull-down, reload and
     * first load, and cleared in place when a menu or filter choice changes.
     */
    private ArrayList<Course> mCourseListData;
    private CommonAdapter<Course> mCourseListAdapter;
    /**
     * The search keyword from the launch intent. It is kept so reloadData can put it back into
     * mCourseReq, which the filter screen may have replaced.
     */
    private String courseName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        ActivityManager.getInstance().finishThisAllActivity(this);
        // This must follow setContentView, because the binder looks its views up in the layout
        // just set. Every @Bind field is null before this line.
        ButterKnife.bind(this);

        mContext = this;
        resources = mContext.getResources();


        // The defaults are 10 rows per page, newest first. This matches sort row 0, created_at
        // descending.
        mCourseReq = new CourseReq();
        mCourseReq.setPageSize("10");
        mCourseReq.setOrder_no("created_at");
        mCourseReq.setOrder("desc");
        mAbActivity = new AbActivity(mContext);
        bgLoading.setVisibility(View.GONE);

        // Android4.4+【沉侵状态栏】FLAG_TRANSLUCENT_STATUS方式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        final Intent intent = getIntent();
        // Returning here skips all of the setup below, so no list data, menus or pull listeners
        // are created.
        if (intent == null) {
            Log.e(TAG, "intent is null");
            return;
        }
        // If extras exist but hold no "keywords" entry, courseName becomes null and that null is
        // stored as the course name.
        if (intent.getExtras() != null) {
            courseName = intent.getStringExtra("keywords");
            mCourseReq.setCourse_name(courseName);
        }
        // These must exist before the loads start: the institution callback adds into
        // mInstitutionNodes, and initCourseOrderNodes fills mCourseOrderNodes.
        courseContentNode = new CourseContentNode();
        mInstitutionNodes = new ArrayList<>();
        mCourseOrderNodes = new ArrayList<>();

        initMyClickDetector();
        initInstitutionNodes();
        initCourseOrderNodes();

        // The institution request is queued just before page 1, and the two replies may arrive in
        // either order.
        getData();

    }

    /**
     * The listener fixes what the detector's two outcomes do. A double click finishes this
     * activity and ends the process with System.exit; a single click only shows a toast asking for
     * another press.
     */
    private void initMyClickDetector() {
        myClickDetector = new MyClickDetector(new MyClickDetector.OnMyClickListener() {
            @Override
            public void OnDoubleClick() {
                ((CourseListActivity) mContext).finish();
                System.exit(0);
            }

            @Override
            public void OnSingleClick() {
                Toast.makeText(CourseListActivity.this.mContext, "再按一次退出程序", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 初始化机构列表
     */
    private void initInstitutionNodes() {
        // Any exception from queuing the request is printed and swallowed, so onCreate still goes
        // on to the sort menu and the first course page.
        try {
            getInstitutionDataByCity("西安");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取机构列表
     */
    private void getInstitutionDataByCity(String city) {
        // With no connection nothing is sent and mInstitutionNodes stays empty, so the institution
        // button closes the panel instead of opening it. reloadData reloads only courses.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
        } else {
            mAbActivity.LogI("获取机构 上传");
            // InstitutionListApiResponseCallback fills mInstitutionNodes in place, and the menu
            // adapter reads that list the next time it is built.
            RestClient.api().getInstitutionList(
                    null).enqueue(
                    new InstitutionListApiResponseCallback(mContext));

        }
    }

    /**
     * 初始化排序列表
     */
    private void initCourseOrderNodes() {
        // Three empty nodes are made first, then each gets a label and a sort key by position. The
        // position is also the order_index highlighted in the sort menu, and the key is what
        // initOrderList writes into mCourseReq.
        List<CourseOrderNode> courseOrderNodes = new ArrayList<>();
        for (int i = 0; i < COURSE_ORDER_NUM; i++) {
            CourseOrderNode courseOrderNode = new CourseOrderNode();
            courseOrderNodes.add(courseOrderNode);
        }
        courseOrderNodes.get(0).setCourse_order_name("最新发布");
        courseOrderNodes.get(0).setCourse_order_no("created_at");
        courseOrderNodes.get(1).setCourse_order_name("价格最低");
        courseOrderNodes.get(1).setCourse_order_no("price");
        courseOrderNodes.get(2).setCourse_order_name("最先开课");
        courseOrderNodes.get(2).setCourse_order_no("start_date");
        mCourseOrderNodes.addAll(courseOrderNodes);
    }

    private void getData() {
        // BOTH turns on pull-down, which restarts at page 1, and pull-up, which fetches the next
        // page.
        courseList.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置监听器
        courseList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = "刷新时间：" + AbDateUtil
                        .getCurrentDate(AbDateUtil.dateFormatHMS);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // While a request is in flight the pull still animates, but nothing is sent. The
                // pending reply ends the animation through onRefreshComplete.
                if (isCanLoading) {
                    // This restarts at page 1 with an empty list. The new rows appear when the
                    // reply reaches updateAdapterData.
                    mCourseListData = new ArrayList<>();
                    index = 1;
                    getCourseList(mCourseReq);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = "最后加载时间："
                        + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // Pull-up reuses index, which already points one page past the last non-empty
                // page.
                if (isCanLoading)
                    getCourseList(mCourseReq);
            }

        });
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The item is taken from parent's adapter rather than from mCourseListData, so any
                // header row the refreshable list adds is counted in position.
                if (mCourseListData != null && mCourseListData.size() > 0) {
                    Intent intent = new Intent(mContext,
                            CourseDetailsActivity.class);
                    intent.putExtra("course_no",((Course) parent.getAdapter().getItem(position)).getId());
                    startActivity(intent);
                }
            }
        });
        // initCourseListView attaches its adapter to this inner ListView, which is why that call
        // comes after this line.
        actualListView = courseList.getRefreshableView();
        // The flag must be true here, because getCourseList does nothing while it is false.
        isCanLoading = true;
        mCourseListData = new ArrayList<>();
        index = 1;
        getCourseList(mCourseReq);
        // The adapter is attached after the request is queued. The reply is delivered on the main
        // thread after onCreate returns, so the adapter exists by the time updateAdapterData uses
        // it.
        initCourseListView();
    }

    private void getCourseList(CourseReq courseReq) {
        if (isCanLoading) {
            mAbActivity.startLoadAlertDialog(mContext, "", "努力加载中");
            // The spinner shown above is closed again at once, and so is a pull. isCanLoading
            // stays true, so a retry from reloadData can go ahead.
            if (!mAbActivity.mNetwork.isNetworkConnected()) {
                noNetWork.setVisibility(View.VISIBLE);
                mAbActivity.stopLoadAlertDialog(mContext);
                courseList.onRefreshComplete();
            } else {
                noNetWork.setVisibility(View.GONE);
                // The flag is cleared before the request is sent, so pulls made while a page is in
                // flight are ignored. Both callbacks set it back to true.
                isCanLoading = false;
                // The page is written into the request object itself, so mCourseReq always carries
                // the last page sent.
                courseReq.setPg("" + index);

                // A category_id of -1 is cleared to null in the request itself. That request then
                // carries no category until another one is set.
                if (!TextUtils.isEmpty(courseReq.getCategory_id()) && courseReq.getCategory_id().equals("-1")) {
                    courseReq.setCategory_id(null);
                }

                // The arguments are positional and must match the order of the API method's
                // parameters. The new callback is stored before the call is queued, which makes
                // any earlier callback stale.
                RestClient.api().getCourseList(
                        courseReq.getPg(),
                        courseReq.getPageSize(),
                        courseReq.getInstitution_no(),
                        courseReq.getCourse_name(),
                        courseReq.getCategory_id(),
                        courseReq.getOrder_no(),
                        courseReq.getOrder(),
                        courseReq.getRecommended()
                ).enqueue(mCourseListCallback = new CourseListApiResponseCallback(mContext));

            }
        }
    }

    private void initCourseListView() {
        // The adapter is built once and starts with no data. It gets its rows through setDataList
        // in updateAdapterData.
        if (mCourseListAdapter == null) {
            mCourseListAdapter = new CommonAdapter<Course>(mContext, null, R.layout.view_course_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, Course item, int position) {
                    commonViewHolder.setRemoteImage(R.id.iv_course_image, item.getLogo(), R.mipmap.institution_top);
                    commonViewHolder.setText(R.id.tv_course_name, item.getName());
                    commonViewHolder.setText(R.id.iv_course_summary, item.getSummary());
                    if (item.getStart_date() != null) {
                        commonViewHolder.setText(R.id.tv_course_open_date, "开课日期: " + item.getStart_date() + " 至 " + item.getEnd_date());
                    }
                    commonViewHolder.setText(R.id.tv_course_price_num, item.getPrice() + "元");
                    String status = item.getStatus();
                    // Only the colour depends on status; an unlisted status keeps whatever colour
                    // the view already has. The status text itself is set for each row after the
                    // switch.
                    switch (status) {
                        case "已开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.order_pay_text));
                            break;
                        case "未开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.main_title_bg));
                            break;
                        case "随到随学":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.main_title_bg));
                            break;
                        case "已报满":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.course_detail_section_title));
                            break;
                        default:
                            break;
                    }

                    commonViewHolder.setText(R.id.tv_course_state, status);
                }
            };
            actualListView.setAdapter(mCourseListAdapter);
        }
    }

    /**
     * Results are appended to the current list. An empty result shows the no-data view and the
     * emptied list only on page 1; on later pages it just means there is nothing more to load.
     */
    private void updateAdapterData(ArrayList<Course> courses) {
        // For example, with index 2 and 10 rows shown, a reply of 10 rows makes 20 rows and sets
        // index to 3. An empty reply on that page leaves both unchanged and keeps the rows.
        if (courses != null && courses.size() > 0) {
            noData.setVisibility(View.GONE);
            mCourseListData.addAll(courses);
            index++;
            mCourseListAdapter.setDataList(mCourseListData);
        } else if (index == 1) {
            noData.setVisibility(View.VISIBLE);
            mCourseListAdapter.setDataList(mCourseListData);
        }
    }

    /**
     * 点击选择机构
     */
    @OnClick(R.id.course_content_text_institution)
    void radioDrugInsitution() {
        // The no-data view is hidden while a menu is open and shown again on closing if the list
        // is still empty.
        if (noData.getVisibility() == View.VISIBLE) {
            noData.setVisibility(View.GONE);
        }
        // The saved selection is reloaded so the menu highlights the row chosen earlier.
        institution_index = courseContentNode.getInstitution_index();
        institution_name = courseContentNode.getInstitution_name();

        if (listViewLeft.getVisibility() == View.VISIBLE) {
            // indexOpen 1 means listViewLeft already holds the institution list, so a second press
            // closes it. Any other value means the sort list is showing and gets swapped.
            if (indexOpen == 1) {
                if(mCourseListData== null || mCourseListData.size() == 0 ){
                    noData.setVisibility(View.VISIBLE);
                }
                listViewLeft.setVisibility(View.GONE);
                courseFooter.setVisibility(View.GONE);
                courseFrame.setVisibility(View.GONE);
                return;
            } else {
                indexOpen = 1;
                // No institutions have loaded yet, either offline or because the reply has not
                // arrived, so the panel stays hidden.
                if (mInstitutionNodes == null || mInstitutionNodes.isEmpty()) {
                    listViewLeft.setVisibility(View.GONE);
                    courseFooter.setVisibility(View.GONE);
                    courseFrame.setVisibility(View.GONE);
                    radioDrugInstitution.setChecked(true);
                    radioDrugOrder.setChecked(false);
                    return;
                } else {
                    listViewLeft.setVisibility(View.VISIBLE);
                    courseFooter.setVisibility(View.VISIBLE);
                    courseFrame.setVisibility(View.VISIBLE);
                    radioDrugInstitution.setChecked(true);
                    radioDrugOrder.setChecked(false);
                }
            }

        } else {
            indexOpen = 1;
            if (mInstitutionNodes == null || mInstitutionNodes.isEmpty()) {
                listViewLeft.setVisibility(View.GONE);
                courseFooter.setVisibility(View.GONE);
                courseFrame.setVisibility(View.GONE);
                radioDrugInstitution.setChecked(false);
                return;
            } else {
                listViewLeft.setVisibility(View.VISIBLE);
                courseFooter.setVisibility(View.VISIBLE);
                courseFrame.setVisibility(View.VISIBLE);
                radioDrugInstitution.setChecked(true);
            }

        }
        // A new adapter is built on each opening. This puts institutions back on the shared
        // listViewLeft after the sort menu used it.
        if (mInstitutionNodes != null && !mInstitutionNodes.isEmpty()) {
            initInstitutionList();
        }
    }

    /**
     * 点击选择排序方式
     */
    @OnClick(R.id.course_content_text_order)
    void radioDrugOrder() {
        if (noData.getVisibility() == View.VISIBLE) {
            noData.setVisibility(View.GONE);
        }
        order_index = courseContentNode.getOrder_index();
        // Unlike the institution button, this one always opens with content, because the three
        // sort rows exist from onCreate on.
        if (listViewLeft.getVisibility() == View.VISIBLE) {
            if (indexOpen == 2) {
                if(mCourseListData== null || mCourseListData.size() == 0 ){
                    noData.setVisibility(View.VISIBLE);
                }
                listViewLeft.setVisibility(View.GONE);
                courseFooter.setVisibility(View.GONE);
                courseFrame.setVisibility(View.GONE);
                radioDrugOrder.setChecked(false);
                return;
            } else {
                indexOpen = 2;
                listViewLeft.setVisibility(View.VISIBLE);
                courseFooter.setVisibility(View.VISIBLE);
                courseFrame.setVisibility(View.VISIBLE);
                radioDrugOrder.setChecked(true);
                radioDrugInstitution.setChecked(false);
            }

        } else {
            indexOpen = 2;
            listViewLeft.setVisibility(View.VISIBLE);
            courseFooter.setVisibility(View.VISIBLE);
            courseFrame.setVisibility(View.VISIBLE);
            radioDrugOrder.setChecked(true);
            radioDrugInstitution.setChecked(false);
        }
        // This list always holds the three rows from initCourseOrderNodes, so each opening puts
        // the sort adapter on listViewLeft.
        if (mCourseOrderNodes != null && !mCourseOrderNodes.isEmpty()) {
            initOrderList();
        }
    }

    /**
     * 点击选择筛选
     */
    @OnClick(R.id.course_content_text_filter)
    void radioDrugFilter() {
        if (noData.getVisibility() == View.VISIBLE) {
            noData.setVisibility(View.GONE);
        }
        // Any open menu is closed and both check boxes cleared before the separate filter screen
        // starts.
        indexOpen = 3;
        listViewLeft.setVisibility(View.GONE);
        courseFooter.setVisibility(View.GONE);
        courseFrame.setVisibility(View.GONE);
        radioDrugInstitution.setChecked(false);
        radioDrugOrder.setChecked(false);
        Intent intent = new Intent(mContext, CourseListFilterActivity.class);
        Bundle bundle = new Bundle();
        // The whole request goes to the filter screen, including the chosen institution, sort and
        // page. The request it returns replaces mCourseReq in onActivityResult.
        bundle.putSerializable("CourseReq", mCourseReq);
        intent.putExtras(bundle);
        startActivityForResult(intent, COURSE_RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Any result carrying extras whose resultCode equals
        // COURSE_RESULT_OK is applied.
        if (resultCode == COURSE_RESULT_OK && data != null && data.getExtras() != null) {
            // The returned request replaces the old one wholesale, so the institution, sort and
            // category it carries are the ones used from now on.
            mCourseReq = (CourseReq) data.getExtras().getSerializable("CourseReq");
            index = 1;
            // The list is emptied and the adapter notified before page 1 of the new query is
            // requested.
            mCourseListData.clear();
            mCourseListAdapter.notifyDataSetChanged();
            loadData();
        }
    }

    /**
     * 初始化查找机构列表
     */
    private void initInstitutionList() {
        // The row at institution_index is drawn in the highlight colour and every other row in
        // black. The index is read when each row is drawn, so notifyDataSetChanged moves the
        // highlight.
        mInstitutionNodeListAdapter = new CommonAdapter<InstitutionNode>(mContext,mInstitutionNodes,R.layout.institution_lv_item) {
            @Override
            public void setItemView(CommonViewHolder commonViewHolder, InstitutionNode item, int position) {
                commonViewHolder.setText(R.id.tv_institution_name, item.getName());
                if (institution_index == position) {
                    commonViewHolder.setTextColor(R.id.tv_institution_name, resources.getColor(R.color.main_title_bg));
                } else {
                    commonViewHolder.setTextColor(R.id.tv_institution_name, resources.getColor(R.color.black));
                }
            }
        };

        listViewLeft.setAdapter(mInstitutionNodeListAdapter);
        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap stores the choice in three places: the fields for highlighting,
                // courseContentNode for the next opening, and mCourseReq for the request. The
                // leading row that the callback inserts has a null id, so picking it sends no
                // institution.
                institution_index = position;
                institution_name = mInstitutionNodes.get(position).getName();
                String institution_no = mInstitutionNodes.get(position).getId();
                courseContentNode.setInstitution_index(position);
                courseContentNode.setInstitution_name(institution_name);
                mCourseReq.setInstitution_no(institution_no);
                mInstitutionNodeListAdapter.notifyDataSetChanged();
                // Page 1 with an emptied list; loadData then hides the menu and sends the request,
                // which makes any pending reply stale.
                index = 1;
                radioDrugInstitution.setChecked(false);
                radioDrugInstitution.setText(institution_name);
                mCourseListData.clear();
                mCourseListAdapter.notifyDataSetChanged();
                loadData();
            }
        });
    }

    /**
     * 初始化查找排序列表
     */
    private void initOrderList() {
        mCourseOrderNodeAdapter = new CommonAdapter<CourseOrderNode>(mContext, mCourseOrderNodes, R.layout.order_lv_item) {
            @Override
            public void setItemView(CommonViewHolder commonViewHolder, CourseOrderNode item, int position) {
                commonViewHolder.setText(R.id.tv_order_name, item.getCourse_order_name());
                if (order_index == position) {
                    commonViewHolder.setTextColor(R.id.tv_order_name,resources.getColor(R.color.main_title_bg));
                } else {
                    commonViewHolder.setTextColor(R.id.tv_order_name,resources.getColor(R.color.black));
                }
            }
        };
        listViewLeft.setAdapter(mCourseOrderNodeAdapter);
        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is stored the same way as for institutions: the highlight field,
                // courseContentNode, and the request's order_no.
                order_index = position;
                order_by_name = mCourseOrderNodes.get(position).getCourse_order_name();
                String order_no = mCourseOrderNodes.get(position).getCourse_order_no();
                courseContentNode.setOrder_index(position);
                courseContentNode.setOrder_by_name(order_by_name);
                mCourseReq.setOrder_no(order_no);
                // Price and start date sort ascending, so the cheapest or earliest come first. Any
                // other key, here only created_at, sorts newest first.
                if (order_no.equals( "price") || order_no.equals( "start_date")){
                    mCourseReq.setOrder("asc");
                }else {
                    mCourseReq.setOrder("desc");
                }
                mCourseOrderNodeAdapter.notifyDataSetChanged();
                index = 1;
                radioDrugOrder.setChecked(false);
                radioDrugOrder.setText(order_by_name);
                mCourseListData.clear();
                mCourseListAdapter.notifyDataSetChanged();
                loadData();
            }

        });
    }

    /**
     * 完成对内容数据的加载
     */
    private void loadData() {
        try {
            listViewLeft.setVisibility(View.GONE);
            courseFrame.setVisibility(View.GONE);
            // The new selection is already stored in mCourseReq. It is fetched even while another
            // request is outstanding; the reply to that one is then dropped.
            isCanLoading = true;
            if (isCanLoading) {
                // getCourseList writes the same page again before sending; both use the current
                // index.
                mCourseReq.setPg("" + index);
                getCourseList(mCourseReq);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.reload_data)
    void reloadData() {
        // Restores the keyword from the launch intent and forces isCanLoading so the retry is not
        // blocked by a stuck flag. Page 1 starts a new list, as a pull-down does.
        mCourseReq.setCourse_name(courseName);
        mCourseListData = new ArrayList<>();
        index = 1;
        isCanLoading = true;
        loadData();
    }

    /**
     * 实现返回键的监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is handled. consumed stays false for every other key and for a back press
        // passed to the detector.
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With a menu open, back only closes the panel and clears both check boxes.
                // Otherwise it counts toward the double press that exits.
                if (listViewLeft.getVisibility() == View.VISIBLE) {
                    listViewLeft.setVisibility(View.GONE);
                    courseFooter.setVisibility(View.GONE);
                    courseFrame.setVisibility(View.GONE);
                    radioDrugInstitution.setChecked(false);
                    radioDrugOrder.setChecked(false);
                    consumed = true;
                } else {
                    myClickDetector.click();
                }
                break;
        }
        return consumed;

    }

    private class InstitutionListApiResponseCallback extends BaseApiResponseCallback<ArrayList<InstitutionNode>> {

        public InstitutionListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<InstitutionNode>>> response) {
            // A first row with a null id is inserted at position 0, then the server rows follow.
            // The null id is what clears the institution filter when that row is picked.
            ArrayList<InstitutionNode> nodes = response.body().data;
            InstitutionNode node = new InstitutionNode();
            node.setId(null);
            node.setName("全部");
            mInstitutionNodes.add(0, node);

            mInstitutionNodes.addAll(nodes);
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<InstitutionNode>>> response) {

        }
    }

    /**
     * Both results re-enable loading and end the pull-to-refresh animation; only success adds
     * rows. A reply to a request that a newer one replaced changes nothing.
     */
    private class CourseListApiResponseCallback extends BaseApiResponseCallback<ArrayList<Course>> {

        public CourseListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<Course>>> response) {
            // Comparing with mCourseListCallback is what drops stale replies. A stale reply also
            // leaves isCanLoading and the refresh animation alone.
            if (this != mCourseListCallback) return;
            isCanLoading = true;
            updateAdapterData(response.body().data);
            courseList.onRefreshComplete();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<Course>>> response) {
            // Failure adds no rows and does not show the no-data view, so the list keeps what it
            // had before the request.
            if (this != mCourseListCallback) return;
            isCanLoading = true;
            courseList.onRefreshComplete();
        }
    }
}
