/*
 * Asks newView for a fresh page each time one is instantiated and removes that page from the
 * container when it is destroyed, with no reuse. The page view itself is the key object, which is
 * why isViewFromObject compares by identity.
 */
package com.telrevex.k12.component;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager adapter with one page per element; newView makes each page's view. A null list shows no
 * pages.
 */
public abstract class CommonPagerAdapter<T> extends PagerAdapter {

    protected List<T> mDataList;

    public CommonPagerAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    /**
     * getItemPosition is not overridden, so pages already created keep their views after this call
     * and only the page count changes.
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public abstract View newView(int position);

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = newView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
