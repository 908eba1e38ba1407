// Stands in for the shop's REST backend: the showcase blog (posts, likes, collected posts, comments, bloggers and follows, tags, search).
package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static shopstub.Shop.arr;
import static shopstub.Shop.b;
import static shopstub.Shop.byId;
import static shopstub.Shop.i;
import static shopstub.Shop.idList;
import static shopstub.Shop.o;
import static shopstub.Shop.objs;
import static shopstub.Shop.s;

final class BlogApi {

    private final Shop d;

    BlogApi(ShopServer s) {
        d = s.shop;
        s.on("GET /API/Blog/GetBlogPosts", this::posts);
        s.on("GET /API/Blog/GetBlogPostsByTag", r -> list(r, select(p -> tags(p).contains(r.q("tag")))));
        s.on("GET /API/Blog/SearchBlogPosts", this::search);
        s.on("GET /API/Blog/GetBlogPostById", r -> view(post(r.qi("id", 0)), r.customerOrNull()));
        s.on("GET /API/Blog/GetBlogPostProducts", this::products);
        s.on("GET /API/Blog/GetBlogPostsByBloggerId", r -> list(r, select(p -> i(p, "BloggerId") == blogger(r.qi("BloggerId", 0)))));
        s.on("POST /API/Blog/LikeBlogPost", r -> mark(r, "LikedPostIds", true));
        s.on("POST /API/Blog/UnLikeBlogPost", r -> mark(r, "LikedPostIds", false));
        s.on("POST /API/Blog/FollowBlogPost", r -> mark(r, "FollowedPostIds", true));
        s.on("POST /API/Blog/UnFollowBlogPost", r -> mark(r, "FollowedPostIds", false));
        s.on("POST /API/Blog/AddComment", this::comment);
        s.on("GET /API/Blog/GetBloggers", this::followedBloggers);
        s.on("GET /API/Blog/GetBloggerById", r -> bloggerView(byId(d.bloggers, blogger(r.qi("id", 0))), r.customerOrNull()));
        s.on("GET /API/Blog/SearchBloggers", this::searchBloggers);
        s.on("POST /API/Blog/FollowBlogger", r -> follow(r, true));
        s.on("POST /API/Blog/UnFollowBlogger", r -> follow(r, false));
    }

    interface Test {
        boolean ok(JsonObject post);
    }

