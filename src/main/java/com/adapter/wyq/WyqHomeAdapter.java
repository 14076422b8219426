/*
 * Shows the sign-in rules from WyqHomeEntity, one code-built TextView with 16 px padding per
 * RuleListBean, bound to its text. The list is held by reference, not copied.
 */
package com.adapter.wyq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.wyq.WyqHomeEntity.ListBean.SignInBean.RuleListBean;

import java.util.List;

/** 签到规则：每条规则一格 */
public class WyqHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RuleListBean> mList;

    public WyqHomeAdapter(Context context, List<RuleListBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(16, 16, 16, 16);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position).text);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
