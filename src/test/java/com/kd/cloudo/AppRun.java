package com.kd.cloudo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kd.cloudo.module.HomeActivity;
import com.youth.banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;
import shopstub.ShopServer;

/**
 * Runs the app under Robolectric against the shop server stand-in, the way a user would: starts screens, follows
 * the activities they start, types, clicks and waits. Shared by {@link Launch} and the tests.
 */
public final class AppRun {

    private static ShopServer server;

    /** The shop server stand-in (one per class loader), with the app's server setting pointing at it. */
    public static ShopServer server() {
        if (server == null) {
            server = ShopServer.start();
            System.setProperty("cloudo.server.url", server.url());
        }
        return server;
    }

    public final List<Activity> screens = new ArrayList<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Work scheduled on RxJava's schedulers (the app's requests) that has not finished yet. */
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    public AppRun() {
        server();
        // ButterKnife's click debouncer is static: a click whose re-enabling post a finished test never ran would
        // leave every later click of this class loader ignored
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RxJavaHooks.setOnScheduleAction(action -> {
            IN_FLIGHT.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    IN_FLIGHT.decrementAndGet();
                }
            };
        });
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Starts a screen with an intent (or the launcher when null) and follows what it starts. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller.get());
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The top screen that is not finishing. */
    public Activity top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing() && !screens.get(i).isDestroyed()) return screens.get(i);
        }
        return screens.get(screens.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("on " + top.getClass().getSimpleName() + ", not " + type.getSimpleName());
        }
        return (T) top;
    }

    /** Runs the main looper and the requests in flight until nothing is left, then starts what was started. */
    public void settle() {
        do {
            long deadline = System.currentTimeMillis() + 10_000;
            int quiet = 0;
            while (quiet < 3 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                if (shadowOf(Looper.getMainLooper()).isIdle() && IN_FLIGHT.get() == 0) quiet++; else quiet = 0;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        } while (followStarted() || deliverResults() || closeFinished());
    }

    private boolean followStarted() {
        for (Activity activity : new ArrayList<>(screens)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && !inApp(next)) {
                // a screen of another app (the platform's picker, the camera): a test answers it with answer(..)
                Activity opener = top();
                int requestCode = requestCode(opener, next);
                if (requestCode >= 0) outside.add(new Awaited(opener, requestCode));
                return true;
            }
            if (next != null) {
                Activity opener = top();
                open(next);
                awaitResult(opener, next);
                return true;
            }
        }
        return false;
    }

    private static boolean inApp(Intent intent) {
        try {
            return intent.getComponent() != null && Activity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A screen started for a result: the screen that started it and the request code. */
    private static final class Awaited {
        final Activity opener;
        final int requestCode;

        Awaited(Activity opener, int requestCode) {
            this.opener = opener;
            this.requestCode = requestCode;
        }
    }

    private final Map<Activity, Awaited> awaiting = new HashMap<>();
    private final List<Awaited> outside = new ArrayList<>();

    /** Request codes of started screens not followed yet (Robolectric hands them out newest first). */
    private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();

    private int requestCode(Activity opener, Intent intent) {
        Integer known = requestCodes.remove(intent);
        if (known != null) return known;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(opener).getNextStartedActivityForResult()) != null) {
            if (started.intent == intent) return started.requestCode;
            requestCodes.put(started.intent, started.requestCode);
        }
        return -1;
    }

    private void awaitResult(Activity opener, Intent intent) {
        int requestCode = requestCode(opener, intent);
        Activity shown = screens.get(screens.size() - 1);
        if (requestCode >= 0 && shown.getClass().getName().equals(intent.getComponent().getClassName())) {
            awaiting.put(shown, new Awaited(opener, requestCode));
        }
    }

    /** Answers the last request the app made to another app's screen (e.g. the platform's image picker), as that app would. */
    public AppRun answer(int resultCode, Intent data) {
        if (outside.isEmpty()) throw new IllegalStateException("no screen of another app was asked for a result");
        Awaited asked = outside.remove(outside.size() - 1);
        shadowOf(asked.opener).callOnActivityResult(asked.requestCode, resultCode, data);
        settle();
        return this;
    }

    /** Hands the result of a finished screen that was started for a result to the screen that started it. */
    private boolean deliverResults() {
        for (Map.Entry<Activity, Awaited> e : new ArrayList<>(awaiting.entrySet())) {
            if (!e.getKey().isFinishing()) continue;
            awaiting.remove(e.getKey());
            Activity opener = e.getValue().opener;
            if (opener.isFinishing()) continue;
            shadowOf(opener).callOnActivityResult(e.getValue().requestCode,
                    shadowOf(e.getKey()).getResultCode(), shadowOf(e.getKey()).getResultIntent());
            return true;
        }
        return false;
    }

    /** Screens that are covered by another one and have been stopped. */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    private void stopTop() {
        Activity top = top();
        if (controllers.containsKey(top) && stopped.add(top)) controllers.get(top).pause().stop();
    }

    /** Destroys the screens that finished and brings the one now on top back, as the platform does. */
    private boolean closeFinished() {
        boolean changed = false;
        for (Activity screen : new ArrayList<>(screens)) {
            if (!screen.isFinishing() || screen.isDestroyed() || !controllers.containsKey(screen)) continue;
            if (stopped.add(screen)) controllers.get(screen).pause().stop();
            controllers.get(screen).destroy();
            changed = true;
        }
        Activity top = top();
        if (!top.isFinishing() && stopped.remove(top)) {
            controllers.get(top).restart().resume();
            changed = true;
        }
        return changed;
    }

    private void open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return; // an activity of another app: nothing to follow
        }
        int mode = launchMode(type);
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || mode == ActivityInfo.LAUNCH_SINGLE_TASK;
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity screen = screens.get(i);
            if (screen.getClass() != type || screen.isFinishing()) continue;
            boolean onTop = screen == top();
            if (clearTop || mode == ActivityInfo.LAUNCH_SINGLE_TOP && onTop) {
                for (Activity above : new ArrayList<>(screens.subList(i + 1, screens.size()))) {
                    if (!above.isFinishing()) above.finish();
                }
                if (!onTop) stopTop();
                screens.remove(screen);
                screens.add(screen);
                controllers.get(screen).newIntent(intent);
                return;
            }
        }
        stopTop();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller.get());
        controllers.put(controller.get(), controller);
    }

    private static int launchMode(Class<?> type) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), type), 0).launchMode;
        } catch (Exception e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Lets time pass on the main looper (timers, countdowns), then settles. */
    public void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The view with this id name on the shown dialog, else on the top screen. */
    public View find(String idName) {
        int id = id(idName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        View view = top().getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view with id " + idName + " on " + top().getClass().getSimpleName());
        return view;
    }

    /** The id of this id name. */
    public static int id(String idName) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    public AppRun click(String idName) {
        find(idName).performClick();
        settle();
        return this;
    }

    /** The text of the view with this id name. */
    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /** Starts the home screen and closes the weekly picture it shows. */
    public AppRun startHome() {
        start(HomeActivity.class, null);
        Dialog weekly = ShadowDialog.getLatestDialog();
        return weekly != null && weekly.isShowing() ? click("close") : this;
    }

    /** Taps a bottom tab of the home screen. */
    public AppRun tab(int index) {
        ViewGroup row = (ViewGroup) ((ViewGroup) find("tab_layout")).getChildAt(0);
        row.getChildAt(index).performClick();
        settle();
        return this;
    }

    /** Taps a view, or its nearest parent that listens for clicks. */
    public AppRun tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        settle();
        return this;
    }

    /** Clicks the view with this id name inside a view (a list row). */
    public AppRun clickIn(View row, String idName) {
        row.findViewById(id(idName)).performClick();
        settle();
        return this;
    }

    /** Taps the item at this adapter position of a list. */
    public AppRun tapItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        return this;
    }

    /** The row of a list (the item view under its RecyclerView) of the top screen that shows this text, laid out. */
    public View row(String text) {
        layout(top().getWindow().getDecorView());
        View view = withText(top().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on\n" + screenText());
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Clicks what shows this text (a tab, a button without an id): the text or its nearest clickable parent. */
    public AppRun clickText(String text) {
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            layout(dialog.getWindow().getDecorView());
            view = withText(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            layout(top().getWindow().getDecorView());
            view = withText(top().getWindow().getDecorView(), text);
        }
        if (view == null) throw new IllegalArgumentException("nothing shows " + text + " on " + top().getClass().getSimpleName());
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
        return this;
    }

    /** Taps the shown text on the shown popup, the shown dialog or the top screen (not laid out again), or its nearest clickable parent. */
    public AppRun tapText(String text) {
        View view = shownPopup() == null ? null : withText(shownPopup(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) view = withText(dialog.getWindow().getDecorView(), text);
        if (view == null) view = withText(top().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on\n" + screenText());
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
        return this;
    }

    /** The first shown text view under this view that shows this text. */
    public static View withText(View view, String text) {
        return withText(view, text, View.NO_ID);
    }

    /** The first shown text view under this view that shows this text and has this id (any id when NO_ID). */
    public static View withText(View view, String text, int id) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (id == View.NO_ID || view.getId() == id)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The content of the shown PopupWindow, or null. */
    public static View shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** The content of the shown PopupWindow, laid out. */
    public static View popup() {
        View content = shownPopup();
        if (content == null) throw new AssertionError("no popup shown");
        layout(content);
        return content;
    }

    /** The view with this id name on the shown PopupWindow. */
    public static View inPopup(String idName) {
        View view = shownPopup() == null ? null : shownPopup().findViewById(id(idName));
        if (view == null) throw new AssertionError("no popup with " + idName);
        return view;
    }

    /** What the shown PopupWindow says: one line per shown text. */
    public static String popupText() {
        StringBuilder out = new StringBuilder();
        texts(popup(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the text (or its nearest clickable parent) on the shown popup. */
    public AppRun tapInPopup(String text) {
        View view = withText(popup(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on the popup:\n" + popupText());
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
        return this;
    }

    /** Lets this much time pass, on the clock the app's tap debounce reads. */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public AppRun type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        settle();
        return this;
    }

    /** Turns a pager (or a banner's pager) to a page, counted from 0 as the app counts them. */
    public AppRun page(String idName, int page) {
        ViewPager pager = pager(find(idName));
        boolean looped = find(idName) instanceof Banner && pager.getAdapter().getCount() > 1;
        pager.setCurrentItem(looped ? page + 1 : page, false);
        settle();
        return this;
    }

    /** Taps the page a pager (or a banner) shows. */
    public AppRun tapPage(String idName) {
        ViewPager pager = pager(find(idName));
        layout(top().getWindow().getDecorView());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                child.performClick();
                break;
            }
        }
        settle();
        return this;
    }

    private static ViewPager pager(View view) {
        return view instanceof Banner ? ((Banner) view).viewPager : (ViewPager) view;
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    /** What the shown screen (and its dialog) say: one line per shown text view. */
    public String screenText() {
        StringBuilder out = new StringBuilder("=== " + top().getClass().getName() + " ===\n");
        View root = top().getWindow().getDecorView();
        layout(root);
        dump(root, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("--- ").append(dialog.getClass().getSimpleName()).append(" ---\n");
            View dialogRoot = dialog.getWindow().getDecorView();
            layout(dialogRoot);
            dump(dialogRoot, out);
        }
        return out.toString();
    }

    /** Lays a view out on a 1080 x 1920 screen. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void dump(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) text = "(hint) " + tv.getHint();
            if (!text.isEmpty()) out.append(view.getClass().getSimpleName()).append(idOf(view)).append(": ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), out);
        }
    }

    private static String idOf(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
