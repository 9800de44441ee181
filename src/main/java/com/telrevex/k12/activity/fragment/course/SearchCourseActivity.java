/*
 * Runs a course keyword search screen. On open it toggles the soft keyboard after a short delay,
 * loads saved search history into a list and installs the search-key and history-tap handlers. A
 * search from the keyboard's search action, or a tap on a past keyword, opens CourseListActivity
 * with a "keywords" extra and finishes this screen; a non-empty keyword is first saved to history.
 * A footer row, added at most once, clears all history after the user confirms in a dialog.
 * onCreate binds the views before the timer and the history setup, which both use them.
 */
package com.telrevex.k12.activity.fragment.course;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.db.AbFangNiceDBOperation;
import ab.net.model.CourseSearchHistory;
import ab.util.AbStrUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SearchCourseActivity extends AppCompatActivity {

    @Bind(R.id.etKeyWords)
    EditText etKeyWords;
    @Bind(R.id.btnCancel)
    Button btnCancle;
    @Bind(R.id.llNoSearchHistory)
    LinearLayout llNoSearchHistory;
    @Bind(R.id.lvSearchHistory)
    ListView lvSearchHistory;
    private AbActivity mAbActivity;
    private Context mContext;
    private CommonAdapter<CourseSearchHistory> historyAdapter;
    private AbFangNiceDBOperation mAbFangNiceDBOperation;
    /**
     * Holds the most recently inflated footer view, assigned in addFooterToList.
     */
    private View view = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course);

        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mContext = this;
        mAbActivity = new AbActivity(mContext);
        initInputTimer();
        mAbFangNiceDBOperation = new AbFangNiceDBOperation();
        initSearchHistory();
        getSearchCourseList();
    }

    private void initInputTimer() {
        // The timer fires once, after 300 ms, on its own background thread, and cancels itself
        // inside the task so that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etKeyWords.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 300);
    }

    private void initSearchHistory() {
        ArrayList<CourseSearchHistory> historyList = mAbFangNiceDBOperation.selectCourseSearchHistory(mContext, "");

        // Only a null list counts as no history; a non-null empty list still shows the list, with
        // its clear footer.
        if (historyList != null) {
            llNoSearchHistory.setVisibility(View.GONE);
            lvSearchHistory.setVisibility(View.VISIBLE);
            // Checking the footer count keeps the clear footer from being added twice.
            if (lvSearchHistory.getFooterViewsCount() == 0) {
                addFooterToList();
            }
        } else {
            llNoSearchHistory.setVisibility(View.VISIBLE);
            lvSearchHistory.setVisibility(View.GONE);
        }

        // A new adapter is built and set on each call, and the rows are drawn from historyList as
        // it is when this runs.
        historyAdapter = new CommonAdapter<CourseSearchHistory>(mContext, historyList, R.layout.course_search_history_item) {
            @Override
            public void setItemView(CommonViewHolder commonViewHolder, CourseSearchHistory item, int position) {
                commonViewHolder.setText(R.id.tv_course_search_history_item_name, item.getName());
            }
        };
        lvSearchHistory.setAdapter(historyAdapter);
    }

    private void getSearchCourseList() {
        etKeyWords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored; returning false in every case lets the editor
                // run its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //收键盘
                    closeInputMethodManager();

                    String searchContent = etKeyWords.getText().toString();

                    // Only non-empty text is saved, but an empty search still opens
                    // CourseListActivity with an empty keyword.
                    if (!AbStrUtil.isEmpty(searchContent)) {
                        CourseSearchHistory courseSearchHistory = new CourseSearchHistory();
                        courseSearchHistory.setName(searchContent);

                        mAbFangNiceDBOperation.insertCourseSearchHistory(mContext, courseSearchHistory);
                    }

                    Intent intent = new Intent(mContext, CourseListActivity.class);
                    intent.putExtra("keywords", searchContent);
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });

        lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeInputMethodManager();

                if (historyAdapter != null) {
                    String keywords = "";

                    // keywords stays empty when the list has no footer. If getItem throws, the
                    // catch also leaves keywords empty, and the empty keyword is still passed on
                    // below.
                    if (lvSearchHistory.getFooterViewsCount() > 0) {
                        try {
                            keywords = historyAdapter.getItem(position).getName();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Saves the tapped keyword through the same insert used for typed searches.
                    if (!AbStrUtil.isEmpty(keywords)) {
                        CourseSearchHistory courseSearchHistory = new CourseSearchHistory();
                        courseSearchHistory.setName(keywords);

                        mAbFangNiceDBOperation.insertCourseSearchHistory(mContext, courseSearchHistory);
                    }

                    Intent intent = new Intent(mContext, CourseListActivity.class);
                    intent.putExtra("keywords", keywords);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    //收键盘
    public void closeInputMethodManager() {
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void addFooterToList() {
        view = LayoutInflater.from(mContext).inflate(R.layout.home_home_search_keywords_list_footer, null);

        TextView tvClear = (TextView) view.findViewById(R.id.house_fragment_home_search_keywords_list_footer_tvClearHistory);

        lvSearchHistory.addFooterView(view);

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("操作提示");
                // The dialog can't be cancelled, so it closes only through one of its two buttons.
                builder.setCancelable(false);
                builder.setMessage("确认删除所有的搜索历史？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only visibility changes after the delete; the adapter keeps its old
                        // rows, hidden behind the no-history view.
                        mAbFangNiceDBOperation.deleteAllCourseSearchHistory(mContext);
                        llNoSearchHistory.setVisibility(View.VISIBLE);
                        lvSearchHistory.setVisibility(View.GONE);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    @OnClick(R.id.btnCancel)//返回事件
    void cancle() {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        closeInputMethodManager();
        finish();
    }

}
