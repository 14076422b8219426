/*
 * Walks through the home tab, the news tab and a product detail page under Robolectric with native
 * graphics. Each step waits until the view filled from the server's answer has content, then draws
 * the window to a PNG. The token and the product id (default "1") come from system properties, so
 * a run can pick the user and product without editing code.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activity.wyq.ActivityWyqProductDetail;
import com.quarevex.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.unionapp.wyq.R;

/** The app's start (README; not in the normal test run): saves the three screens under target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends Screens {
    @Test
    public void start() throws Exception {
        signIn(System.getProperty("token", ""));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rvView)).getAdapter() != null);
        save(main, "home");
        main.findViewById(R.id.tabNews).performClick();
        waitFor(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
        save(main, "news");
        Intent intent = new Intent(main, ActivityWyqProductDetail.class).putExtra("id", System.getProperty("id", "1"));
        Activity detail = Robolectric.buildActivity(ActivityWyqProductDetail.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.title)).length() > 0);
        save(detail, "product");
    }

    private static void save(Activity activity, String name) throws Exception {
        settle();
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a window never laid out would give
        // zero, and createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
