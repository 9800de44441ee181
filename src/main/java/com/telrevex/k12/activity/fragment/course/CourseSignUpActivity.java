/*
 * Runs the course sign-up screen. The course number arrives as an intent extra, and the student
 * name and contact are either typed in or filled from a student picked in another screen.
 * Submitting first sends a sign-up check, and its result decides whether to refuse with a toast,
 * show a conflict dialog that needs confirmation, or place the order at once. A successful order
 * opens the order details screen and closes this one. Name, contact and course number are kept in
 * fields that the asynchronous callbacks read later.
 */
package com.telrevex.k12.activity.fragment.course;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.CourseConflict;
import ab.net.model.OrderListNode;
import ab.net.model.SignUpCheck;
import ab.net.model.Student;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.me.StudentListActivity;
import com.telrevex.k12.activity.fragment.me.order.OrderDetailsActivity;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Response;

public class CourseSignUpActivity extends AppCompatActivity {

    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;

    @Bind(R.id.bt_my_right)
    Button btSelectStudent;

    @Bind(R.id.et_student_name)
    EditText etStudentName;

    @Bind(R.id.et_contact)
    EditText etContact;

    /**
     * Stays null when the launching intent has no extras, and is then passed to both server calls
     * as null.
     */
    private String course_no;
    private String student_name;
    /**
     * Set from the text boxes only in onClickSubmitOrder, so edits made after pressing submit are
     * not sent unless submit is pressed again.
     */
    private String student_contact;

    private Context mContext;
    private AbActivity mAbActivity;

    private CommonAdapter<CourseConflict> mCourseConflictAdapter;

    private Student mStudent;

    /**
     * Compared with resultCode in onActivityResult, so the picking screen has to return 1;
     * Activity.RESULT_OK is -1 and would not match.
     */
    public final static int STUDENT_RESULT_OK = 1; //选择学生的返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_sign_up);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        // Must follow setContentView because binding looks up views in the inflated layout; the
        // @Bind fields stay null until this call.
        ButterKnife.bind(this);
        mContext = this;

        mAbActivity = new AbActivity(this);

        tvMyTitle.setText("在线报名");
        btSelectStudent.setVisibility(View.VISIBLE);
        btSelectStudent.setText("添加");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        Intent intent = getIntent();
        if (intent == null) {
            mAbActivity.LogI("intent is null");
        } else {
            // course_no is read only when extras exist; otherwise it keeps its null default.
            if (intent.getExtras() != null) {
                course_no = intent.getStringExtra("course_no");
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not compared, so any result with code 1 and a Student stored under the
        // key "Student" fills both boxes; a null Student leaves them unchanged.
        if (resultCode == STUDENT_RESULT_OK && data != null && data.getExtras() != null) {
            mStudent = (Student) data.getExtras().getSerializable("Student");
            if (mStudent != null) {
                etStudentName.setText(mStudent.getName());
                etContact.setText(mStudent.getContact());
            }
        }
    }

    @OnClick(R.id.ibt_my_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.bt_my_right)
    void onClickSelectStudent() {
        Intent intent = new Intent(mContext, StudentListActivity.class);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.bt_submit_order)
    void onClickSubmitOrder() {
        student_name = etStudentName.getText().toString();
        student_contact = etContact.getText().toString();

        // Only the name is required, and an empty contact is sent as an empty string. Sign-up
        // itself is never called from here; it happens only from the check callback.
        if (TextUtils.isEmpty(student_name)) {
            mAbActivity.showToast(mContext, "请您输入上课学生姓名");
        } else {
            RestClient.api().courseSignUpCheck(course_no, student_name, student_contact)
                    .enqueue(new SignUpCheckApiResponseCallback(mContext));
        }
    }

    /**
     * Handles order creation. On success it shows a toast, passes the order id, trade number and
     * order_type 0 to the order details screen, then finishes this activity.
     */
    private class SignUpApiResponseCallback extends BaseApiResponseCallback<OrderListNode> {

        public SignUpApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<OrderListNode>> response) {
            mAbActivity.showToast(mContext, "订单有效期为30分钟");

            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            intent.putExtra("order_id", response.body().data.getId());
            intent.putExtra("trade_no", response.body().data.getTrade_no());
            intent.putExtra("order_type", 0); //订单类型


            startActivity(intent);
            // Finishing removes the form from the back stack, so returning from order details does
            // not show it again.
            finish();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<OrderListNode>> response) {
            mAbActivity.showToast(mContext, "提交订单失败");
        }
    }

    /**
     * Interprets the pre-sign-up check. Null data means no objection and goes straight to sign-up.
     * Otherwise the fields are tested in order (no vacancy, already registered, then time
     * conflicts), and only the first match acts. For example, if no_vacancy and has_registered are
     * both non-empty, only the full-class toast appears and no order is placed.
     */
    private class SignUpCheckApiResponseCallback extends BaseApiResponseCallback<SignUpCheck> {

        public SignUpCheckApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<SignUpCheck>> response) {
            SignUpCheck signUpCheck = response.body().data;
            if (signUpCheck == null) {
                RestClient.api().courseSignUp(course_no, student_name, student_contact)
                        .enqueue(new SignUpApiResponseCallback(mContext));
            } else {
                ArrayList<CourseConflict> courseConflicts = response.body().data.getTime_conflict();

                if (!TextUtils.isEmpty(signUpCheck.getNo_vacancy())) {
                    mAbActivity.showToast(mContext, "报名失败,名额已满");
                } else if (!TextUtils.isEmpty(signUpCheck.getHas_registered())) {
                    mAbActivity.showToast(mContext, "您之前已经为此学生报过本课程,禁止重复报名");

                } else if (signUpCheck.getTime_conflict() != null && signUpCheck.getTime_conflict().size() > 0) {
                    // The adapter is created on the first conflict only. Later conflict responses
                    // reuse it with their own conflicts.
                    if (mCourseConflictAdapter == null) {
                        mCourseConflictAdapter = new CommonAdapter<CourseConflict>(mContext, courseConflicts,
                                R.layout.view_course_conflict_list_item) {
                            @Override
                            public void setItemView(CommonViewHolder commonViewHolder, CourseConflict item, int position) {
                                // Each row shows the conflicting course name, then the date and
                                // time strings joined with no separator.
                                commonViewHolder.setText(R.id.tv_conflict_course_name, item.getConflict_couse_name());
                                commonViewHolder.setText(R.id.tv_conflict_time, item.getConflict_date() + item.getConflict_time());
                            }
                        };
                    }
                    // Swaps in this response's conflicts, since the adapter may have been built
                    // from an earlier response's list.
                    mCourseConflictAdapter.setDataList(courseConflicts);

                    // The order is sent only from this listener's onClick, which the dialog helper
                    // receives together with the conflict adapter; any other way of closing the
                    // dialog places no order.
                    mAbActivity.dialogCustomOpen(mContext, "报名确认", "此课程和您之前报名的如下课程时间有冲突,继续报名请点击确认按钮.",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    RestClient.api().courseSignUp(course_no, student_name, student_contact)
                                            .enqueue(new SignUpApiResponseCallback(mContext));
                                }
                            }, mCourseConflictAdapter);
                } else {
                    // Reached when the check object has no refusal flag and a null or empty
                    // conflict list; this is treated the same as a null check result.
                    RestClient.api().courseSignUp(course_no, student_name, student_contact)
                            .enqueue(new SignUpApiResponseCallback(mContext));
                }
            }

        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<SignUpCheck>> response) {

        }
    }
}
