/*
 * Drives the points screen two ways: through the personal tab after a post earns points, and by
 * launching it directly against a canned server reply for a high rank. Each test waits for the
 * current-points text to fill in before checking the rank names, the points still needed and the
 * seek bar.
 */
package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.ui.activity.HomeActivity;

import org.junit.Test;

public class MyIntegralActivityTest extends AppTestBase {

    @Test
    public void pointsAndRankFromThePersonalTab() {
        signUp(newPhone(), true);
        post("求推荐剪辑软件", "10");

        Activity home = launch(HomeActivity.class);
        tab(home, 3);
        // Tab index 3 is the fourth tab; its level label fills in asynchronously, so the test
        // waits for the expected title before tapping the level row.
        waitUntil(() -> text(home, R.id.level_tv).equals("见习导演"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.level_laout).getVisibility());
        click(home, R.id.level_laout);
        Activity integral = next();
        assertTrue(integral instanceof MyIntegralActivity);
        waitUntil(() -> text(integral, R.id.now_integral_tv).length() > 0);

        // A post earns 10 points: 见习 (0 to 100), 90 more to reach 新锐.
        assertEquals("10", text(integral, R.id.now_integral_tv));
        assertEquals("见习", text(integral, R.id.now_name_tv));
        assertEquals("新锐", text(integral, R.id.next_name_v));
        assertEquals("90", text(integral, R.id.need_integral_tv));
        SeekBar bar = (SeekBar) integral.findViewById(R.id.my_seekbar);
        // The bar spans the rank's band of 0 to 100 points, so its progress equals the 10 points
        // earned.
        assertEquals(100, bar.getMax());
        assertEquals(10, bar.getProgress());
    }

    @Test
    public void theTopRankNeedsNoMorePoints() {
        signUp(newPhone(), true);
        // Stubs the next points reply with 800 points (carried in preserve04) inside a 500 to 1000
        // band.
        SERVER.replyNext("appDirector/getIntegral.do", "{\"integralList\":{\"rankName\":\"大师\","
                + "\"preserve04\":\"800\",\"startIntegral\":500,\"endIntegral\":1000}}");
        Activity integral = launch(MyIntegralActivity.class);
        waitUntil(() -> text(integral, R.id.now_integral_tv).length() > 0);
        assertEquals("800", text(integral, R.id.now_integral_tv));
        // Although the band ends at 1000, the needed points read 0, as no rank follows 大师.
        assertEquals("0", text(integral, R.id.need_integral_tv));
    }
}
