/*
 * Supplies balance history rows to an AdapterView. setDataList swaps in a new list and asks for a
 * redraw. getView reuses row views and keeps a ViewHolder in each view's tag, so the view lookups
 * happen once per row view. prepareView then writes the entry's note, formatted time, balance and
 * signed amount into the row.
 */
package com.telrevex.k12.activity.fragment.me.adapter;

import ab.net.model.BalanceDetailListNode;
import ab.util.DateUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrevex.k12.R;

import java.util.ArrayList;

public class MyBalanceDetailAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<BalanceDetailListNode> mBalanceDetailListNodes;

    public MyBalanceDetailAdapter(Context context){
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn until setDataList is first called.
        return mBalanceDetailListNodes == null ? 0 : mBalanceDetailListNodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end, or a null list, give null instead of an exception.
        return (mBalanceDetailListNodes != null && mBalanceDetailListNodes.size() > position) ? mBalanceDetailListNodes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_balance_detail_list_item,null);
            vh = new ViewHolder(convertView);
            // The holder is stored in the tag so that a recycled convertView skips inflation and
            // view lookups in the else branch.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        prepareView(vh, position);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_yu_e)
        TextView tvYuE;
        @Bind(R.id.tv_money)
        TextView tvMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void prepareView(ViewHolder vh, int position) {
        BalanceDetailListNode balanceDetailListNode = mBalanceDetailListNodes.get(position);
        if (balanceDetailListNode != null){
            vh.tvType.setText(balanceDetailListNode.getNote());
            vh.tvTime.setText(DateUtils.formatTimeWithTimezoneToString(balanceDetailListNode.getCreated_at()));
            vh.tvYuE.setText("余额: "  + balanceDetailListNode.getBalance());
            // An amount that does not start with a minus sign gets a plus prefix, so "12.00" shows
            // as "+12.00" while "-5.00" is shown as it is.
            if (balanceDetailListNode.getAmount().charAt(0) != '-'){
                vh.tvMoney.setText("+" + balanceDetailListNode.getAmount());
            }else {
                vh.tvMoney.setText(balanceDetailListNode.getAmount());
            }
        }
    }

    public void setDataList(ArrayList<BalanceDetailListNode> balanceDetailListNodes){
        // The list is kept by reference, so later changes the caller makes to it appear on the
        // next redraw.
        mBalanceDetailListNodes = balanceDetailListNodes;
        this.notifyDataSetChanged();
    }
}
