/*
 * Shows institution shortcuts in a RecyclerView, each cell holding a logo and a name taken from
 * one InstitutionNode. Every bind sizes the image and the label to a quarter of the screen width,
 * so four cells span the screen. It then loads the logo with Picasso and sets the name. Tapping
 * anywhere on the cell opens InstitutionDetailsActivity with that node in the extras. Data comes
 * only from setDataList, and until it is called there are no items.
 */
package com.telrevex.k12.activity.fragment.adapter;

import ab.net.model.InstitutionNode;
import ab.util.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.institution.InstitutionDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShortCutAdapter extends RecyclerView.Adapter<ShortCutAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<InstitutionNode> mDataList = null;

    public ShortCutAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.view_short_cut_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        ViewGroup.LayoutParams lp = viewHolder.mImg.getLayoutParams();
        ViewGroup.LayoutParams lp2 = viewHolder.mTxt.getLayoutParams();

        int screenWidth = Util.getScreenWidth(mContext);
        // Width and height keep a 4:3 ratio through integer math, e.g. a 1080 pixel screen gives
        // 270 wide, then 810 divided by 4, which is 202 tall.
        lp.width = screenWidth / 4;
        lp.height = (screenWidth / 4 * 3) / 4;
        viewHolder.mImg.setLayoutParams(lp);
        viewHolder.mImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // The label gets the same width as the image, so long names wrap within the cell instead
        // of widening it.
        lp2.width = screenWidth / 4;
        viewHolder.mTxt.setLayoutParams(lp2);

        Picasso.with(mContext).load(mDataList.get(position).getLogo()).into(viewHolder.mImg);
        viewHolder.mTxt.setText(mDataList.get(position).getName());
        // The listener is set on the whole cell layout, so a tap on either the image or the text
        // opens the details.
        viewHolder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InstitutionNode inode = mDataList.get(position);
                Intent intent = new Intent(mContext, InstitutionDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The receiving activity has to read the node back under this same key.
                bundle.putSerializable("InstitutionNode", inode);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list before setDataList reports zero cells.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setDataList(ArrayList<InstitutionNode> item) {
        mDataList = item;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTxt;
        RelativeLayout mRl;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout must provide these three ids with these view types, or the casts
            // fail.
            mImg = (ImageView) itemView.findViewById(R.id.short_cut_image);
            mTxt = (TextView) itemView.findViewById(R.id.short_cut_text);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl_short_cut);
        }
    }
}
