/*
 * Holds one popup menu entry's title and icon, loading the drawable from its resource id once, at
 * construction.
 */
package com.telrevex.k12.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 标题栏弹出菜单的一项: an icon and a title
 */
public class ActionItem {

    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Context context, String title, int drawableId) {
        mTitle = title;
        mDrawable = context.getResources().getDrawable(drawableId);
    }
}
