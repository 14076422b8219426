package com;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.quarevex.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.unionapp.wyq.R;

public class HomeTest extends Screens {
    @Test
    public void showsSectionsOfPageOne() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rvView);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
    }
}
