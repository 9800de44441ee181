/*
 * Asks the user whether to move to a newer version, using the download address, version name and
 * change log passed as intent extras. onCreate fills in the prompt. The update row gives the
 * address to an UpdateManager, starts its download and closes the screen, while the other row just
 * closes it.
 */
package com.telrevex.k12.activity.popularize;

import ab.net.model.UpdateInterface;
import ab.util.upgrade.UpdateManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;

/**
 *
 *NewVersionActivity.java
 *检查版本界面
 */

public class NewVersionActivity extends Activity {

    private Context mContext;
//    初始界面控件
    @Bind(R.id.tv_tit)
    TextView tvTit;
    @Bind(R.id.tv_upda)
    TextView tvUpda;

    private String address = "";
    private String version = "";
    private String updateLog = "";

    /**
     * Created along with the activity; it is given the address only when the user confirms.
     */
    private UpdateInterface mUpdateAndroidInterface = new UpdateInterface();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testdialog);
        ButterKnife.bind(this);
        mContext = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        address = getIntent().getStringExtra("address");
        version = getIntent().getStringExtra("version");
        updateLog = getIntent().getStringExtra("updateLog");
        tvTit.setText(getResources().getString(R.string.drug_Update));
        // With version 2.1 and log Fixes, the prompt reads 是否立即更新到新版本(2.1)？ and Fixes appears on
        // the next line. A missing extra shows as the text null.
        tvUpda.setText("是否立即更新到新版本(" + version + ")？\n" + updateLog);
    }

    @OnClick(R.id.rela_update)
    void rela_update(){
        // The address is read from the field when the row is tapped, so it is the value captured
        // in onCreate.
        mUpdateAndroidInterface.setVersionAddress(address);
        UpdateManager updateManager = new UpdateManager(mContext, mUpdateAndroidInterface);
        updateManager.startDownload();
        finish();
    }

    @OnClick(R.id.rela_Shaodate)
    void rela_Shaodate(){
        finish();
    }
}
