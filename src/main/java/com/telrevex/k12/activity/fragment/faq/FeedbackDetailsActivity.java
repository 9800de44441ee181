/*
 * On opening, reads the id to show from the intent, shows a loading dialog and fetches the whole
 * list of the current user's questions. The callback then scans that list and fills the question,
 * its time and the answer for each entry whose id equals the requested one. The back button only
 * finishes the activity.
 */
package com.telrevex.k12.activity.fragment.faq;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.FaqListNode;
import ab.util.DateUtils;
import ab.util.Util;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrevex.k12.R;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Started from FeedbackFragment with the "feedback_no" extra. It shows that question of the
 * current user with its answer, found by id among the user's questions.
 */
public class FeedbackDetailsActivity extends AppCompatActivity {

    private Context mContext;
    private String feedback_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_details);
        ActivityManager.getInstance().pushOneActivity(this);
        mContext = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.ibt_my_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedback_no = getIntent().getStringExtra("feedback_no");

        new AbActivity(mContext).startLoadAlertDialog(mContext, "", "努力加载中");
        RestClient.api().getMyFaqs(Util.getUserId(mContext)).enqueue(new BaseApiResponseCallback<ArrayList<FaqListNode>>(mContext) {
            @Override
            protected void onResponseSuccess(Response<ApiResponse<ArrayList<FaqListNode>>> response) {
                // Every matching entry is applied in turn, so with duplicate ids the last one
                // wins. With no match, the views keep their layout contents.
                for (FaqListNode item : response.body().data) {
                    if (item.getId().equals(feedback_no)) {
                        setFeedbackView(item);
                    }
                }
            }

            @Override
            protected void onResponseFailure(Response<ApiResponse<ArrayList<FaqListNode>>> response) {
            }
        });
    }

    /**
     * The question time comes from created_at. The answer time comes from updated_at and is filled
     * only when an answer exists; otherwise tv_answer_time is left untouched.
     */
    private void setFeedbackView(FaqListNode item) {
        ((TextView) findViewById(R.id.tv_question)).setText(item.getQuestion());
        ((TextView) findViewById(R.id.tv_question_time)).setText(DateUtils.formatTimeWithTimezoneToString(item.getCreated_at()));
        // 还没有回复时只显示"暂无回复"
        if (TextUtils.isEmpty(item.getAnswer())) {
            ((TextView) findViewById(R.id.tv_answer)).setText("暂无回复");
        } else {
            ((TextView) findViewById(R.id.tv_answer)).setText(item.getAnswer());
            ((TextView) findViewById(R.id.tv_answer_time)).setText(DateUtils.formatTimeWithTimezoneToString(item.getUpdated_at()));
        }
    }
}
