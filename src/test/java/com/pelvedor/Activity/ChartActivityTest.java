/*
 * Checks that the chart screen lays out a market's chart as a list of weeks, each holding its own
 * inner list of days. The test serves a getMarketChart reply and opens ChartActivity with a
 * MarketId extra. It waits for the outer list to fill, then reads texts from the inner lists and
 * checks the form body that was posted.
 */
package com.pelvedor.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChartActivityTest extends AppTest {

    /**
     * Builds one day's JSON object; open, jodi and close go into panelfirst, panelsecond and
     * panelthird.
     */
    static String day(String date, String open, String jodi, String close) {
        return "{\"Date\":\"" + date + "\",\"panelfirst\":\"" + open + "\",\"panelsecond\":\"" + jodi + "\",\"panelthird\":\"" + close + "\"}";
    }

    @Test
    public void showsTheMarketsWeeksAndDays() {
        // Two inner arrays make two weeks: the first holds two days, the second holds one.
        replies.put("getMarketChart", "{\"status\":\"success\",\"MarketChartList\":[[" + day("2024-03-04", "145", "07", "890") + ","
                + day("2024-03-05", "238", "34", "347") + "],[" + day("2024-03-11", "558", "85", "230") + "]]}");
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class,
                new Intent().putExtra("MarketId", "3")).setup().get();
        RecyclerView weeks = activity.findViewById(R.id.list_chart);
        // The rows come from an asynchronous reply, so the test waits for both week rows before it
        // reads them.
        waitFor(() -> weeks.getChildCount() == 2);
        RecyclerView firstWeek = weeks.getChildAt(0).findViewById(R.id.list_chartweek);
        assertEquals(2, firstWeek.getChildCount());
        // Day two of week one carries jodi 34, read from its panelsecond view.
        TextView jodi = firstWeek.getChildAt(1).findViewById(R.id.chart_panelsecond);
        assertEquals("34", jodi.getText().toString());
        TextView date = ((RecyclerView) weeks.getChildAt(1).findViewById(R.id.list_chartweek)).getChildAt(0).findViewById(R.id.chart_date);
        assertEquals("2024-03-11", date.getText().toString());
        // The MarketId extra is posted under the key market_id.
        assertEquals("market_id=3", bodyOf("getMarketChart"));
    }
}
