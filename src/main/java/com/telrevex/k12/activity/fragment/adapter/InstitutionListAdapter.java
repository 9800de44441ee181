/*
 * Shows institution logos in a RecyclerView, one image per InstitutionNode in the list given to
 * setDataList. Each bind sizes the image height from the screen width and loads the node's logo
 * address with Picasso. A tap on an image goes to the optional listener with the node at that
 * position; with no listener set, taps do nothing. setDataList keeps the caller's list reference
 * and redraws every row.
 */
package com.telrevex.k12.activity.fragment.adapter;

import ab.net.model.InstitutionNode;
import ab.util.Util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrevex.k12.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InstitutionListAdapter extends RecyclerView.Adapter<InstitutionListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<InstitutionNode> mDataList = null;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public InstitutionListAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.view_institution_list_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        ViewGroup.LayoutParams lp = viewHolder.mImg.getLayoutParams();
        int screenWidth = Util.getScreenWidth(mContext);
        // Integer division runs left to right, giving about two ninths of the screen width, e.g.
        // 1080 becomes 360, then 720, then a 240 pixel height.
        lp.height = screenWidth / 3 * 2 / 3;
        viewHolder.mImg.setLayoutParams(lp);
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRecyclerViewItemClickListener != null) {
                    // The position is fixed when the row is bound, while the node is read from the
                    // current list when the tap happens.
                    mOnRecyclerViewItemClickListener.onItemClick(mDataList.get(position));
                }
            }
        });

        Picasso.with(mContext).load(mDataList.get(position).getLogo()).into(viewHolder.mImg);
    }

    @Override
    public int getItemCount() {
        // Before setDataList is called the list is null, which counts as no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setDataList(ArrayList<InstitutionNode> item) {
        mDataList = item;
        notifyDataSetChanged();
    }

    /* 定义监听器对象 */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the node of the tapped row.
         */
        void onItemClick(InstitutionNode inode);
    }

    /* 设置监听器对象 */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain an ImageView with this id, or the cast fails.
            mImg = (ImageView) itemView.findViewById(R.id.iv_institution_img);
        }
    }
}
