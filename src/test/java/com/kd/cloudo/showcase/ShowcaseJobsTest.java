/*
 * Robolectric tests that drive the showcase screens through AppRun and check both what is shown
 * and what the server from AppRun.server() records. Each test begins with feed, which stores a
 * login token when asked, starts HomeActivity and switches to tab 2; screens opened by taps are
 * then reached with run.top. The helpers find views through root, which prefers a showing dialog
 * that holds a recyclerView, and through shown and shownList, which only look at visible views.
 * marks reads the customer's liked, collected and followed ids, and each test that sets one of
 * them sets it back before it ends.
 */
package com.kd.cloudo.showcase;

import static com.kd.cloudo.AppRun.id;
import static com.kd.cloudo.AppRun.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.kd.cloudo.AppRun;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.module.mine.person.activity.MyFollowBloggerActivity;
import com.kd.cloudo.module.showcase.activity.ShowcaseBloggerInfoActivity;
import com.kd.cloudo.module.showcase.activity.ShowcaseSearchActivity;
import com.kd.cloudo.module.showcase.activity.ShowcaseSingleActivity;
import com.kd.cloudo.module.showcase.activity.ShowcaseTagForBlogListActivity;
import com.kd.cloudo.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The showcase, from tab 2 of the home screen (the stand-in's page promotion has ended). */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseJobsTest {

    /** The one customer these tests act as; each test leaves its likes, collections and follows as it found them. */
    static final String PHONE = "13600136000";

    /**
     * Without a token the feed still lists posts, but its follow control sends the guest to
     * LoginActivity, which run.top asserts is on top.
     */
    @Test
    public void feedShowsThePostsNewestFirstAndItsFollowTabAsksToLogIn() {
        AppRun run = feed(false);
        String screen = run.screenText();
        assertTrue(screen, screen.contains("橱窗"));
        // The indexOf positions check newest first: the T-shirt post must come before the dress
        // post, which must come before the T-shirt-and-jeans post.
        assertTrue(screen, screen.indexOf("一件好的纯棉T恤") < screen.indexOf("碎花连衣裙")
                && screen.indexOf("碎花连衣裙") < screen.indexOf("纯棉T恤配牛仔裤"));
        assertTrue(screen, screen.contains("型男阿杰") && screen.contains("童装搭配师Lily"));

        click(run, "tv_follow");
        run.top(LoginActivity.class);
    }

    @Test
    public void likeCollectFollowCommentAndShareAPostOfTheFeed() {
        AppRun run = feed(true);
        row(run, 0, "iv_like");
        // Row 0 is the newest post, id 3 in the customer state; liking it, collecting it (kept
        // under FollowedPostIds) and following its blogger, id 2, each add one id.
        assertEquals("[3]", marks("LikedPostIds"));
        row(run, 0, "iv_collect");
        assertEquals("[3]", marks("FollowedPostIds"));
        row(run, 0, "tv_follow");
        assertEquals("[2]", marks("FollowedBloggerIds"));
        // Once the blogger is followed, the follow control's text becomes 已关注.
        assertTrue(run.screenText().contains("已关注"));

        row(run, 0, "iv_comment");
        // The comment input opened by the tap is given 500 before typing, as in each comment test
        // here.
        run.waitFor(500);
        type(run, "et_comment", "通勤也要穿得舒服");
        click(run, "tv_commit_comment");
        assertEquals("评论内容经过审核后才会显示", ShadowToast.getTextOfLatestToast());
        // The toast says the comment waits for review, yet the server already holds it under post
        // 3.
        assertTrue(AppRun.server().blogComments(3).contains("通勤也要穿得舒服"));

        row(run, 0, "iv_share");
        // Sharing needs WeChat, which the toast reports as not installed, so nothing else is
        // checked.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // tv_collect switches to the collected list, which holds only post 3; its row 0 is that
        // post, so tapping the same three controls again empties all three marks.
        click(run, "tv_collect");
        String collected = run.screenText();
        assertTrue(collected, collected.contains("一件好的纯棉T恤") && !collected.contains("碎花连衣裙"));
        row(run, 0, "iv_collect");
        row(run, 0, "iv_like");
        row(run, 0, "tv_follow");
        assertEquals("[]", marks("LikedPostIds"));
        assertEquals("[]", marks("FollowedPostIds"));
        assertEquals("[]", marks("FollowedBloggerIds"));
    }

    @Test
    public void searchFindsPostsByBloggerNameAndBloggersToFollow() {
        AppRun run = feed(true);
        click(run, "ll_search");
        ShowcaseSearchActivity search = run.top(ShowcaseSearchActivity.class);
        imeSearch(run);
        // An empty search box is refused with a toast before any query is made.
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());

        run.type("et_search", "Lily");
        imeSearch(run);
        String all = run.screenText();
        // Lily matches by blogger name, so both posts of 童装搭配师Lily are found and the other
        // blogger's post is not.
        assertTrue(all, all.contains("碎花连衣裙") && all.contains("纯棉T恤配牛仔裤") && !all.contains("一件好的纯棉T恤"));
        // The search term is saved in SharedPreferences as a JSON array under
        // searchHistoryShowcase.
        assertEquals("[\"Lily\"]", SharedPreferencesUtil.getData(search, "searchHistoryShowcase", ""));
        run.click("tv_content");
        assertTrue(run.screenText().contains("暂无数据!"));

        run.click("tv_blogger");
        row(run, 0, "tv_follow");
        // The blogger list's row 0 is blogger 1; it is unfollowed again on that blogger's own
        // page, so the marks end empty.
        assertEquals("[1]", marks("FollowedBloggerIds"));
        String bloggers = run.screenText();
        assertTrue(bloggers, bloggers.contains("童装搭配师Lily") && bloggers.contains("已关注"));
        tapRow(run, 0);
        run.top(ShowcaseBloggerInfoActivity.class);
        click(run, "tv_follow");
        assertEquals("[]", marks("FollowedBloggerIds"));
    }

    @Test
    public void aPostShowsItsProductsAndAddsOneToTheCart() {
        AppRun run = feed(true);
        row(run, 0, "iv_pic");
        run.top(ShowcaseSingleActivity.class);
        String post = run.screenText();
        // Row 0's picture opens the single-post page of post 3, as the like marks below show.
        assertTrue(post, post.contains("型男阿杰") && post.contains("Dune Studio") && post.contains("¥129.00"));

        run.click("iv_like");
        assertEquals("[3]", marks("LikedPostIds"));
        run.click("iv_like");
        assertEquals("[]", marks("LikedPostIds"));

        // rl_add_cart lists the post's products; row 1 is the Polo shirt, whose add button opens
        // the size popup.
        run.click("rl_add_cart");
        String products = run.screenText();
        assertTrue(products, products.contains("Dune Studio 男士纯棉T恤") && products.contains("Elmwood 男士Polo衫"));
        row(run, 1, "iv_add_cart");
        View pop = AppRun.popup();
        assertTrue(text(pop), text(pop).contains("Elmwood 男士Polo衫\n商品价格:¥259.00\n请选择尺码:"));
        run.tapItem((RecyclerView) pop.findViewById(id("recyclerView1")), 0);
        // Picking the first size fills the vendor list, which must be laid out before the lookup
        // below, since findViewHolderForAdapterPosition gives null for a row not yet laid out.
        layout(pop);
        View vendor = ((RecyclerView) pop.findViewById(id("recyclerView2"))).findViewHolderForAdapterPosition(0).itemView;
        // The first dispatch of the first vendor row completes the choice, which the popup
        // confirms as size M.
        run.tapItem((RecyclerView) vendor.findViewById(id("rv_attribute2")), 0);
        assertTrue(text(pop), text(pop).contains("已选尺码:M"));
        pop.findViewById(id("tv_add_cart")).performClick();
        run.settle();
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        // The cart line is matched as the server formats it, with quantity 1.
        assertTrue(AppRun.server().cartLines(PHONE).toString().contains("110/11001/1 x1"));
    }

    @Test
    public void aBloggersPageFollowsAndTakesACommentOnItsPost() {
        AppRun run = feed(true);
        row(run, 0, "tv_author_name");
        run.top(ShowcaseBloggerInfoActivity.class);
        String page = run.screenText();
        // Only this blogger's post is listed; the dress post belongs to the other blogger.
        assertTrue(page, page.contains("型男阿杰") && page.contains("demo号：2") && page.contains("简约男装搭配")
                && page.contains("男装") && page.contains("一件好的纯棉T恤") && !page.contains("碎花连衣裙"));

        click(run, "tv_follow");
        assertEquals("[2]", marks("FollowedBloggerIds"));
        assertTrue(run.screenText().contains("已关注"));
        click(run, "tv_follow");
        assertEquals("[]", marks("FollowedBloggerIds"));

        // Row 0 of the blogger page is post 3, as the comment landing there shows.
        row(run, 0, "iv_comment");
        run.waitFor(500);
        type(run, "et_comment", "阿杰的搭配很实用");
        click(run, "tv_commit_comment");
        assertEquals("评论内容经过审核后才会显示", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.server().blogComments(3).contains("阿杰的搭配很实用"));
    }

    @Test
    public void aTagShowsItsPostsAndTheirTagsLeadOn() {
        AppRun run = feed(true);
        // Chip 1 of the feed's row 1 opens that tag's list: the two posts of 童装搭配师Lily, without
        // post 3.
        tapTag(run, 1, 1);
        run.top(ShowcaseTagForBlogListActivity.class);
        String tagged = run.screenText();
        assertTrue(tagged, tagged.contains("碎花连衣裙") && tagged.contains("纯棉T恤配牛仔裤") && !tagged.contains("一件好的纯棉T恤"));

        row(run, 0, "iv_like");
        // Row 0 of the tag list is post 2.
        assertEquals("[2]", marks("LikedPostIds"));
        row(run, 0, "iv_like");
        assertEquals("[]", marks("LikedPostIds"));

        // A chip inside the tag list opens a further tag list; chip 0 of row 1 carries 亲子, read
        // back from the intent extra tag.
        tapTag(run, 1, 0);
        assertEquals("亲子", run.top(ShowcaseTagForBlogListActivity.class).getIntent().getStringExtra("tag"));
        String next = run.screenText();
        assertTrue(next, next.contains("纯棉T恤配牛仔裤") && !next.contains("碎花连衣裙"));
    }

    @Test
    public void followedBloggersAreListedAndUnfollowedThere() {
        logIn();
        AppRun run = new AppRun();
        Context app = RuntimeEnvironment.getApplication();
        // The blogger page is started directly with the extra id "1" instead of being reached from
        // the feed; logIn has already stored the token.
        run.start(ShowcaseBloggerInfoActivity.class, new Intent(app, ShowcaseBloggerInfoActivity.class).putExtra("id", "1"));
        click(run, "tv_follow");
        run.start(MyFollowBloggerActivity.class, new Intent(app, MyFollowBloggerActivity.class));
        String list = run.screenText();
        assertTrue(list, list.contains("关注的博主") && list.contains("童装搭配师Lily") && list.contains("已关注"));

        tapRow(run, 0);
        assertEquals("1", run.top(ShowcaseBloggerInfoActivity.class).getIntent().getStringExtra("id"));
        // back returns to the followed list, where the search entry is opened and closed before
        // the unfollow.
        run.back();
        run.click("ll_search");
        run.top(ShowcaseSearchActivity.class);
        run.back();

        row(run, 0, "tv_follow");
        assertEquals("[]", marks("FollowedBloggerIds"));
        // Unfollowing the only followed blogger leaves the list's empty text.
        assertTrue(run.screenText().contains("您还没有关注的博主!"));
    }

    // ---- helpers ----

    static void logIn() {
        // feed calls this before starting HomeActivity, so the token is already in
        // SharedPreferences when the screen starts.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "token", AppRun.server().loginToken(PHONE));
    }

    /** The home screen on tab 2, the showcase. */
    static AppRun feed(boolean loggedIn) {
        if (loggedIn) logIn();
        AppRun run = new AppRun();
        Context app = RuntimeEnvironment.getApplication();
        run.start(HomeActivity.class, new Intent(app, HomeActivity.class));
        // tab(2) switches the home screen to the showcase and gives the AppRun the tests carry on
        // with.
        return run.tab(2);
    }

    /** A JSON list of the customer's blog marks, e.g. "[3]". */
    static String marks(String key) {
        // A missing key makes get return null, which String.valueOf turns into "null" and replace
        // into "[]"; a state holding LikedPostIds [3] gives "[3]".
        return String.valueOf(new JsonParser().parse(AppRun.server().customerState(PHONE)).getAsJsonObject().get(key))
                .replace("null", "[]");
    }

    private static View root(AppRun run) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is searched only while it is showing and holds a view with id
        // recyclerView; any other dialog, or none, leaves the top activity's window as the root.
        View root = dialog != null && dialog.isShowing() && dialog.findViewById(id("recyclerView")) != null
                ? dialog.getWindow().getDecorView() : run.top().getWindow().getDecorView();
        // Laying the root out first makes lists create and position their rows before they are
        // searched.
        layout(root);
        return root;
    }

    /** The first shown view with this id outside the lists (a hidden fragment and the rows may hold the same ids). */
    static View shown(View view, int id) {
        // A hidden view or any RecyclerView ends the search down that branch, so ids repeated in
        // rows or in a hidden fragment are skipped; a list whose own id matches is not returned
        // either.
        if (!view.isShown() || view instanceof RecyclerView) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            // Children are searched depth first in order, so the first shown match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView shownList(View view, String name) {
        if (!view.isShown()) return null;
        // Unlike shown, this also descends into RecyclerViews, so a list nested in a row can be
        // found; the first shown list with the id wins.
        if (view instanceof RecyclerView && view.getId() == id(name)) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(AppRun run, String name) {
        View view = shown(root(run), id(name));
        // Failing with the top activity's name shows which screen lacked the view, instead of a
        // NullPointerException at performClick.
        if (view == null) throw new IllegalArgumentException("no shown " + name + " on " + run.top().getClass().getSimpleName());
        view.performClick();
        run.settle();
    }

    static void type(AppRun run, String name, String text) {
        ((TextView) shown(root(run), id(name))).setText(text);
        run.settle();
    }

    private static void imeSearch(AppRun run) {
        ((EditText) run.find("et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run.settle();
    }

    /** The row of the shown list (of the dialog, when one is shown) at this position, laid out. */
    private static View rowView(AppRun run, String list, int position) {
        RecyclerView rv = shownList(root(run), list);
        // Scrolling brings the position into the list; the second root call lays the screen out
        // again and the list is looked up afresh, since findViewHolderForAdapterPosition gives
        // null for a row not laid out.
        rv.scrollToPosition(position);
        View root = root(run);
        return shownList(root, list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a child of a row of the shown list. */
    static void row(AppRun run, int position, String child) {
        run.clickIn(rowView(run, "recyclerView", position), child);
    }

    static void tapRow(AppRun run, int position) {
        rowView(run, "recyclerView", position).performClick();
        run.settle();
    }

    /** Taps a tag chip of a post row. */
    private static void tapTag(AppRun run, int position, int tag) {
        RecyclerView tags = (RecyclerView) rowView(run, "recyclerView", position).findViewById(id("recyclerView_label"));
        // The chips list is laid out through the top activity's window before tapping, so its
        // chips have positions; a showing dialog is not considered here.
        layout(run.top().getWindow().getDecorView());
        run.tapItem(tags, tag);
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Each shown TextView adds its text and a newline, depth first and into list rows too; the
        // size popup reads "Elmwood 男士Polo衫\n商品价格:¥259.00\n请选择尺码:\n" and so on.
        if (view.isShown() && view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
