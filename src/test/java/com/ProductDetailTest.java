/*
 * Checks the product detail screens against answers built from the shared test data. It covers
 * which fields and blocks show for plain and timed offers, the buy sheet's spec and quantity
 * rules, where taps on recommendations, pictures, shop and menu lead, how back keys act, and that
 * a failure code leaves the page usable. Every test first calls open(), so its views are already
 * filled.
 */
package com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.activity.ActivityChat;
import com.activity.ActivityCompany;
import com.activity.ActivityLookPicture;
import com.activity.ActivityProductDetail;
import com.activity.wyq.ActivityWyqConfirmOrder;
import com.activity.wyq.ActivityWyqProductDetail;
import com.quarevex.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.unionapp.wyq.R;

public class ProductDetailTest extends Screens {
    private Activity page;

    private void open(Class<? extends Activity> cls, String id, String guideurl) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", id).putExtra("guideurl", guideurl);
        page = Robolectric.buildActivity(cls, intent).setup().get();
        // This assumes the page shows a dialog while loading; otherwise getLatestDialog gives
        // null. Waiting for that dialog to close is how the test knows the answer was applied.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private String text(int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Texts are joined with single spaces, so one assertion compares four views as one
            // string such as "200 200积分 5 36".
            text.append(text.length() > 0 ? " " : "").append(((TextView) page.findViewById(id)).getText());
        }
        return text.toString();
    }

    private int shown(int id) {
        return page.findViewById(id).getVisibility();
    }

    private Intent started(Class<?> cls) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Each call consumes one started intent, so calls must follow the order of the clicks. It
        // fails on null if nothing was started.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void menu(int item) {
        page.findViewById(R.id.ivFunction).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Rather than tapping a row, the item at that index is passed straight to the listener the
        // page set on its latest popup menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void plainPriceProductIsShown() throws Exception {
        open(ActivityWyqProductDetail.class, "1", null);
        assertEquals("200 200积分 5 36", text(R.id.tvmPrice, R.id.tvoldmoney, R.id.tvShengyu, R.id.tvoldbuy));
        assertEquals(View.GONE + " " + View.VISIBLE, shown(R.id.llactivity) + " " + shown(R.id.llcouopn));
        assertEquals("不锈钢保温杯 城南茶行 茶叶、茶具 点击查看大图", text(R.id.title, R.id.companyName, R.id.address, R.id.tvImage));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rvProduct)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.imagecycleview)).getAdapter().getCount());
        // Only the path end is checked, because the host includes the port the server picked.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/web/detail?id=1"));
        page.findViewById(R.id.tvBuy).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timedOfferWithAndWithoutCountdownAndWithoutShop() throws Exception {
        open(ActivityWyqProductDetail.class, "2", null);
        assertEquals("80积分 12 140", text(R.id.tvOldPrice, R.id.tvKucun, R.id.tvBuyNum));
        // These are View constants: 0 is VISIBLE and 8 is GONE. Product 2 shows the activity
        // block, the countdown and the shop, and hides the plain price.
        assertEquals("0 0 8 0", shown(R.id.llactivity) + " " + shown(R.id.tvTime) + " " + shown(R.id.tvmPrice) + " " + shown(R.id.llCompany));
        // The data object is shared with the server, so blanking these two fields changes the next
        // load of product 2.
        backend.data.getJSONObject("products").getJSONObject("2").getJSONObject("detail").fluentPut("company_id", "").put("residue_time", "");
        open(ActivityWyqProductDetail.class, "2", null);
        assertEquals("8 8", shown(R.id.tvTime) + " " + shown(R.id.llCompany));
    }

    @Test
    public void buySheetSpecChoiceAndQuantityRules() throws Exception {
        signIn("demo-token");
        open(ActivityWyqProductDetail.class, "1", null);
        page.findViewById(R.id.tvBuy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView type = sheet.findViewById(R.id.tvType);
        assertTrue(sheet.isShowing() && type.getText().toString().contains("请选择"));
        // Minus at the minimum and tapping the count before a spec is chosen are both refused with
        // toasts, and the sheet is still the latest dialog, so no editor opened.
        sheet.findViewById(R.id.btnL).performClick();
        assertEquals("不能再少了", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.etNum).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertEquals(sheet, ShadowDialog.getLatestDialog());

        ((ViewGroup) sheet.findViewById(R.id.guigeline)).getChildAt(1).performClick();
        // Choosing the second spec fills its name, price and stock; the stock of 2 drives the
        // quantity checks below.
        assertEquals("黑色 750ml 260积分 2", type.getText() + " " + ((TextView) sheet.findViewById(R.id.tvSize)).getText()
                + " " + ((TextView) sheet.findViewById(R.id.tvNum)).getText());
        sheet.findViewById(R.id.etNum).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        TextView count = editor.findViewById(R.id.tvCountEdit);
        editor.findViewById(R.id.linSub).performClick();
        assertEquals("1", count.getText().toString());
        // "0" and an empty field both count as zero, and "3" exceeds the stock of 2.
        for (String[] typed : new String[][]{{"0", "购买商品数量不能为0"}, {"", "购买商品数量不能为0"}, {"3", "库存不足"}}) {
            count.setText(typed[0]);
            editor.findViewById(R.id.confirm).performClick();
            assertEquals(typed[1], ShadowToast.getTextOfLatestToast());
        }
        count.setText("");
        // Minus on an empty field and then two plus taps end at 2, equal to the stock. Confirm
        // then closes the editor, and the sheet's own plus is refused.
        for (int button : new int[]{R.id.linSub, R.id.linAdd, R.id.linAdd}) {
            editor.findViewById(button).performClick();
        }
        editor.findViewById(R.id.confirm).performClick();
        assertFalse(editor.isShowing());
        // Without the reset, the next check could pass on the identical earlier toast.
        ShadowToast.reset();
        sheet.findViewById(R.id.btnR).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.btnClose).performClick();
        // Closing the sheet copies the chosen spec to the page, and the page's buy button then
        // starts the order screen with id 1 and count 2.
        assertEquals("黑色 750ml", text(R.id.tvChooseguige));
        sheet.findViewById(R.id.linBuy).performClick();
        Intent order = started(ActivityWyqConfirmOrder.class);
        assertEquals("1 2", order.getStringExtra("id") + " " + order.getStringExtra("nums"));
    }

    @Test
    public void recommendedProductAndPictures() throws Exception {
        open(ActivityWyqProductDetail.class, "1", null);
        ((RecyclerView) page.findViewById(R.id.rvProduct)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent recommended = started(ActivityProductDetail.class);
        ((ViewPager) page.findViewById(R.id.imagecycleview)).getChildAt(0).performClick();
        assertTrue(started(ActivityLookPicture.class).getStringArrayListExtra("list").get(0).endsWith("img/c1.png"));
        WebView web = page.findViewById(R.id.webView);
        // The page's WebViewClient intercepts this link. Its index 1 becomes the viewer's
        // position, which points at the second description image.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://img.m.shop.example/?flag=clickimg&index=1");
        Intent picture = started(ActivityLookPicture.class);
        assertTrue(picture.getStringArrayListExtra("list").get(picture.getIntExtra("position", 0)).endsWith("img/d2.png"));

        open(ActivityProductDetail.class, recommended.getStringExtra("id"), null);
        assertEquals("帆布包（限时兑换）", text(R.id.title));
    }

    @Test
    public void contactShopMenuAndCall() throws Exception {
        open(ActivityWyqProductDetail.class, "1", null);
        page.findViewById(R.id.kefu).performClick();
        assertEquals("城南茶行", started(ActivityChat.class).getStringExtra("name"));
        page.findViewById(R.id.shangpu).performClick();
        assertEquals("7", started(ActivityCompany.class).getStringExtra("id"));
        // Item 0 returns to the main screen and item 1 dials the shop's number. Product 2 has no
        // number, so item 1 only shows a toast.
        menu(0);
        started(MainActivity.class);
        menu(1);
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:02812345678", dial.getAction() + " " + dial.getData());

        open(ActivityWyqProductDetail.class, "2", null);
        menu(1);
        assertEquals("暂未开通客服电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesHomeFirstWithAGuideUrlAndOtherKeysStay() throws Exception {
        open(ActivityWyqProductDetail.class, "1", "guide");
        page.findViewById(R.id.ivBack).performClick();
        started(MainActivity.class);
        assertTrue(page.isFinishing());
        open(ActivityWyqProductDetail.class, "1", null);
        WebView web = page.findViewById(R.id.webView);
        // Two history entries let the first back key step back inside the web view, and the volume
        // key is passed on. The second back then finishes the page, with exactly one goBack and no
        // screen started.
        shadowOf(web).pushEntryToHistory("a");
        shadowOf(web).pushEntryToHistory("b");
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK}) {
            assertFalse(page.isFinishing());
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertTrue(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void failureCodeKeepsThePageAndItsButtons() throws Exception {
        signIn("demo-token");
        open(ActivityWyqProductDetail.class, "99", null);
        // Id 99 gets a failure code and the title stays empty. Buy still opens a dialog and back
        // still finishes the page.
        assertEquals("", text(R.id.title));
        page.findViewById(R.id.tvBuy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }
}
