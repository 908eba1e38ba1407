package com.kd.cloudo.catalog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.push.MipushTestActivity;
import com.sobot.chat.ZCSobotApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push click: the push SDK hands the clicked message to MipushTestActivity.onMessage. The SDK's
 * UmengNotifyClickActivity fails the JVM's bytecode verifier, so this needs the surefire argLine
 * -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void pushClickOpensThePathOfItsMessage() {
        AppRun run = new AppRun();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class)
                .putExtra("body", "{\"body\":{\"custom\":\"{\\\"path\\\":\\\"cloudokids://product?id=105\\\"}\"}}");
        MipushTestActivity click = run.start(MipushTestActivity.class, push);
        click.onMessage(push);
        run.settle();
        run.top(ProductInfoActivity.class);
        assertTrue(run.screenText().contains("Cedar & Co 真丝连衣裙"));
    }

    /** The push click's copy of the link table; an unknown host opens the home page. */
    @Test
    public void everyPushPathOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        for (String[] r : CatalogRulesTest.ROUTES) {
            ZCSobotApi.outCurrentUserZCLibInfo(app);
            Intent push = new Intent(app, MipushTestActivity.class)
                    .putExtra("extData", "{\"path\":\"" + r[0] + "\"}").putExtra("body", "{\"body\":{}}");
            MipushTestActivity click = Robolectric.buildActivity(MipushTestActivity.class, push).setup().get();
            while (shadowOf(app).getNextStartedActivity() != null) ;
            click.onMessage(push);
            CatalogRulesTest.check("push " + r[0], r, shadowOf(app).getNextStartedActivity(), "HomeActivity");
        }
    }
}
