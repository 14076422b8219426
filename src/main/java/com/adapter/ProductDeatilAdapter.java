/*
 * Shows recommended products as cells inflated from item_product_grid, each with a title, a price
 * followed by "积分", and an image. A click goes to the listener from setOnItemClickLitener, if one
 * is set, together with the cell's current position.
 */
package com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseActivity;
import com.entity.ProductDetailEntity.RecommendBean;

import org.unionapp.wyq.R;

import java.util.List;

public class ProductDeatilAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Typed as BaseActivity rather than Context because images load through its LoadImage.
     */
    private BaseActivity context;
    private List<RecommendBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public ProductDeatilAdapter(BaseActivity context, List<RecommendBean> list) {
        this.context = context;
        // The caller's list is stored, not copied, so later changes to it show up once the adapter
        // is notified.
        this.mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendBean bean = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(bean.title);
        ((TextView) holder.itemView.findViewById(R.id.price)).setText(bean.price + "积分");
        context.LoadImage((ImageView) holder.itemView.findViewById(R.id.image), bean.image);
        // The listener is read at click time, so one set after binding still works.
        // getAdapterPosition gives the current index rather than the one bound earlier, which may
        // be stale after inserts or removals.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
