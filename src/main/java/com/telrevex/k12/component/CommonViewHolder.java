package com.telrevex.k12.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * The views of one CommonAdapter row, found once by id and kept. It lives in the row's tag.
 */
public class CommonViewHolder {

    private Context mContext;
    private View mConvertView;
    private SparseArray<View> mViews = new SparseArray<View>();

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setOnClick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    /**
     * Loads url into the ImageView, showing placeholderResId while loading and when it fails. An
     * empty url shows only the placeholder (and cancels an older load into a reused row).
     */
    public void setRemoteImage(int viewId, String url, int placeholderResId) {
        Picasso.with(mContext).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into((ImageView) getView(viewId));
    }
}
