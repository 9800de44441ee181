/*
 * Lets the user drill down through course categories one level at a time and returns the chosen
 * category id inside the CourseReq it received. Each level is a TitleGridView added to
 * llCourseCategoryFilter. Tapping a grid item records the choice and calls getCategoryData for
 * that item's children. The response then either fills the grid below or, when it is empty, hides
 * every level below. nextTitleGridViewIndex, title and mSelectedCategoryId are shared by the tap
 * handler and the response callback, so each response is applied to the level chosen by the latest
 * tap. Complete writes the selected id into the request and finishes with a result; reset clears
 * every level below the top one.
 */
package com.telrevex.k12.activity.fragment.course;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.CourseCategoryNode;
import ab.net.request.CourseReq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;
import com.telrevex.k12.view.TitleGridView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description: 课程列表的筛选
 */
public class CourseListFilterActivity extends AppCompatActivity {
    private static final String TAG = "CourseListFilterActivity";
    @Bind(R.id.tv_my_title) TextView tvMyTitle;
    @Bind(R.id.ll_course_category_filter) LinearLayout llCourseCategoryFilter;
    @Bind(R.id.ib_complete) Button ibComplete;
    @Bind(R.id.ib_reset) Button ibReset;
    private Context mContext;
    private Activity mActivity;
    private AbActivity mAbActivity;
    /**
     * Means "no position" and "no category": it is used for indexes, for the selected id and for
     * clearing a grid's selection.
     */
    private final int INVALID_INDEX = -1;
    private CourseReq mCourseReq = null;
    /**
     * Holds -1 until a category is tapped and again after reset; in that case complete sends it as
     * the string "-1".
     */
    private int mSelectedCategoryId = -1;
    /**
     * Stays null for the first request, which asks for top-level categories. Later it is set from
     * the tapped id and is not cleared again.
     */
    private String parent_id = null;                         //父分类id
    /**
     * Index in the container of the grid that the next response should fill; INVALID_INDEX means a
     * new grid is appended instead.
     */
    private int nextTitleGridViewIndex = INVALID_INDEX;
    /**
     * Heading for the next grid built from a response. It starts as the top-level heading and
     * becomes the name of each tapped item.
     */
    private String title = "课程分类";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_filter);
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        mAbActivity = new AbActivity(mContext);
        tvMyTitle.setText("筛选");
        Intent intent = getIntent();
        // Without an intent the activity stops setting up and loads no categories.
        if (intent == null){
            Log.e(TAG, "intent is null");
            return;
        }
        if (intent.getExtras() != null) {
            mCourseReq = (CourseReq) intent.getExtras()
                .getSerializable("CourseReq");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        // Called with -1, so parent_id stays null and the top level is requested.
        getCategoryData(mSelectedCategoryId);
    }

    private void getCategoryData(int categoryId) {
        // For example, categoryId 12 gives parent_id "12", while -1 keeps the previous value.
        if (categoryId != INVALID_INDEX) {
            parent_id = categoryId + "";
        }
        // When offline, the dialog is closed and no request is made, so no level is added or
        // changed.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.stopLoadAlertDialog(mContext);
        } else {
            Call<ApiResponse<ArrayList<CourseCategoryNode>>> call =
                    RestClient.api().getCourseCategoryList(parent_id);

            call.enqueue(
                    new CourseCategoryListApiResponseCallback(mContext));
        }
    }


    private class CourseCategoryListApiResponseCallback extends BaseApiResponseCallback<ArrayList<CourseCategoryNode>> {

        public CourseCategoryListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(
                Response<ApiResponse<ArrayList<CourseCategoryNode>>> response) {
            mAbActivity.stopLoadAlertDialog(mContext);
            updateAdapterData(response.body().data);
        }

        @Override
        protected void onResponseFailure(
                Response<ApiResponse<ArrayList<CourseCategoryNode>>> response) {

        }
    }

    private void updateAdapterData(
            ArrayList<CourseCategoryNode> courseCategoryNodes) {
        // Non-empty levels are shown under the current title. The first response finds
        // INVALID_INDEX and appends the top grid.
        if (courseCategoryNodes != null
                && courseCategoryNodes.size() > 0) {
            TitleGridView.TitleGridViewItem titleGridViewItem = new TitleGridView.TitleGridViewItem();
            titleGridViewItem.setTitle(title);
            titleGridViewItem.setCourseCategoryNodes(courseCategoryNodes);
            if (nextTitleGridViewIndex == INVALID_INDEX) {
                createNextView(titleGridViewItem);
            } else {
                updateNextTitleGridView(titleGridViewItem);
            }
        } else {
            //展示全看的,除点击处,其余全部隐藏
            if (nextTitleGridViewIndex != INVALID_INDEX) {
                hideAllChildViewsIncludeThis(nextTitleGridViewIndex);
            }
            // The toast appears for every empty or null response, including when there is no grid
            // below to hide.
            mAbActivity.showToast(mContext, "已经到达选中的最后一级分类");
        }
    }

    private void updateNextTitleGridView(
            final TitleGridView.TitleGridViewItem titleGridViewItem) {
        // This slot may have been hidden by an earlier tap, so it is shown again before its data
        // is replaced.
        if (llCourseCategoryFilter.getChildAt(nextTitleGridViewIndex).getVisibility() == View.GONE){
            llCourseCategoryFilter.getChildAt(nextTitleGridViewIndex).setVisibility(View.VISIBLE);
        }
        ((TitleGridView) llCourseCategoryFilter.getChildAt(nextTitleGridViewIndex)).setItemSingleChoose(INVALID_INDEX);
        ((TitleGridView) llCourseCategoryFilter.getChildAt(nextTitleGridViewIndex)).setData(titleGridViewItem);
    }

    /**
     * Hides the child at index and every later one. Children are hidden, not removed, so their
     * positions stay stable for reuse.
     */
    private void hideAllChildViewsIncludeThis(int index) {
        if (index != INVALID_INDEX){
            int childCount = llCourseCategoryFilter.getChildCount();
            // An index at or past the child count hides nothing; for example, index 2 with two
            // children.
            for (int i = index; i < childCount; ++i) {
                llCourseCategoryFilter.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private void createNextView(final TitleGridView.TitleGridViewItem titleGridViewItem) {
        // The item is passed both to the constructor and to setData.
        final TitleGridView titleGridView = new TitleGridView(
                mContext,
                titleGridViewItem);
        titleGridView.setData(titleGridViewItem);
        titleGridView.setOnGridViewItemClickListener(new TitleGridView.OnGridViewItemClickListener() {
            @Override
            public void onItemClick(View view,
                                    CourseCategoryNode item,
                                    int position) {
                // The choice is recorded before any request, so complete returns this id even if
                // its children never load.
                mSelectedCategoryId = item.getId();
                // The tapped name becomes the heading of the level that its children fill.
                title = item.getName();
                titleGridView.setItemSingleChoose(position);
                // Position of the grid directly below this one, or INVALID_INDEX when this grid is
                // the last, in which case the response appends a new grid.
                nextTitleGridViewIndex = findNextViewIndex(titleGridView);

                // The item named 不限 loads nothing and hides every level below.
                if (item.getName().equals("不限")){
                    //展示全看的,除点击处,其余全部隐藏
                    hideAllChildViewsIncludeThis(nextTitleGridViewIndex);
                }
                else{
                    // Hides the next level and every deeper one until the response arrives;
                    // updateNextTitleGridView then shows the next one again.
                    if (nextTitleGridViewIndex != INVALID_INDEX){
                        llCourseCategoryFilter.getChildAt(nextTitleGridViewIndex).setVisibility(View.GONE);
                        hideAllChildViewsIncludeThis(nextTitleGridViewIndex + 1);
                    }

                    getCategoryData(item.getId());  //获取下一级数据
                }
            }
        });
        // Appended at the end, so the grid's position equals the number of children that came
        // before it.
        llCourseCategoryFilter.addView(titleGridView);
    }


    /**
     * Compares each child by identity. For example, with three children and the tapped grid at 1
     * it returns 2; with the tapped grid at 2 it returns -1.
     */
    private int findNextViewIndex(TitleGridView titleGridView) {
        int nextIndex = INVALID_INDEX;
        int count = llCourseCategoryFilter.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (llCourseCategoryFilter.getChildAt(i) == titleGridView) {
                if (i + 1 < count) {
                    //有下一个视图
                    nextIndex = i + 1;
                }
                break;
            }
        }
        return nextIndex;
    }

    @OnClick({ R.id.ibt_my_back }) void OnClickBack() {
        finish();
    }

    @OnClick({ R.id.ib_complete }) void OnClickcomplete() {
        // With no choice made, or after a reset, "-1" is sent as the category id.
        mCourseReq.setCategory_id(mSelectedCategoryId + "");
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CourseReq", mCourseReq);
        data.putExtras(bundle);
        // The updated request goes back under the same "CourseReq" key it arrived with, along with
        // CourseListActivity's result code.
        setResult(CourseListActivity.COURSE_RESULT_OK, data);
        finish();
    }

    @OnClick({ R.id.ib_reset }) void OnClickReset() {
        int childCount = llCourseCategoryFilter.getChildCount();
        // With no grids nothing is reset, and the selected id stays as it was.
        if (childCount > 0) {
            mSelectedCategoryId = INVALID_INDEX;
            //除第一个,其余的都隐藏
            hideAllChildViewsIncludeThis(1);
            ((TitleGridView) llCourseCategoryFilter.getChildAt(0)).setItemSingleChoose(INVALID_INDEX);
        }
    }
}
