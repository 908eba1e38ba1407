/*
 * Drives the C-coin exchange screen through AppRun against the test server and checks two guards
 * on its commit button. Amounts not above zero are turned away with no confirm dialog. After four
 * exchanges that fail for lack of balance, commit stays disabled until the amount is edited. Each
 * test reads the customer's CloudoCoinBalance from the server state first and ends by asserting it
 * has not moved.
 */
package com.kd.cloudo.coin;

import static com.kd.cloudo.coin.CoinJobsTest.PHONE;
import static com.kd.cloudo.coin.CoinJobsTest.confirm;
import static com.kd.cloudo.coin.CoinJobsTest.mine;
import static com.kd.cloudo.coin.CoinJobsTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;

import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.mine.coin.activity.CoinExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of the C-coin exchange: the amount check and the lock after four failed exchanges. */
@RunWith(RobolectricTestRunner.class)
public class CoinRulesTest {

    /**
     * Logs PHONE in, opens the C-coin page from the Mine tab and then its exchange link, and
     * expects CoinExchangeActivity on top before handing the run back.
     */
    private static AppRun exchangeScreen() {
        AppRun run = mine(AppRun.server().loginToken(PHONE));
        run.tapText("我的C币");
        run.click("tv_exchange");
        run.top(CoinExchangeActivity.class);
        return run;
    }

    /** Whether a confirm dialog is on show. */
    private static boolean asking() {
        // Both checks read the latest dialog Robolectric recorded. A dialog that was shown and
        // then dismissed gives false, and so does a latest dialog of another class.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void anAmountNotAboveZeroIsRefusedWithoutAsking() {
        double before = state(PHONE).get("CloudoCoinBalance").getAsDouble();
        AppRun run = exchangeScreen();
        // An empty field leaves commit disabled. The toast after typing "0" shows the click itself
        // went through, so the refusal comes from the amount check.
        assertFalse(run.find("tv_commit_exchange").isEnabled());

        run.type("et_exchange", "0").click("tv_commit_exchange");
        assertEquals("请输入大于0的数值", ShadowToast.getTextOfLatestToast());
        assertFalse(asking());
        // A lone dot is also stopped before the confirm step; here only the missing dialog is
        // checked, not a toast text.
        run.type("et_exchange", ".").click("tv_commit_exchange");
        assertFalse(asking());
        assertEquals(before, state(PHONE).get("CloudoCoinBalance").getAsDouble(), 0);
    }

    @Test
    public void theFourthFailedExchangeLocksCommitUntilTheAmountIsEdited() {
        double before = state(PHONE).get("CloudoCoinBalance").getAsDouble();
        AppRun run = exchangeScreen();
        // An amount far above the test balance makes every confirmed exchange fail. The field is
        // not touched inside the loop, so the lock is reached with the same amount.
        run.type("et_exchange", "100000");
        for (int i = 1; i <= 4; i++) {
            assertTrue("before failure " + i, run.find("tv_commit_exchange").isEnabled());
            run.click("tv_commit_exchange");
            confirm(run);
            assertEquals("C币余额不足", ShadowToast.getTextOfLatestToast());
        }
        // After the fourth failure commit is off while the exchange screen stays open.
        assertFalse(run.find("tv_commit_exchange").isEnabled());
        run.top(CoinExchangeActivity.class);

        // Typing another amount lifts the lock; the balance check after it shows none of the
        // failed tries spent coins.
        run.type("et_exchange", "10000");
        assertTrue(run.find("tv_commit_exchange").isEnabled());
        assertEquals(before, state(PHONE).get("CloudoCoinBalance").getAsDouble(), 0);
    }
}
