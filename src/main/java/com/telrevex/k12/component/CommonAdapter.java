package com.telrevex.k12.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter for rows of one layout. It keeps the caller's list itself (no copy), so a caller
 * that changes that list only needs notifyDataSetChanged. A null list shows no rows.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;
    private int mLayoutId;

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        mContext = context;
        mDataList = dataList;
        mLayoutId = layoutId;
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        setItemView(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * 设置每一行的内容
     */
    public abstract void setItemView(CommonViewHolder commonViewHolder, T item, int position);
}
