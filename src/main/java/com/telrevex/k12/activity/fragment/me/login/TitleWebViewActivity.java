/*
 * Shows one web page under a header bar with a back button. Callers build the launch Intent with
 * getCallingIntent, giving a url and optionally a fixed title, and onCreate reads both extras back
 * under the same keys. When a title extra is present it stays in the header; otherwise the header
 * follows each title the loaded page reports. A missing or empty url only logs an error and leaves
 * the web view unloaded.
 */
package com.telrevex.k12.activity.fragment.me.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;

public class TitleWebViewActivity extends AppCompatActivity {

    private static final String TAG = "TitleWebViewActivity";

    @Bind(R.id.webView_user_agreement)
    WebView webView;
    @Bind(R.id.ibt_my_back)
    ImageButton ibtMyBack;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;

    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_login_user_agreement);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and it has to come before the fields are used below.
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mUrl = getIntent().getStringExtra("url");
        // 给定标题时显示给定的标题,不用网页的标题
        mTitle = getIntent().getStringExtra("title");
        // With no title extra the header keeps its layout text until the page reports a title.
        if (mTitle != null) tvMyTitle.setText(mTitle);

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(mUrl)) {
            Log.e(TAG, "mUrl is null");
        } else {
            // The chrome client is attached only when there is a url to load, so page titles can
            // update the header only on that branch.
            WebChromeClient mChromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view,
                        final String title) {

                    super.onReceivedTitle(view, title);

                    // Each title the page reports replaces the header text, unless one was given.
                    if (mTitle == null) tvMyTitle.setText(title);
                }
            };
            webView.setWebChromeClient(mChromeClient);
            webView.loadUrl(mUrl);
        }
    }

    /**
     * @return the Intent used to launch this Activity
     */
    public static Intent getCallingIntent(Context context, String mUrl) {

        Intent callingIntent = new Intent(context, TitleWebViewActivity.class);
        callingIntent.putExtra("url", mUrl);
        return callingIntent;
    }

    public static Intent getCallingIntent(Context context, String title, String mUrl) {

        // Builds on the url-only overload, so both variants put the url under the same "url" key
        // and add only the "title" extra on top.
        return getCallingIntent(context, mUrl).putExtra("title", title);
    }

    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {

        // Closes this screen and returns to the previous one in the back stack.
        finish();
    }
}
