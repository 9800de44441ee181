/*
 * Collects a feedback message and posts it to the server. onCreate reads which FAQ screen opened
 * it from the faq_from extra and, depending on that value, the institution and course numbers.
 * OnClickSend sends them with the content and the user id through RestClient. The success callback
 * toasts, hides the keyboard and closes the screen. The click handlers rely on the views that
 * ButterKnife binds in onCreate.
 */
package com.telrevex.k12.activity.fragment.faq;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.util.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.AbConstant;
import com.telrevex.k12.R;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackSubmitActivity extends AppCompatActivity {
    @Bind(R.id.ibt_my_back) ImageButton ibtMyBack;
    @Bind(R.id.tv_my_title) TextView tvMyTitle;
    @Bind(R.id.bt_my_right) Button btMyRight;
    @Bind(R.id.et_feedback_content) EditText etFeedbackContent;
    @Bind(R.id.et_feedback_contact) EditText etFeedbackContact;
    private AbActivity mAbActivity;
    private Context mContext;
    private int faq_from;
    private String institution_no;
    private String course_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_submit);
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. tvMyTitle and btMyRight are null until this runs.
        ButterKnife.bind(this);
        tvMyTitle.setText("反馈");
        btMyRight.setText("发送");
        btMyRight.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // -1 is the fallback when the extra is absent. For that, or any value other than 1 and
        // FAQ_TYPE_COURSE, both numbers stay null and are sent as null.
        faq_from = intent.getIntExtra("faq_from",-1);
        if (faq_from == 1){
            institution_no = intent.getStringExtra("institution_no");//FAQ from institution
        }else if(faq_from == AbConstant.FAQ_TYPE_COURSE){
            institution_no = intent.getStringExtra("institution_no");//FAQ from course
            course_no = intent.getStringExtra("course_no");//FAQ from course
        }
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        // Translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {
        finish();
    }
    @OnClick(R.id.bt_my_right)
    void OnClickSend() {
        // Only a completely empty field is refused. Text made only of spaces passes and is sent.
        if (etFeedbackContent.getText().toString().equals("")){
            mAbActivity.showToast(mContext,"请您先填写反馈信息后再发送");
        }else {
            String content = etFeedbackContent.getText().toString();
            int uid =  Util.getUserId(mContext);
            mAbActivity.startLoadAlertDialog(mContext, "", "处理中...", true);
            // course_no and institution_no are whatever onCreate stored, possibly null. enqueue
            // runs the request in the background and reports to the callback.
            Call<ApiResponse<Object>> call= RestClient.api().submitQuestion(content, course_no, faq_from, institution_no,uid);
            call.enqueue(new SubmitQuestionApiResponseCallback(mContext));
        }
    }
    /**
     * Inner class so it can reach the activity's toast helper, window and finish.
     * onResponseFailure adds nothing, so after a failed submit the screen stays open with the
     * typed text kept.
     */
    private class SubmitQuestionApiResponseCallback extends BaseApiResponseCallback<Object> {
        public SubmitQuestionApiResponseCallback(Context context) {
            super(context);
        }
        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {
            mAbActivity.showToast(mContext,getString(R.string.submit_success));
            // Hides the soft keyboard before the screen closes.
            closeInputMethodManager();
            finish();
        }
        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {
        }
    }
    public void closeInputMethodManager() {
        // peekDecorView returns null while the window's decor has not been created yet. Then there
        // is no window token to hide the keyboard from, and the call is skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
