/*
 * First launch holds on the splash for a second, opens the guide and meanwhile stores the server's
 * file path and ad image path; the guide's start button leads to Home. A later launch opens the ad
 * instead, which moves on to Home after its timer. Leaving the ad early must start nothing.
 */
package com.lordator.actor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstLaunchKeepsImagePathsAndGoesThroughGuideToHome() {
        launch(SplashActivity.class);
        idleFor(1000);
        Activity guide = next();
        assertTrue(guide instanceof GuideActivity);
        // The ad URL is stored asynchronously, possibly after the guide opens, so the test waits
        // for it.
        waitUntil(() -> !PersistentUtil.loadAdUrl(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals(SERVER.baseUrl() + "files/", PersistentUtil.loadPath(RuntimeEnvironment.getApplication()));
        assertEquals("advert/ad.png", PersistentUtil.loadAdUrl(RuntimeEnvironment.getApplication()));

        click(guide, R.id.start_btn);
        assertTrue(next() instanceof HomeActivity);

        // A later launch shows the ad instead of the guide, and the ad moves on to Home.
        launch(SplashActivity.class);
        idleFor(1000);
        Activity advert = next();
        assertTrue(advert instanceof AdvertActivity);
        // 6000 ms is long enough for the ad's timer to run out and open Home.
        idleFor(6000);
        assertTrue(next() instanceof HomeActivity);
    }

    @Test
    public void leavingTheAdBeforeItEndsOpensNoHome() {
        ActivityController<AdvertActivity> advert = Robolectric.buildActivity(AdvertActivity.class).setup();
        advert.get().onBackPressed();
        // The ad is destroyed before its timer ends. Idling past the timer must then start no
        // activity.
        advert.pause().stop().destroy();
        idleFor(6000);
        assertNull(nextIntent());
    }
}
