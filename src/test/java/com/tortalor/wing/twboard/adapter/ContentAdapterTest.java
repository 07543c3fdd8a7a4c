/*
 * Robolectric tests of ContentAdapter's rows, built directly from lists of WorkOrderList without a
 * ListView or server. cell asks the adapter for a fresh row at a position and reads one TextView
 * from it, so each check sees the adapter's current data. The tests cover row numbering across
 * pages, the status colour for each code, and blank cells for times that are missing or do not
 * parse.
 */
package com.tortalor.wing.twboard.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tortalor.wing.twboard.R;
import com.tortalor.wing.twboard.bean.WorkOrderList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentAdapterTest {

    private final ContentAdapter adapter = new ContentAdapter(RuntimeEnvironment.getApplication());
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private TextView cell(int position, int id) {
        return (TextView) adapter.getView(position, null, parent).findViewById(id);
    }

    private static WorkOrderList order(String status, String time) {
        // The time is passed in two places, so it reaches both time columns checked below.
        return new WorkOrderList("王磊", "oWx1", "机修", "粤B10230", time, time, status, "状态");
    }

    @Test
    public void rowsOfALaterPageAreNumberedOnFromTheEarlierPages() {
        List<WorkOrderList> page = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            page.add(order("10080001", "2026-12-17 08:00:00"));
        }
        adapter.updateData(1, page);
        // On page 1, index 9 shows (1 − 1) × 10 + 9 + 1 = 10.
        assertEquals("10", cell(9, R.id.number).getText().toString());
        adapter.updateData(3, page);
        // updateData takes the page number first: page 3 starts at (3 − 1) × 10 + 1 = 21, so index
        // 4 shows 25 and index 9 shows 30.
        assertEquals("21", cell(0, R.id.number).getText().toString());
        assertEquals("25", cell(4, R.id.number).getText().toString());
        assertEquals("30", cell(9, R.id.number).getText().toString());
    }

    @Test
    public void statusTextTakesTheColourOfItsCode() {
        String[] codes = {"10080001", "10080013", "10080012", "10080005", "10080002"};
        int[] colours = {Color.YELLOW, Color.WHITE, Color.YELLOW, Color.RED, Color.GREEN};
        List<WorkOrderList> page = new ArrayList<>();
        for (String code : codes) {
            page.add(order(code, "2026-12-17 08:00:00"));
        }
        adapter.updateData(1, page);
        for (int i = 0; i < codes.length; i++) {
            // Codes and colours pair by index, and the code is passed as the assertion message, so
            // a failure names the code that got the wrong colour.
            assertEquals(codes[i], colours[i], cell(i, R.id.status).getCurrentTextColor());
        }
    }

    @Test
    public void timesThatDoNotParseOrAreMissingShowBlank() {
        List<WorkOrderList> page = new ArrayList<>();
        page.add(order("10080001", "17.12.2026 08:00"));
        page.add(order("10080001", null));
        adapter.updateData(1, page);
        // A time in another layout and a null time both leave their cell empty instead of failing
        // the whole row.
        assertEquals("", cell(0, R.id.order_time).getText().toString());
        assertEquals("", cell(1, R.id.estimated_time).getText().toString());
    }
}
