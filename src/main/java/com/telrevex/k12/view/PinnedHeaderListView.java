package com.telrevex.k12.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a SectionedBaseAdapter that keeps the header of the top section drawn at the
 * top. The next section's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    private View mPinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof SectionedBaseAdapter) || adapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        SectionedBaseAdapter sectionedAdapter = (SectionedBaseAdapter) adapter;
        int firstPosition = getFirstVisiblePosition();
        int section = sectionedAdapter.getSectionForPosition(firstPosition);
        mPinnedHeader = sectionedAdapter.getSectionHeaderView(section, mPinnedHeader, this);

        ViewGroup.LayoutParams params = mPinnedHeader.getLayoutParams();
        if (params == null) {
            // As ListView does for its rows; a TextView needs params once it has been laid out.
            params = generateDefaultLayoutParams();
            mPinnedHeader.setLayoutParams(params);
        }
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
        int headerHeight = mPinnedHeader.getMeasuredHeight();
        mPinnedHeader.layout(0, 0, getWidth(), headerHeight);

        // The next section's header, once it reaches the pinned one, pushes it up.
        int offset = 0;
        View next = getChildAt(1);
        if (next != null && firstPosition + 1 < adapter.getCount()
                && sectionedAdapter.isSectionHeader(firstPosition + 1) && next.getTop() < headerHeight) {
            offset = next.getTop() - headerHeight;
        }
        canvas.save();
        canvas.translate(0, offset);
        mPinnedHeader.draw(canvas);
        canvas.restore();
    }

    public void setOnItemClickListener(PinnedHeaderListView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * Turns a click on a flat list position into a click on a section header or on a row of a
     * section.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            SectionedBaseAdapter adapter = (SectionedBaseAdapter) adapterView.getAdapter();
            int section = adapter.getSectionForPosition(rawPosition);
            if (adapter.isSectionHeader(rawPosition)) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, adapter.getPositionInSectionForPosition(rawPosition), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }
}
