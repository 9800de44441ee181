/*
 * Supplies a ViewPager with caller-built pages and fills each page from the image address at the
 * same index, or with the default drawable resource when no address list is given or the trimmed
 * address is empty. The page views are created elsewhere; the adapter only attaches them to and
 * detaches them from the container. Pages that have an address open ImgShowActivity when tapped.
 * The view and address lists are read in parallel by position, and every page must be an ImageView
 * because it is cast without a check.
 */
package com.telrevex.k12.activity.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrevex.k12.activity.fragment.home.ImgShowActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 图片ViewPager的Adapter
 */
public class ImgViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views; // 存放界面元素组合对象
    private ArrayList<String> urls; // 存放图片地址字符串组合对象
    private Context mContext;
    private int mDefaultId;

    /**
     * A null list is replaced with an empty one, so getCount returns 0 and the urls.size() check
     * below never sees null.
     */
    public ImgViewPagerAdapter(ArrayList<View> views, ArrayList<String> urls, int defaultId) {
        if (views == null) {
            views = new ArrayList<>();
        }
        if (urls == null) {
            urls = new ArrayList<>();
        }
        this.views = views;
        this.urls = urls;
        this.mDefaultId = defaultId;
    }

    // 获取当前 超媒体组件的容量；
    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    // 判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // 销毁页面指定位置的页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the same stored page that instantiateItem returned for this position, which is
        // the object isViewFromObject compares against.
        View v = views.get(position);
        container.removeView(v); // 移除一个给定位置的页面。适配器有责任从容器中删除这个视图。
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The field is refreshed on every call, and the click handler reads it when tapped, so it
        // uses the context of the latest container.
        mContext = container.getContext();
        View v = views.get(position);
        // 没有图片地址时显示默认图片
        String imageUrl = "";
        // An empty address list sends every page to the default image; a non-empty list must have
        // an entry for every page index, or get throws.
        if (urls.size() > 0) {
            imageUrl = urls.get(position).trim();
        }
        switch (imageUrl) {
            case "":
                // 设置默认图片，防止页面未加载出来为黑色
                ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) v).setImageResource(mDefaultId);
                break;
            default:
                ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
                // 使用Picasso加载图片
                Picasso.with(mContext).load(imageUrl).error(mDefaultId).into((ImageView) v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ImgShowActivity.class);
                        Bundle bundle = new Bundle();
                        // Sends the whole address list together with the tapped index, e.g.
                        // tapping page 2 of 5 sends all five addresses and position 2.
                        bundle.putStringArrayList("imgUrls", urls);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
        // addView throws if the child already has a parent, so a page still attached to this
        // container is removed first to avoid that.
        container.removeView(v);
        container.addView(v); // 添加一个给定位置的页面。
        return v;
    }

}
