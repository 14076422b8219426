/*
 * Renders each home section as one padded TextView built in code, with no layout file. Its text is
 * the titles of that section's section_datas.
 */
package com.adapter.homeadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.HomeNewEntity.ListBean.SectionBean;

import java.util.List;

/** 首页楼层：每个楼层一行，显示它的内容标题 */
public class HomeNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SectionBean> mList;

    public HomeNewAdapter(Context context, List<SectionBean> list, Object tag) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A separator goes in only before the second and later titles: "A", "B", "C" give
        // "A\nB\nC", and an empty section gives empty text.
        StringBuilder text = new StringBuilder();
        for (SectionBean.SectionDatasBean data : mList.get(position).getSection_datas()) {
            text.append(text.length() > 0 ? "\n" : "").append(data.title);
        }
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
