package com.telrevex.k12.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 播放加载进度的文字 ("40%"), used from layout XML. The screen sets its text, tag and visibility.
 */
public class LoadingTextView extends TextView {

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
