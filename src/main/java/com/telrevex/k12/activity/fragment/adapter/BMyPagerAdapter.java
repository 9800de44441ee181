/*
 * Builds one ImageView per URL when a page is needed, loads the image into it with Picasso, and
 * adds it to the pager. The view itself is the page key: isViewFromObject compares it by identity
 * and destroyItem removes it.
 */
package com.telrevex.k12.activity.fragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telrevex.k12.R;

import java.util.ArrayList;

/**
 * 查看大图的ViewPager适配器,每个图片地址一页
 */
public class BMyPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so changes to this list need notifyDataSetChanged before the
     * pager shows them.
     */
    private ArrayList<String> urls;

    public BMyPagerAdapter(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        // 使用Picasso加载图片,加载完成前显示默认图片
        Picasso.with(container.getContext()).load(urls.get(position)).placeholder(R.mipmap.institution_top).into(imageView);
        // MATCH_PARENT in both directions makes each image fill its page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
