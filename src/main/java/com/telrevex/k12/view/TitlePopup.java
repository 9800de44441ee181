/*
 * Builds a title-bar drop-down menu on a PopupWindow. The constructor inflates
 * R.layout.popup_title and keeps its ll_popup_items container. Each addAction appends one row for
 * an ActionItem, and show drops the window below an anchor view. Rows keep the order they were
 * added in and are never removed, so all actions belong before the first show.
 */
package com.telrevex.k12.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrevex.k12.R;

/**
 * 标题栏右上角的弹出菜单: one row per ActionItem, dropped down under the anchor. Tapping a row or
 * outside closes it.
 */
public class TitlePopup extends PopupWindow {

    private Context mContext;
    private LinearLayout mItemsLayout;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets outside touches and the back key close a PopupWindow
        // on older Android releases; a transparent one leaves the inflated layout's look as it is.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_title, null);
        mItemsLayout = (LinearLayout) contentView.findViewById(R.id.ll_popup_items);
        setContentView(contentView);
    }

    public void addAction(ActionItem action) {
        // 10dp in pixels for the current density, e.g. 10 px at mdpi and 20 px at xhdpi; each row
        // uses twice that on its left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                mContext.getResources().getDisplayMetrics());
        TextView item = new TextView(mContext);
        item.setText(action.mTitle);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setCompoundDrawablePadding(padding);
        item.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the window is the only effect of a tap; no listener learns which row was
                // chosen.
                dismiss();
            }
        });
        mItemsLayout.addView(item, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
