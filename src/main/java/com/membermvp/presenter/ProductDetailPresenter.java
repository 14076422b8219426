/*
 * Drives the product detail screen through ProductDetailView. Navigation to home, chat, shop or
 * the picture viewer goes through the view's goActivity, with extras in a Bundle. The popup menu
 * sends either home or to view.call. dataProcessing fills the spec area of the details dialog, and
 * callPhone opens the dialer on the stored context.
 */
package com.membermvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.activity.ActivityChat;
import com.activity.ActivityCompany;
import com.activity.ActivityLookPicture;
import com.entity.ProductDetailEntity;
import com.membermvp.view.ProductDetailView;
import com.quarevex.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.unionapp.wyq.databinding.ActivityProductDetailsDialogBinding;

public class ProductDetailPresenter {
    private ProductDetailView view;
    private Context context;

    public ProductDetailPresenter(ProductDetailPresenter presenter, ProductDetailView view, Context context, String productId) {
        this.view = view;
        this.context = context;
    }

    /** 返回：从引导链接进来的先回到首页，再关闭本页 */
    public void goback(String guideurl) {
        // TextUtils.isEmpty treats null and "" alike; in both cases the view just finishes.
        // Otherwise MainActivity is opened first and the view then finishes.
        if (!TextUtils.isEmpty(guideurl)) {
            view.goActivity(MainActivity.class);
        }
        view.gotofinish();
    }

    public void showfunction(View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        // Item id 0 means home; every other id, here only 1, goes to view.call.
        menu.getMenu().add(0, 0, 0, "首页");
        menu.getMenu().add(0, 1, 1, "客服电话");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                view.goActivity(MainActivity.class);
            } else {
                view.call();
            }
            return true;
        });
        menu.show();
    }

    public void gochat(String companyId, String companyName) {
        Bundle bundle = new Bundle();
        // Passed as the extras "id" and "name" to ActivityChat.
        bundle.putString("id", companyId);
        bundle.putString("name", companyName);
        view.goActivity(ActivityChat.class, bundle);
    }

    public void goCompany(String companyId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", companyId);
        view.goActivity(ActivityCompany.class, bundle);
    }

    /** 有规格时显示规格选择，选中后价格和库存换成该规格的 */
    public void dataProcessing(ProductDetailEntity entity, ActivityProductDetailsDialogBinding binding) {
        List<ProductDetailEntity.SpecBean> specs = entity.getList().getSpec();
        // A null or empty spec list leaves the dialog exactly as the layout set it.
        if (specs == null || specs.isEmpty()) {
            return;
        }
        binding.tvType.setVisibility(View.VISIBLE);
        binding.tvType.setText("请选择规格");
        binding.guigeline.setVisibility(View.VISIBLE);
        // Cleared first so that calling again on the same binding does not add a second set of
        // spec views.
        binding.guigeline.removeAllViews();
        for (ProductDetailEntity.SpecBean spec : specs) {
            TextView item = new TextView(context);
            item.setText(spec.name);
            item.setPadding(20, 10, 20, 10);
            // Each listener captures its own spec. Price "120" and num "5" show as "120积分" and
            // "5".
            item.setOnClickListener(v -> {
                binding.tvType.setText(spec.name);
                binding.tvSize.setText(spec.price + "积分");
                binding.tvNum.setText(spec.num);
            });
            binding.guigeline.addView(item);
        }
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public void lookPicture(ArrayList<String> list, int position, String companyId) {
        Bundle bundle = new Bundle();
        // ActivityLookPicture shows list.get(position), so position must be a valid index into
        // list.
        bundle.putStringArrayList("list", list);
        bundle.putInt("position", position);
        view.goActivity(ActivityLookPicture.class, bundle);
    }
}
