/*
 * Shows one RecyclerView list that mixes title rows and image rows, built from RecyclerViewItem
 * entries. getItemViewType turns each item into a header or image type through isHeader.
 * onCreateViewHolder then builds a 40dp TextView or a 70dp ImageView in code, and onBindViewHolder
 * sets the title or loads the address with Picasso. Each holder fills only the field for its own
 * kind, so the view type and the bind branch must stay decided by the same isHeader test. The item
 * list is kept by reference, and a new list redraws every row.
 */
package com.telrevex.k12.activity.fragment.adapter;

import ab.util.DisplayUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.k12.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitlePicturesAdapter extends RecyclerView.Adapter<TitlePicturesAdapter.MyViewHolder> {

    private Context mContext;
    // item类型
    private final int ITEM_VIEW_TYPE_HEADER = 0;
    private final int ITEM_VIEW_TYPE_IMAGE = 1;
    // 监听器
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    // item数据
    private List<RecyclerViewItem> itemList;

    public TitlePicturesAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder;
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            TextView textView = new TextView(parent.getContext());
            RecyclerView.LayoutParams layoutParams =  new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 40));
            textView.setLayoutParams(layoutParams);
            // Padding of 10dp on the left, 15dp on top and 5dp at the bottom sits inside the 40dp
            // row height, which leaves about 20dp for the text.
            textView.setPadding(DisplayUtils.dip2px(mContext, 10), DisplayUtils.dip2px(mContext, 15), 0, DisplayUtils.dip2px(mContext, 5));
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.decoration_background));
            textView.setTextColor(mContext.getResources().getColor(R.color.decoration_title_style));
            viewHolder = new MyViewHolder(textView);
        } else {
            ImageView imageView = new ImageView(parent.getContext());
            RecyclerView.LayoutParams layoutParams =  new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 70));
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder = new MyViewHolder(imageView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        if (isHeader(position)) {
            // tv is set only by the TextView constructor, and headers always get that holder
            // because the view type came from the same isHeader test.
            myViewHolder.tv.setText(itemList.get(position).getTitle());
        } else {
            String imageUrl = itemList.get(position).getImageUrl();
            ImageView imageView = myViewHolder.iv;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The URL is read from the item's map, so an item that never had setImageUrl called
            // passes null here.
            Picasso.with(mContext).load(imageUrl).into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list before setRecyclerViewItems reports no rows.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_IMAGE;
    }

    /**
     * The list is kept by reference, so later changes by the caller show up only after another
     * notify call.
     */
    public void setRecyclerViewItems(List<RecyclerViewItem> items) {
        itemList = items;
        notifyDataSetChanged();
    }

    /**
     * An item with neither setter called keeps itemType 0, which equals ITEM_TYPE_TITLE, so it is
     * treated as a header with a null title.
     */
    public boolean isHeader(int position) {
        RecyclerViewItem item = itemList.get(position);
        return item.getItemType() == item.ITEM_TYPE_TITLE ? true : false;
    }

    /**
     * The last setter called decides the kind; calling setTitle and then setImageUrl keeps both
     * map entries, but the item becomes an image row.
     */
    public static class RecyclerViewItem {
        //item类型
        public final int ITEM_TYPE_TITLE = 0;
        public final int ITEM_TYPE_IMAGE = 1;
        private int itemType;
        // item数据Map
        private Map<String, Object> dataMap = new HashMap<>();

        public RecyclerViewItem() {}

        public int getItemType(){
            return itemType;
        }

        public void setTitle(String title){
            dataMap.put("title", title);
            this.itemType = ITEM_TYPE_TITLE;
        }

        public String getTitle(){
            return (String)dataMap.get("title");
        }

        public void setImageUrl(String imageUrl){
            dataMap.put("image_url", imageUrl);
            this.itemType = ITEM_TYPE_IMAGE;
        }

        public String getImageUrl(){
            return (String)dataMap.get("image_url");
        }
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;

        /**
         * Java picks this constructor or the ImageView one from the argument's declared type, and
         * that choice decides which of the two fields is set.
         */
        public MyViewHolder(TextView itemView) {
            super(itemView);
            tv = itemView;
        }

        public MyViewHolder(ImageView itemView) {
            super(itemView);
            iv = itemView;
        }
    }

    /* 定义监听器对象 */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives a position and a type value.
         */
        void onItemClick(int position, int type);
    }

    /* 设置监听器对象 */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        onRecyclerViewItemClickListener = listener;
    }

    /* 获得监听器对象 */
    public OnRecyclerViewItemClickListener getOnRecyclerViewItemClickListener() {
        return onRecyclerViewItemClickListener;
    }

}
