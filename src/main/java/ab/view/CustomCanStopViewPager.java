/*
 * ViewPager whose swiping can be switched off at runtime.
 */
package ab.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的 ViewPager
 */
public class CustomCanStopViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setCanScroll(false) is called.
     */
    private boolean isCanScroll = true;

    public CustomCanStopViewPager(Context context) {
        super(context);
    }

    public CustomCanStopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // false 时禁止滑动切换页面
    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the super call is skipped and false is returned, so child views still get
        // touches and setCurrentItem still changes pages.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
