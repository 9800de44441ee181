/*
 * Shows the details of one lesson passed in the launching intent and, when the lesson has a
 * camera, lets the user open its live view. onCreate registers the activity with ActivityManager,
 * binds the views and reads the serialized lesson. initView then fills the labels and disables the
 * camera button when no camera id is present. A camera tap checks the network and asks the REST
 * API for camera info by small lesson id. The callback then either shows a toast or starts
 * MyRealPlayActivity with the camera id and the remaining time.
 */
package com.telrevex.k12.activity.fragment.me.lesson;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.CameraInfo;
import ab.net.model.LessonListNode;
import ab.util.LessonDateUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.me.MyRealPlayActivity;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import retrofit2.Response;

public class LessonDetailsActivity extends AppCompatActivity {
    private Context mContext;
    private AbActivity mAbActivity;
    private LessonListNode mLessonListNode;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.tv_course_name)
    TextView tvCourseName;
    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @Bind(R.id.tv_lesson_time)
    TextView tvLessonTime;
    @Bind(R.id.tv_classroom)
    TextView tvClassroom;
    @Bind(R.id.tv_camera_info)
    TextView tvCameraInfo;
    @Bind(R.id.tv_student_name)
    TextView tvStudentName;
    @Bind(R.id.bt_camera)
    Button btCamera;
    /**
     * small_lesson_id and deviceSerial are copied from the lesson in onCreate; the first keys the
     * camera info request, and the second is passed on to the player.
     */
    private int small_lesson_id;
    private String deviceSerial;
    /**
     * Holds the expires_in value from the last camera info response; zero or less means viewing is
     * refused.
     */
    private long totalTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_details);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent == null) {
            mAbActivity.LogI("intent is null");
        } else {
            // The extras must hold a LessonListNode under the key "LessonListNode"; mContext and
            // mAbActivity are set only on this path.
            mLessonListNode = (LessonListNode) intent.getExtras().getSerializable("LessonListNode");
            small_lesson_id = mLessonListNode.getSmall_lesson_id();
            deviceSerial = mLessonListNode.getCamera_id();
            mContext = this;
            mAbActivity = new AbActivity(this);
            tvMyTitle.setText("课表详情");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            initView();
        }
    }

    private void initView() {
        tvCourseName.setText(mLessonListNode.getCourse_name());
        tvTeacherName.setText("任课教师: " + mLessonListNode.getTeacher_name());
        // The time reads as the lesson date, a space, then the start and end times from
        // LessonDateUtil.getTimeString joined by a dash.
        tvLessonTime.setText(mLessonListNode.getLesson_date() + " " + LessonDateUtil.getTimeString(mLessonListNode.getStart_time()) + "-" + LessonDateUtil.getTimeString(mLessonListNode.getEnd_time()));
        tvClassroom.setText("上课教室: " + mLessonListNode.getClassroom());
        tvStudentName.setText("学生姓名: " + mLessonListNode.getStudent_name());
        // A null or empty camera id disables the button and swaps its background, so onClickCamera
        // cannot run for a lesson without a camera.
        if (TextUtils.isEmpty(deviceSerial)) {
            tvCameraInfo.setText("此课程不支持监控视频");
            btCamera.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_disable));
            btCamera.setEnabled(false);
        }
    }

    @OnClick(R.id.ibt_my_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.bt_camera)
    void onClickCamera() {
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
            mAbActivity.stopLoadAlertDialog(mContext);
        } else {
            mAbActivity.LogI("获取监控信息 上传");
            // The request runs asynchronously, and the callback below handles its response later.
            RestClient.api().getCameraInfo(small_lesson_id).enqueue(new CameraInfoApiResponseCallback(mContext));
        }
    }

    private class CameraInfoApiResponseCallback extends BaseApiResponseCallback<CameraInfo> {
        public CameraInfoApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<CameraInfo>> response) {
            // For example, 1800 becomes 1800000 in the totalTime extra and opens the player, while
            // 0 shows a toast instead.
            totalTime = response.body().data.getExpires_in();
            if ( totalTime <= 0 ){
                mAbActivity.showToast(mContext,"非上课时间无法观看监控");
            }else {
                Intent intent = new Intent(mContext, MyRealPlayActivity.class);
                intent.putExtra("deviceSerial", deviceSerial);
                intent.putExtra("totalTime", totalTime * 1000);
                startActivity(intent);
            }
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<CameraInfo>> response) {

        }
    }
}
