/*
 * Walks the Mine tab and the screens its header, tiles and settings open, with each test logged in
 * as one of two server customers. Tests drive taps and typing through AppRun, then check screen
 * text, toasts, started Intents and the server's JSON state for that customer. The profile test
 * stands in for the picker and the crop screen: it writes image files itself and feeds their
 * results back with Robolectric shadows, with DeviceMedia answering the media store. The static
 * helpers (mine, state, returnResult, tapItem) are shared with the other test class in this
 * package. The view finders search only views that are shown, so hidden tabs holding the same ids
 * are skipped.
 */
package com.kd.cloudo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.mine.account.activity.AccountLogout1Activity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.module.mine.notice.activity.NoticeActivity;
import com.kd.cloudo.module.mine.notice.activity.NoticeDiscountsActivity;
import com.kd.cloudo.module.mine.person.activity.MyCouponActivity;
import com.kd.cloudo.module.mine.person.activity.MyGiftCardActivity;
import com.kd.cloudo.module.mine.person.activity.MyIntegralActivity;
import com.kd.cloudo.module.mine.person.activity.SetActivity;
import com.kd.cloudo.module.mine.person.activity.UserInfoActivity;
import com.kd.cloudo.module.test.AdapterTestActivity;
import com.kd.cloudo.module.test.LocalTestActivity;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The Mine tab and the screens its header, tiles and settings lead to. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Two customers known to the test server. The tests that change data, profile save and coupon
     * redemption, run as FATHER; the others mostly read MOTHER's data.
     */
    static final String MOTHER = "13800138000";
    static final String FATHER = "13900139000";

    @Test
    public void mineShowsTheCustomerHisCountersAndRecommendationsAndThePinnedClickAsksForLogin() {
        AppRun run = mine(MOTHER);
        JsonObject state = state(MOTHER);
        String screen = run.screenText();
        assertTrue(screen, screen.contains("#tv_author: " + state.get("Username").getAsString()));
        // Header tile 0 holds the reward point balance and tile 1 holds the number of coupon
        // codes. Both are compared as strings with the server's own state.
        assertEquals(state.get("RewardPointBalance").getAsString(), topValue(run, 0));
        assertEquals(String.valueOf(state.getAsJsonArray("CouponCodes").size()), topValue(run, 1));
        assertTrue(screen, screen.contains("为你推荐") && screen.contains("Aurora 亲子装T恤（儿童款）"));

        // Opens the first recommended product; going back returns to the Mine tab for the VIP
        // checks.
        tapItem(run, "rv_product", 0);
        run.top(ProductInfoActivity.class);
        run.back();
        run.click("tv_vip");                       // bound by its pinned number: only the login check
        run.top(HomeActivity.class);
        // With the token cleared, the same click fails the login check and opens the login screen.
        RwspUtils.setToken("");
        run.click("tv_vip");
        run.top(LoginActivity.class);
    }

    @Test
    public void profileUploadsACroppedAvatarAndSavesNameGenderBirthdaySignatureAndKid() throws IOException {
        // Registers DeviceMedia under the media store authority, so the avatar flow's media store
        // calls land on it.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        AppRun run = mine(FATHER);
        run.click("tv_author");
        UserInfoActivity info = run.top(UserInfoActivity.class);
        // Kept so the test can show that the upload replaced the avatar path.
        String before = state(FATHER).get("AvatarUrl").getAsString();

        run.click("iv_edit");
        run.tapText("更换头像");
        EasyPhotosActivity album = run.top(EasyPhotosActivity.class);
        File picked = image(new File(info.getCacheDir(), "picked.jpg"));
        // Plays the picker's answer by giving the album screen a result that carries the file's
        // Uri. returnResult then forwards the album's own result to the profile screen.
        shadowOf(album).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        returnResult(info, album);
        // The profile screen answers the pick by starting the platform crop action. Its
        // EXTRA_OUTPUT names the file the cropped image is expected in.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes the cropped image where EXTRA_OUTPUT points, because the crop result below
        // carries no data Intent.
        image(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // Lets the upload finish before the toast and the new avatar path are read.
        run.settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String after = state(FATHER).get("AvatarUrl").getAsString();
        assertTrue(after, !after.equals(before) && after.startsWith("/media/avatar/"));

        run.type("et_nick", "小杰爸爸");
        run.click("tv_sex");
        // The sex wheel sits in a popup; this picks the row one below the current choice.
        tapRow(find(AppRun.shownPopup(), WheelView.class), 1);
        run.tapText("完成");
        run.click("tv_birthday");
        // The birthday wheel is the first shown WheelView found depth-first in the screen's own
        // window; this picks the row one above.
        tapRow(find(run.top().getWindow().getDecorView(), WheelView.class), -1);
        run.tapText("确定");
        run.type("et_personalized", "周末带娃");
        // Adds a kid entry. The check below therefore expects two sex fields and two birthday
        // fields, one pair for the parent and one for the kid.
        run.click("tv_add");
        String screen = run.screenText();
        assertTrue(screen, screen.contains("#tv_sex: 女") && screen.contains("#tv_birthday: 1987 | 01 | 01")
                && screen.contains("#tv_sex: 男宝") && screen.contains("#tv_birthday: 2008 | 01 | 01"));
        run.click("tv_save");

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving also closes the profile screen.
        assertTrue(info.isFinishing());
        JsonObject saved = state(FATHER);
        assertEquals("小杰爸爸", saved.get("Username").getAsString());
        assertEquals("女", saved.get("Gender").getAsString());
        assertEquals("1987", saved.get("DateOfBirthYear").getAsString());
        assertEquals("周末带娃", saved.get("Signature").getAsString());
        // Kids is stored as the kid's label, a colon, then the birthday with dots.
        assertEquals("男宝:2008.01.01", saved.get("Kids").getAsString());
    }

    @Test
    public void pointsTileListsTheRewardPointsWithTheirRunningBalance() {
        AppRun run = mine(MOTHER);
        run.tapText("我的积分");
        run.top(MyIntegralActivity.class);
        String screen = run.screenText();
        // The ledger has a single row: the sign-up reward of 500 points, with a running balance of
        // 500.
        assertTrue(screen, screen.contains("#tv_name: 注册奖励") && screen.contains("#tv_Points: 500")
                && screen.contains("#tv_PointBalance: 500"));
    }

    @Test
    public void couponsTileRedeemsACodeAndATapOpensTheCouponsProducts() {
        AppRun run = mine(FATHER);
        run.tapText("优惠券");
        run.top(MyCouponActivity.class);
        // FATHER starts with no coupons, so the redemption below is the only source of the listed
        // one.
        assertTrue(run.screenText(), run.screenText().contains("暂无优惠券"));

        run.click("tv_exchange");
        assertFalse(AppRun.inPopup("tv_commit_exchange").isEnabled()); // no empty code goes out
        ((TextView) AppRun.inPopup("et_exchange")).setText("CEDARVIP");
        AppRun.inPopup("tv_commit_exchange").performClick();
        // Lets the server reply arrive before the toast and the state are read.
        run.settle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The redeemed code CEDARVIP shows up in the customer's CouponCodes as CEDAR100.
        assertTrue(state(FATHER).getAsJsonArray("CouponCodes").toString().contains("CEDAR100"));
        String screen = run.screenText();
        assertTrue(screen, screen.contains("#tv_name: Cedar & Co 品牌券"));
        // After a 200 ms wait, the exchange entry shows its label again.
        run.waitFor(200);
        assertTrue(run.screenText(), run.screenText().contains("#tv_exchange: 兑换优惠券"));

        tapItem(run, "recyclerView", 0);           // a brand coupon (type 6) lists the brand's products
        ProductListActivity list = run.top(ProductListActivity.class);
        // The brand id 3 and list type 20 reach the list screen as Intent extras.
        assertEquals("3", list.getIntent().getStringExtra("id"));
        assertEquals(20, list.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void giftCardsTileShowsTheCardsBalanceAndCodeAndATapStaysInBrowseMode() {
        AppRun run = mine(MOTHER);
        run.tapText("礼品卡");
        MyGiftCardActivity cards = run.top(MyGiftCardActivity.class);
        String screen = run.screenText();
        assertTrue(screen, screen.contains("#tv_code: GC-100-0001") && screen.contains("可用余额：¥100.00"));
        // The second card's code must not appear among the listed cards.
        assertTrue(!screen.contains("GC-50-0002"));
        tapItem(run, "recyclerView", 0);
        // Tapping a card neither opens another screen nor finishes this one.
        assertTrue(run.top() == cards && !cards.isFinishing());
    }

    @Test
    public void noticesTileShowsTheGroupsAndAGroupListsItsNoticesAndMarksThemRead() {
        AppRun run = mine(MOTHER);
        run.tapText("站内消息");
        run.top(NoticeActivity.class);
        String screen = run.screenText();
        // Only the title up to its bracket is checked, so whatever follows the bracket may vary.
        assertTrue(screen, screen.contains("#tv_title: 消息中心(") && screen.contains("#tv_text1: 优惠活动")
                && screen.contains("#tv_text2: Cedar & Co 品牌周开启"));

        run.tapText("优惠活动");
        run.top(NoticeDiscountsActivity.class);
        screen = run.screenText();
        assertTrue(screen, screen.contains("#tv_title: 优惠活动") && screen.contains("品牌周") && screen.contains("夏日大促"));
        // Opening the group records a read time under the key "2" in the server's NoticeReadAt.
        assertTrue(state(MOTHER).getAsJsonObject("NoticeReadAt").has("2"));
    }

    @Test
    public void settingsOpenTheLegalPagesAndDeregistration() {
        AppRun run = mine(MOTHER);
        run.click("iv_set");
        run.top(SetActivity.class);
        run.tapText("隐私政策");
        WebViewActivity web = run.top(WebViewActivity.class);
        // The legal page reaches WebViewActivity as two Intent extras, the address and the title.
        assertEquals("https://web.shop.example/Privacy.html", web.getIntent().getStringExtra("webUrl"));
        assertEquals("隐私政策", web.getIntent().getStringExtra("webTitle"));
        run.back();
        run.tapText("账户注销");
        run.top(AccountLogout1Activity.class);
    }

    @Test
    public void sixTapsOnTheSettingsTitleThenBackOpenTheTestTools() {
        AppRun run = mine(MOTHER);
        run.click("iv_set");
        // After six taps on the settings title, the back arrow leads to LocalTestActivity rather
        // than leaving settings.
        for (int i = 0; i < 6; i++) run.click("tv_title");
        run.click("iv_left");
        run.top(LocalTestActivity.class);

        run.click("bt_1");
        // bt_1 with nothing typed only gives a toast, and bt_4 toasts that nothing is recorded.
        assertEquals("请输入测试h5", ShadowToast.getTextOfLatestToast());
        run.click("bt_4");
        assertEquals("未记录或已清除", ShadowToast.getTextOfLatestToast());
        // A deep link typed into et_2 and sent with bt_2 opens the points screen.
        run.type("et_2", "cloudokids://rewardpoints");
        run.click("bt_2");
        run.top(MyIntegralActivity.class);
        run.back();
        run.click("bt_7");
        run.top(AdapterTestActivity.class);
        assertTrue(run.screenText(), run.screenText().contains("#tv_text: 19"));
    }

    // ---- helpers ----

    /** The device's media store as it answers an app of target 28: a file path is a row (Robolectric's own refuses paths). */
    public static class DeviceMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Nothing to set up; returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query answers one row holding only _ID 1, whatever its Uri, projection or
            // selection.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            rows.addRow(new Object[]{1});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports the JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // An insert answers the given Uri with a "1" path segment appended as the new row's
            // id.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the home screen logged in as this customer (the token saved as LoginPresenter does) and opens the Mine tab. */
    static AppRun mine(String phone) {
        // The token is saved under the key "token" in shared preferences before HomeActivity
        // starts; the Mine tab is then opened by its label.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", AppRun.server().loginToken(phone));
        AppRun run = new AppRun();
        run.start(HomeActivity.class, null);
        run.tapText("我的");
        return run;
    }

    static JsonObject state(String phone) {
        // Each call asks the server again and parses a new tree, so a later call reflects changes
        // made after an earlier one.
        return new JsonParser().parse(AppRun.server().customerState(phone)).getAsJsonObject();
    }

    private static String topValue(AppRun run, int position) {
        // rv_top is looked up among shown views only. position is a child index, so it counts
        // laid-out item views, not adapter items.
        RecyclerView top = shown(run.top().getWindow().getDecorView(), AppRun.id("rv_top"));
        return ((TextView) top.getChildAt(position).findViewById(AppRun.id("tv_value"))).getText().toString();
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void returnResult(Activity caller, Activity child) {
        // Uses the child's own starting Intent as the request, plus the result code and data the
        // child recorded, so the caller sees what the child set.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the item at this position of the shown list with this id name. */
    static void tapItem(AppRun run, String recycler, int position) {
        View root = run.top().getWindow().getDecorView();
        // Lays out the window first, so the list has laid-out item views to tap.
        AppRun.layout(root);
        run.tapItem(shown(root, AppRun.id(recycler)), position);
    }

    /** Taps the wheel row this many rows below (or above) the chosen one. */
    static void tapRow(View wheel, int rows) {
        // Measured at an exact width of 540 with height left free, then laid out at the origin, so
        // getHeight below is the wheel's own measured height.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 540, wheel.getMeasuredHeight());
        // Each row is a fifth of the height away from the centre. For example, a height of 500
        // puts the centre at 250, so rows 1 gives y 350 and rows -1 gives 150.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and the same point form a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** The shown view with this id (a hidden tab may hold another). */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(View view, int id) {
        // Returning null on a hidden view skips its whole subtree.
        if (!view.isShown()) return null;
        // The search is depth-first in child order, and the first match wins.
        if (view.getId() == id) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        // Unlike shown, this keeps descending into hidden views. Their children also fail isShown,
        // so only shown views are still returned.
        if (type.isInstance(view) && view.isShown()) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Writes a small photo (as the platform's picker or crop screen would). */
    private static File image(File file) throws IOException {
        // Creates the parent folders first, so the stream can open.
        file.getParentFile().mkdirs();
        // A 64 by 64 bitmap of a single colour, saved as JPEG at quality 90; try-with-resources
        // closes the stream.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3377CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
