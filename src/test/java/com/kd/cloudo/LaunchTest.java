/*
 * Drives the app from StartActivity down both launch paths, each test with its own AppRun. A first
 * run agrees in the privacy dialog, pages the guide banner and reaches a home screen with its
 * product blocks. A later run, with both RwspUtils flags set beforehand, shows the advert and
 * reaches home once its wait is over.
 */
package com.kd.cloudo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.mine.login.activity.AdvertActivity;
import com.kd.cloudo.module.mine.login.activity.GuideActivity;
import com.kd.cloudo.module.mine.login.activity.StartActivity;
import com.kd.cloudo.utils.RwspUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From the launcher through the privacy agreement, the guide or the advert, to the home page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunAgreesPagesThroughTheGuideAndShowsTheHomePageBlocks() {
        AppRun run = new AppRun();
        run.start(StartActivity.class, null);
        // The agreement dialog is the latest dialog right after start, and tv_ok in it stores the
        // agreement that the next line reads back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        run.click("tv_ok");
        assertTrue(RwspUtils.isAgreeHomeProtocol());

        run.top(GuideActivity.class);
        run.tapPage("banner");
        run.top(GuideActivity.class);   // taps before the last page do nothing
        // Only after moving the banner to page 1 does a tap finish the guide.
        run.page("banner", 1).tapPage("banner");

        run.top(HomeActivity.class);
        // Finishing the guide clears the first-run flag.
        assertFalse(RwspUtils.isFirstApp());
        String screen = run.screenText();
        assertTrue(screen, screen.contains("热卖单品"));
        assertTrue(screen, screen.contains("Aurora 儿童纯棉短袖T恤"));
    }

    @Test
    public void laterRunShowsTheAdvertThenHomeWhenTheCountdownEnds() {
        // With both flags preset, neither the dialog nor the guide appears, so StartActivity goes
        // to the advert.
        RwspUtils.setAgreeHomeProtocol(true);
        RwspUtils.setIsFirstApp(false);
        AppRun run = new AppRun();
        run.start(StartActivity.class, null);

        run.top(AdvertActivity.class);
        run.waitFor(5000);
        run.top(HomeActivity.class);
    }
}
