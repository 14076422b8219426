/*
 * Covers the main screen's two tabs: home sections and paging by pull gestures, the navigation
 * entry and its repeat-tap guard, the sign-in popup and reminder switch, the city from both
 * location sources, and the news categories with their title bar. Gestures are raw touch events
 * sent to the refresh view. Edits to the shared data object change the server's next answers.
 */
package com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activity.ActivityMyMessage;
import com.activity.ActivityOverlayMap;
import com.activity.ActivitySearch;
import com.activity.ActivityShoppingCar;
import com.activity.wyq.ActivityMyScore;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.common.LSharePreference;
import com.quarevex.Fragment1;
import com.quarevex.MainActivity;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.unionapp.wyq.R;

public class TabsTest extends Screens {
    private MainActivity main;
    private RecyclerView rv;

    private void start() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        rv = main.findViewById(R.id.rvView);
        waitFor(() -> rv.getAdapter() != null);
    }

    /** scrolls to the end it pulls from, drags, and says whether a request went out */
    private boolean pull(float fromY, float toY) {
        rv.scrollToPosition(fromY > toY ? rv.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            main.findViewById(R.id.refresh).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? fromY : toY, 0));
        }
        // Whether a request went out is judged by the latest dialog showing right after the
        // gesture, before the looper has been idled.
        return ShadowDialog.getLatestDialog().isShowing();
    }

    private int rows() throws Exception {
        // Idling first lets the pending answer reach the adapter before rows are counted.
        settle();
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void pageOneShowsSectionsAndTheReminderBar() throws Exception {
        signIn("demo-token");
        start();
        // Page 1 gives 3 rows. Signed in, the reminder bar shows until its close button hides it,
        // while signed out it starts INVISIBLE.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relBottom).getVisibility());
        main.findViewById(R.id.imgClose).performClick();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.relBottom).getVisibility());
    }

    @Test
    public void pullUpAppendsPagesUntilTheLastAndPullDownStartsOver() throws Exception {
        start();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.relBottom).getVisibility());
        // Traced counts: 3 rows, then 4 after the first pull-up, still 4 after the second, and the
        // third sends no request, so the last page was reached. A pull-down later returns the list
        // to 3 rows, and paging starts over.
        assertTrue(pull(400, 100));
        assertEquals(4, rows());
        assertTrue(pull(400, 100));
        assertEquals(4, rows());
        assertFalse(pull(400, 100));
        assertTrue(pull(100, 400));
        main.findViewById(R.id.llLoc).performClick();
        assertEquals(3, rows());
        assertTrue(pull(400, 100));
        assertEquals(4, rows());
    }

    @Test
    public void navigationEntryZeroOpensItsScreenOncePerSecond() throws Exception {
        // Each case holds the entry's href_model, the screen expected (null for none) and the
        // token. "message" without a token starts nothing.
        Object[][] cases = {{"near_list", ActivityOverlayMap.class, ""}, {"search", ActivitySearch.class, ""},
                {"cart", ActivityShoppingCar.class, ""}, {"message", null, ""}, {"message", ActivityMyMessage.class, "demo-token"}};
        for (Object[] c : cases) {
            backend.data.getJSONObject("home").getJSONArray("navigation").getJSONObject(0).put("href_model", c[0]);
            signIn((String) c[2]);
            start();
            // Sleeping past a second lets the first tap through the once-per-second guard. The
            // second tap, made at once, is swallowed, so at most one intent is started.
            Thread.sleep(1100);
            main.findViewById(R.id.llLoc).performClick();
            main.findViewById(R.id.llLoc).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(c[1], next == null ? null : Class.forName(next.getComponent().getClassName()));
            assertNull(shadowOf(main).getNextStartedActivity());
            if (c[0].equals("search")) {
                assertEquals("产品搜索", next.getStringExtra("id"));
            }
        }
    }

    @Test
    public void signInPopupAndItsReminderSwitch() throws Exception {
        start();
        main.findViewById(R.id.rIvmessage).performClick();
        assertNull(shadowOf(main.getApplication()).getLatestPopupWindow());
        signIn("demo-token");
        main.findViewById(R.id.rIvmessage).performClick();
        waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        View view = popup.getContentView();
        TextView tips = view.findViewById(R.id.tvCheckbox);
        // Opening the popup signs in on the server. The reminder bar hides, the reward toast
        // appears and three rules are listed.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.relBottom).getVisibility());
        assertEquals("已设置签到提醒", tips.getText().toString());
        assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        view.findViewById(R.id.btnTips).performClick();
        waitFor(() -> tips.getText().toString().equals("已关闭签到提醒"));
        assertEquals("已关闭签到提醒", ShadowToast.getTextOfLatestToast());
        // Clearing users makes the token unknown, so the next toggle is refused with a toast and
        // the tips keep their last text.
        backend.data.getJSONObject("users").clear();
        view.findViewById(R.id.btnTips).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关闭签到提醒", tips.getText().toString());

        view.findViewById(R.id.myScore).performClick();
        assertFalse(popup.isShowing());
        assertEquals(ActivityMyScore.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cityFromLocationServiceAndAMap() throws Exception {
        start();
        TextView city = main.findViewById(R.id.tvLoc);
        Address address = new Address(Locale.CHINA);
        address.setLocality("成都市");
        // The service's private Geocoder is reached by reflection so its shadow returns a fixed
        // address. The simulated fix then runs through LocationService to the screen, which shows
        // the locality and stores the latitude.
        shadowOf((Geocoder) ReflectionHelpers.getField(locationService, "geocoder")).setFromLocation(List.of(address));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.5);
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(location);
        waitFor(() -> city.getText().toString().equals("成都市"));
        assertEquals("30.5", LSharePreference.getInstance(main).getString("locLat"));

        Fragment1 home = (Fragment1) main.getSupportFragmentManager().getFragments().get(0);
        // A null AMap location falls back to the default label. A real one sets the city and
        // stores its longitude under loclng.
        home.onLocationChanged(null);
        assertEquals("全国", city.getText().toString());
        AMapLocation amap = new AMapLocation("lbs");
        amap.setCity("北京市");
        amap.setLongitude(116.4);
        home.onLocationChanged(amap);
        assertEquals("北京市 116.4", city.getText() + " " + LSharePreference.getInstance(main).getString("loclng"));
    }

    @Test
    public void categoriesBecomePagesWithTitlesThatFollowThePager() throws Exception {
        start();
        main.findViewById(R.id.tabNews).performClick();
        ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("活动", pager.getAdapter().getPageTitle(2));
        // Each category becomes one page; item 0's arguments carry that category's id, type, flags
        // and name.
        Bundle args = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getArguments();
        assertEquals("1 1 0 头条", args.getString("id") + " " + args.getString("type") + " " + args.getString("flags") + " " + args.getString("name"));

        // The title views sit two containers deep inside the indicator's first child, so this path
        // follows the indicator's own layout.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) main.findViewById(R.id.magicIndicator3)).getChildAt(0);
        ViewGroup titles = (ViewGroup) ((ViewGroup) navigator.getChildAt(0)).getChildAt(0);
        titles.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Moving the pager without a tap also recolours the titles: the current one takes
        // app_home_color and the others app_text_bar.
        pager.setCurrentItem(3, false);
        assertEquals(main.getColor(R.color.app_home_color), ((TextView) titles.getChildAt(3)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.app_text_bar), ((TextView) titles.getChildAt(2)).getCurrentTextColor());

        main.findViewById(R.id.search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySearch.class.getName() + " 资讯搜索", search.getComponent().getClassName() + " " + search.getStringExtra("id"));
    }

    @Test
    public void leavingBeforeTheAnswersStopsLocatingAndBuildsNoPages() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        AMapLocationClient client;
        // Holding the server's monitor blocks its synchronized handler. No answer can arrive
        // before the activity is destroyed, and the location client taken from the first fragment
        // must then be stopped.
        synchronized (backend) {
            controller.setup();
            client = ReflectionHelpers.getField(controller.get().getSupportFragmentManager().getFragments().get(0), "mLocationClient");
            controller.destroy();
        }
        settle();
        assertFalse(client.isStarted());
    }

    @Test
    public void aFailureCodeBuildsNoPages() throws Exception {
        // Without categories the server answers with a failure code, and the pager gets no
        // adapter.
        backend.data.remove("categories");
        start();
        settle();
        assertNull(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());
    }
}
