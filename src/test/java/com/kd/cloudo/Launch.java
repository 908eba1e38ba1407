package com.kd.cloudo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.mine.login.activity.AdvertActivity;
import com.kd.cloudo.module.mine.login.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: the shop server stand-in on a free port, the manifest's launcher under Robolectric, and the
 * launch flow the app takes (privacy agreement, storage permission, guide on a first run or the advert, home).
 * Not a test (its name matches no surefire include pattern); run it with
 *   mvn -q test -Dtest=Launch                    (optionally -Dlaunch.activity=fully.qualified.Activity)
 *   mvn -q test -Dtest=Launch -Dlaunch.steps='click:<id>;text:<shown text>;type:<id>=<text>;page:<id>=<n>;tap:<id>;wait:<ms>;back;screen:<Name>'
 * Each step acts on the screen on top (or its dialog); screen:Name checks which screen that is. It prints the screen
 * it ends on. Or, through its main method: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String name = System.getProperty("launch.activity",
                intent != null && intent.getComponent() != null ? intent.getComponent().getClassName() : "");
        if (name.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest; set -Dlaunch.activity");

        AppRun run = new AppRun();
        run.start(Class.forName(name).asSubclass(Activity.class), intent);
        if (System.getProperty("launch.activity") == null) launchFlow(run);

        for (String step : System.getProperty("launch.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String[] kv = step.split(":", 2);
            String arg = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "type": run.type(arg.split("=", 2)[0], arg.split("=", 2)[1]); break;
                case "click": run.click(arg); break;
                case "text": run.clickText(arg); break;
                case "page": run.page(arg.split("=", 2)[0], Integer.parseInt(arg.split("=", 2)[1])); break;
                case "tap": run.tapPage(arg); break;
                case "wait": run.waitFor(Long.parseLong(arg)); break;
                case "back": run.back(); break;
                case "screen":
                    if (!run.top().getClass().getName().endsWith(arg)) {
                        throw new IllegalStateException("on " + run.top().getClass().getName() + ", not " + arg);
                    }
                    break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
        }
        System.out.print(run.screenText());
        System.out.flush();
    }

    /** What a user does from the launcher to the home screen: agree, page through the guide or sit out the advert. */
    static void launchFlow(AppRun run) {
        for (int i = 0; i < 10 && !(run.top() instanceof HomeActivity); i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                run.click("tv_ok");
            } else if (run.top() instanceof GuideActivity) {
                run.page("banner", 1).tapPage("banner");
            } else if (run.top() instanceof AdvertActivity) {
                run.waitFor(5000);
            } else {
                return;
            }
        }
    }

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
