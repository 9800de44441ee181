/*
 * Activity-based loading screen that records its latest live instance in a static field, which
 * getActivity returns.
 */
package ab.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telrevex.k12.R;

/**
 * 加载提示框，以对话框样式的Activity显示（AbActivity.startLoadAlertDialog 启动）
 * extras: "title"、"message"、"cancle"（返回键是否可取消）
 */
public class LoadingDialog extends AppCompatActivity {

    private static Activity mActivity;
    private boolean cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        mActivity = this;
        // One flag controls both ways out: when "cancle" is true, both Back and a touch outside
        // the window close the screen.
        cancle = getIntent().getBooleanExtra("cancle", false);
        setFinishOnTouchOutside(cancle);
        ((TextView) findViewById(R.id.tv_loading_message)).setText(getIntent().getStringExtra("message"));
    }

    @Override
    public void onBackPressed() {
        if (cancle) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points to this instance, so a newer dialog created
        // before this one is destroyed stays recorded.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    // 当前显示的加载框，没有则为null
    public static Activity getActivity() {
        return mActivity;
    }
}
