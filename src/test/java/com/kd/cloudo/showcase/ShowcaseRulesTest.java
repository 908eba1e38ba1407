/*
 * Two comment checks the showcase screens make before anything reaches the server, driven through
 * ShowcaseJobsTest's helpers without logging in. A post that allows no comments answers the tap
 * with a toast and never shows the input; a comment of spaces is refused with a toast, and the
 * server's comment count for post 3 stays as it was.
 */
package com.kd.cloudo.showcase;

import static com.kd.cloudo.showcase.ShowcaseJobsTest.click;
import static com.kd.cloudo.showcase.ShowcaseJobsTest.feed;
import static com.kd.cloudo.showcase.ShowcaseJobsTest.row;
import static com.kd.cloudo.showcase.ShowcaseJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.showcase.activity.ShowcaseSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The comment checks the showcase screens make before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseRulesTest {

    @Test
    public void aPostThatAllowsNoCommentsOpensNoInput() {
        AppRun run = feed(false);
        // Row 1 of the feed is the post that allows no comments.
        row(run, 1, "iv_comment");
        run.waitFor(500);
        assertEquals("不允许评论", ShadowToast.getTextOfLatestToast());
        assertFalse(run.find("rl_edit_comment").isShown());
    }

    @Test
    public void aBlankCommentIsNotSent() {
        AppRun run = feed(false);
        row(run, 0, "iv_pic");
        run.top(ShowcaseSingleActivity.class);
        // The count is taken before the input opens, so any comment sent would raise it.
        int before = AppRun.server().blogComments(3).size();
        click(run, "iv_comment");
        run.waitFor(500);
        assertTrue(run.find("rl_edit_comment").isShown());
        type(run, "et_comment", "   ");
        click(run, "tv_commit_comment");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppRun.server().blogComments(3).size());
    }
}