    private List<JsonObject> select(Test t) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : objs(d.posts)) {
            if (t.ok(p)) l.add(p);
        }
        l.sort((a, b2) -> s(b2, "CreatedOn").compareTo(s(a, "CreatedOn")));
        return l;
    }

    private static List<String> tags(JsonObject p) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : arr(p, "Tags")) l.add(e.getAsString());
        return l;
    }

    private JsonObject post(int id) {
        JsonObject p = byId(d.posts, id);
        if (p == null) throw new ShopServer.Fail(404, "博文不存在");
        return p;
    }

    private int blogger(int id) {
        if (byId(d.bloggers, id) == null) throw new ShopServer.Fail(404, "博主不存在");
        return id;
    }

    private static boolean marked(JsonObject c, String list, int id) {
        return c != null && Shop.has(arr(c, list), id);
    }

    private JsonObject bloggerView(JsonObject bl, JsonObject c) {
        return o("Id", i(bl, "Id"), "Name", s(bl, "Name"), "AvatarUrl", d.url(s(bl, "AvatarUrl")), "BackgroundUrl", d.url(s(bl, "BackgroundUrl")),
                "Description", s(bl, "Description"), "Tags", s(bl, "Tags"), "IsFollow", marked(c, "FollowedBloggerIds", i(bl, "Id")));
    }

    private JsonObject view(JsonObject p, JsonObject c) {
        List<JsonObject> pics = new ArrayList<>();
        for (JsonObject x : objs(arr(p, "Pictures"))) {
            pics.add(o("ImageUrl", d.url(s(x, "ImageUrl")), "ThumbImageUrl", d.url(s(x, "ImageUrl")), "CustomProperties", o("ProductIds", s(x, "ProductIds"))));
        }
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject x : objs(arr(p, "Comments"))) {
            if (!b(x, "Pending")) comments.add(o("CustomerName", s(x, "CustomerName"), "CommentText", s(x, "CommentText"), "CreatedOn", s(x, "CreatedOn")));
        }
        return o("Id", i(p, "Id"), "Title", s(p, "Title"), "Body", s(p, "Body"), "AllowComments", b(p, "AllowComments"), "NumberOfComments", comments.size(),
                "CreatedOn", s(p, "CreatedOn"), "IsLike", marked(c, "LikedPostIds", i(p, "Id")), "IsFollow", marked(c, "FollowedPostIds", i(p, "Id")),
                "Tags", tags(p), "PictureModels", pics, "Comments", comments,
                "Blogger", bloggerView(byId(d.bloggers, i(p, "BloggerId")), c), "CustomProperties", o());
    }

    private Object list(ShopServer.Req r, List<JsonObject> posts) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : CatalogApi.pageOf(posts, r.qi("PageNumber", 1), r.qi("pageSize", 10))) l.add(view(p, r.customerOrNull()));
        return o("BlogPosts", l, "CustomProperties", o());
    }

    /** Tab 0 is every post, tab 1 the posts of followed bloggers, tab 2 the collected posts. */
    private Object posts(ShopServer.Req r) {
        int tab = r.qi("tabId", 0);
        if (tab == 0) return list(r, select(p -> true));
        JsonObject c = r.customer();
        if (tab == 1) return list(r, select(p -> marked(c, "FollowedBloggerIds", i(p, "BloggerId"))));
        if (tab == 2) return list(r, select(p -> marked(c, "FollowedPostIds", i(p, "Id"))));
        throw new ShopServer.Fail(400, "参数错误：tabId");
    }

    private Object search(ShopServer.Req r) {
        String k = r.q("keyword").toLowerCase(Locale.ROOT);
        if (k.isEmpty()) throw new ShopServer.Fail(400, "请先输入搜索内容");
        boolean withBlogger = !"0".equals(r.q("searchBlogger"));
        return list(r, select(p -> (s(p, "Title") + " " + s(p, "Body") + " " + String.join(" ", tags(p))
                + (withBlogger ? " " + s(byId(d.bloggers, i(p, "BloggerId")), "Name") : "")).toLowerCase(Locale.ROOT).contains(k)));
    }

    private Object products(ShopServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : idList(r.q("productIds"))) {
            JsonObject p = byId(d.products, id);
            if (p != null) l.add(d.productBrief(p, r.customerOrNull(), "blog"));
        }
        return l;
    }

    private Object mark(ShopServer.Req r, String list, boolean on) {
        JsonObject c = r.customer();
        JsonElement id = Shop.el(i(post(r.bi("BlogPostId")), "Id"));
        if (on && !arr(c, list).contains(id)) arr(c, list).add(id);
        if (!on) arr(c, list).remove(id);
        return "成功";
    }

    private Object comment(ShopServer.Req r) {
        JsonObject c = r.customer();
        JsonObject p = post(r.bi("BlogPostId"));
        if (!b(p, "AllowComments")) throw new ShopServer.Fail(400, "不允许评论");
        if (r.b("commentText").isEmpty()) throw new ShopServer.Fail(400, "请输入评论内容");
        arr(p, "Comments").add(o("CustomerId", i(c, "Id"), "CustomerName", s(c, "Username"), "CommentText", r.b("commentText"), "CreatedOn", Shop.now(), "Pending", true));
        return "评论内容经过审核后才会显示";
    }

    private Object followedBloggers(ShopServer.Req r) {
        JsonObject c = r.customer();
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(c, "FollowedBloggerIds")) {
            JsonObject bl = byId(d.bloggers, e.getAsInt());
            if (bl != null) l.add(bloggerView(bl, c));
        }
        return o("Bloggers", l, "CustomProperties", o());
    }

    private Object searchBloggers(ShopServer.Req r) {
        String k = r.q("keyword").toLowerCase(Locale.ROOT);
        if (k.isEmpty()) throw new ShopServer.Fail(400, "请先输入搜索内容");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject bl : objs(d.bloggers)) {
            if ((s(bl, "Name") + " " + s(bl, "Description") + " " + s(bl, "Tags")).toLowerCase(Locale.ROOT).contains(k)) l.add(bloggerView(bl, r.customerOrNull()));
        }
        return o("Bloggers", CatalogApi.pageOf(l, r.qi("PageNumber", 1), r.qi("pageSize", 10)), "CustomProperties", o());
    }

    private Object follow(ShopServer.Req r, boolean on) {
        JsonObject c = r.customer();
        JsonElement id = Shop.el(blogger(r.bi("BloggerId")));
        if (on && !arr(c, "FollowedBloggerIds").contains(id)) arr(c, "FollowedBloggerIds").add(id);
        if (!on) arr(c, "FollowedBloggerIds").remove(id);
        return on ? "关注成功" : "已取消关注";
    }
}
