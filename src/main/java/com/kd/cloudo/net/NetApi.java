/*
 * Declares the shop backend's HTTP endpoints as a Retrofit service interface. A Retrofit instance
 * built elsewhere turns each abstract method into a request from its annotations, so the interface
 * holds no state and no logic of its own. Reads mostly pass their parameters through a @QueryMap
 * of strings, and writes mostly send a ready-serialized @Body String, while the two uploads take
 * an OkHttp RequestBody. Every method except loadFile returns an RxJava 1 Observable of HttpResult
 * typed by its payload, so no request is sent until something subscribes. Paths with a leading
 * slash resolve from the host root, and the others resolve against the base URL's path.
 */
package com.kd.cloudo.net;

import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.bean.cloudo.FavoritesModelBean;
import com.kd.cloudo.bean.cloudo.PagePromotionBean;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.account.AccountAssetBean;
import com.kd.cloudo.bean.cloudo.account.DeRegisterRequestBean;
import com.kd.cloudo.bean.cloudo.account.GetCustomerDeRegisterStatusBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;
import com.kd.cloudo.bean.cloudo.blog.BlogPostListModelBean;
import com.kd.cloudo.bean.cloudo.blog.BlogPostModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggerOverviewModelBean;
import com.kd.cloudo.bean.cloudo.blog.BloggersBean;
import com.kd.cloudo.bean.cloudo.cart.GroupedShoppingCartModelBean;
import com.kd.cloudo.bean.cloudo.cart.OnBehalfPaymentOrderDetailsBean;
import com.kd.cloudo.bean.cloudo.cart.OrderPaymentModelBean;
import com.kd.cloudo.bean.cloudo.cart.SelectShoppingCartItemBean;
import com.kd.cloudo.bean.cloudo.cart.ShoppingCartSubTotalModelBean;
import com.kd.cloudo.bean.cloudo.coin.CloudoCoinsBean;
import com.kd.cloudo.bean.cloudo.coin.CustomerRelationsBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.bean.cloudo.home.PageBlocksBean;
import com.kd.cloudo.bean.cloudo.home.PagesBean;
import com.kd.cloudo.bean.cloudo.login.LoginBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorDataBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorTabsBean;
import com.kd.cloudo.bean.cloudo.navigators.NavigatorsBean;
import com.kd.cloudo.bean.cloudo.notice.NoticeOverviewsDataBean;
import com.kd.cloudo.bean.cloudo.notice.NoticesDataBean;
import com.kd.cloudo.bean.cloudo.order.CheckoutModelBean;
import com.kd.cloudo.bean.cloudo.order.CheckoutModelBean2;
import com.kd.cloudo.bean.cloudo.order.OrderModelBean;
import com.kd.cloudo.bean.cloudo.order.OrderSimpleInfoModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeChartUrlBean;
import com.kd.cloudo.bean.cloudo.product.ProductAttributeStockModelBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.bean.cloudo.product.ProductListBean;
import com.kd.cloudo.bean.cloudo.product.ProductTranslationBean;
import com.kd.cloudo.bean.cloudo.search.PopularProductTagsBean;
import com.kd.cloudo.bean.cloudo.search.TermsBean;
import com.kd.cloudo.bean.cloudo.share.ShareProductInfoBean;
import com.kd.cloudo.bean.cloudo.share.ShareProductListBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.bean.cloudo.user.DiscountsModelBean;
import com.kd.cloudo.bean.cloudo.user.GiftCardsModelBean;
import com.kd.cloudo.bean.cloudo.user.RewardPointsModelBean;
import com.kd.cloudo.bean.other.ApkUpdateBean;
import com.kd.cloudo.bean.other.MessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds a proxy only for interfaces. Each method needs exactly one HTTP method
 * annotation, plus an annotation on each parameter; Retrofit rejects a method that breaks this
 * when it parses that method. Adding an endpoint means declaring one more method here.
 */
public interface NetApi {

    /**
     * This relative path has no leading slash, so it is appended to the base URL's path. With a
     * base path of /v1/, it goes to /v1/iforgot, while /API/Customer/Login still goes to
     * /API/Customer/Login. Retrofit also requires the base URL to end in a slash.
     */
    @PUT("iforgot")
    Observable<HttpResult<String>> requestChangePwd(@Body String json);

    /**
     * The caller builds the JSON text. The String is handed to whichever converter factory the
     * Retrofit instance registered, so how it is written on the wire depends on that setup, not on
     * this declaration.
     */
    @POST("register")
    Observable<HttpResult<String>> requestRegister(@Body String json);

    /**
     * Like the other Observable methods, this one is cold. Each new subscription sends a new login
     * request, so subscribing twice posts the credentials twice.
     */
    @POST("/API/Customer/Login")
    Observable<HttpResult<LoginBean>> login(@Body String json);


    /**
     * Each map entry becomes a URL-encoded query parameter, and an empty map adds none. A null
     * map, or a null key or value inside it, makes Retrofit throw IllegalArgumentException while
     * it builds the request, before anything is sent.
     */
    @GET("/API/Customer/GetCustomerOneTimePasscode")
    Observable<HttpResult<String>> getCustomerOneTimePassCode(@QueryMap HashMap<String, String> map);

    /**
     * This path is relative, lowercase-prefixed and slash-less, unlike the /API/ paths, so it
     * follows the base URL's path segment.
     */
    @GET("api/page/getVersionCheck")
    Observable<HttpResult<ApkUpdateBean>> requestGetVersion(@QueryMap HashMap<String, String> map);

    @GET
    Call<ResponseBody> loadFile(@Url String fileUrl);


    @GET("/API/Navigator/GetNavigators")
    Observable<HttpResult<NavigatorsBean>> getNavigators(@QueryMap HashMap<String, String> map);

    @GET("/API/Customer/GetCustomerInfo")
    Observable<HttpResult<CustomerInfoModelBean>> getCustomerInfo(@QueryMap HashMap<String, String> map);

    /**
     * This returns the same CustomerInfoModelBean type as getCustomerInfo but from a different
     * endpoint, so code that consumes one result type can take either response.
     */
    @GET("/API/Customer/GetCustomerCloudoCoinInfo")
    Observable<HttpResult<CustomerInfoModelBean>> getCustomerCloudoCoinInfo(@QueryMap HashMap<String, String> map);

    @GET("/API/Customer/GetCustomerAsset")
    Observable<HttpResult<AccountAssetBean>> getCustomerAsset(@QueryMap HashMap<String, String> map);

    @GET("/API/Customer/GetGiftCards")
    Observable<HttpResult<GiftCardsModelBean>> getGiftCards(@QueryMap HashMap<String, String> map);

    @GET("/API/Customer/GetCloudoCoins")
    Observable<HttpResult<CloudoCoinsBean>> getCloudoCoins(@QueryMap HashMap<String, String> map);

    @GET("/API/Customer/GetDiscounts")
    Observable<HttpResult<DiscountsModelBean>> getDiscounts(@QueryMap HashMap<String, String> map);

    @GET("/API/Customer/GetRewardPoints")
    Observable<HttpResult<RewardPointsModelBean>> getRewardPoints(@QueryMap HashMap<String, String> map);

    @GET("/API/Page/GetPageAdvertiseCloudoCoin")
    Observable<HttpResult<PageBlockModelBean>> getPageAdvertiseCloudoCoin(@QueryMap HashMap<String, String> map);

    /**
     * ConfirmPayment and RetryPayment both return OrderPaymentModelBean. placeOrder and the
     * on-behalf payment endpoints return the same type, so a single payment handler can consume
     * all of them.
     */
    @POST("/API/Order/ConfirmPayment")
    Observable<HttpResult<OrderPaymentModelBean>> confirmPayment(@Body String json);

    @POST("/API/Order/RetryPayment")
    Observable<HttpResult<OrderPaymentModelBean>> retryPayment(@Body String json);

    @GET("/API/Order/GetOrders")
    Observable<HttpResult<OrderModelBean>> getOrders(@QueryMap HashMap<String, String> map);

    /**
     * The method name starts with an uppercase letter, unlike its siblings. Callers must use it
     * exactly as spelled.
     */
    @GET("/API/Order/GetShadowOrders")
    Observable<HttpResult<OrderModelBean>> GetShadowOrders(@QueryMap HashMap<String, String> map);

    @GET("/API/Order/GetHistoryOrders")
    Observable<HttpResult<OrderModelBean>> getHistoryOrders(@QueryMap HashMap<String, String> map);

    /**
     * The order-level payee update is a separate endpoint from the customer-level
     * /API/Customer/UpdatePayeeInfo further down, though both take a JSON String and return
     * String.
     */
    @POST("/API/Order/AddOrUpdateOrderPayeeInfo")
    Observable<HttpResult<String>> addOrUpdateOrderPayeeInfo(@Body String json);

    @GET("/API/Order/GetOrderDetails")
    Observable<HttpResult<OrderSimpleInfoModelBean>> getOrderDetails(@QueryMap HashMap<String, String> map);

    @GET("/API/Customer/GetPayeeInfo")
    Observable<HttpResult<PayeeInfoModelBean>> getPayeeInfo(@QueryMap HashMap<String, String> map);

    @POST("/API/Customer/UpdatePayeeInfo")
    Observable<HttpResult<String>> updatePayeeInfo(@Body String json);

    @POST("/API/Customer/AddOrUpdateAddress")
    Observable<HttpResult<String>> addOrUpdateAddress(@Body String json);

    @POST("/API/Customer/UpdateCustomerInfo")
    Observable<HttpResult<String>> updateCustomerInfo(@Body String json);

    @POST("/API/Customer/RemoveAddress")
    Observable<HttpResult<String>> removeAddress(@Body String json);

    @GET("/API/Customer/GetAddresses")
    Observable<HttpResult<AddressModelBean>> getAddresses(@QueryMap HashMap<String, String> map);

    @GET("/API/Customer/GetAddressById")
    Observable<HttpResult<AddressModelInfoBean>> getAddressById(@QueryMap HashMap<String, String> map);

    @GET("/API/ShoppingCart/GetShoppingCart")
    Observable<HttpResult<GroupedShoppingCartModelBean>> getShoppingCart(@QueryMap HashMap<String, String> map);

    /**
     * The cart write endpoints disagree on return type. Deselect, remove and the plural select
     * return String, while addOrUpdate and the single select return SelectShoppingCartItemBean.
     */
    @POST("/API/ShoppingCart/DeselectShoppingCartItems")
    Observable<HttpResult<String>> deselectShoppingCartItems(@Body String json);

    @POST("/API/ShoppingCart/RemoveProductFromShoppingCart")
    Observable<HttpResult<String>> removeProductFromShoppingCart(@Body String json);

    @POST("/API/ShoppingCart/AddOrUpdateProductToShoppingCart")
    Observable<HttpResult<SelectShoppingCartItemBean>> addOrUpdateProductToShoppingCart(@Body String json);

    @GET("/API/ShoppingCart/GetShoppingCartSubTotal")
    Observable<HttpResult<ShoppingCartSubTotalModelBean>> getShoppingCartSubTotal(@QueryMap HashMap<String, String> map);

    @POST("/API/ShoppingCart/SelectShoppingCartItem")
    Observable<HttpResult<SelectShoppingCartItemBean>> selectShoppingCartItem(@Body String json);

    @GET("/API/Product/GetProductById")
    Observable<HttpResult<ProductBean>> getProductById(@QueryMap HashMap<String, String> map);

    @GET("/API/Product/GetProductTranslationById")
    Observable<HttpResult<ProductTranslationBean>> getProductTranslationById(@QueryMap HashMap<String, String> map);

    /**
     * This path begins with "Api/" and has no leading slash, unlike its "/API/Product" neighbours.
     * It therefore resolves under the base URL's path, and its casing is sent exactly as written.
     */
    @GET("Api/Product/GetProductAttributeChartById")
    Observable<HttpResult<ProductAttributeChartUrlBean>> getProductAttributeChartById(@QueryMap HashMap<String, String> map);

    /**
     * Retrofit passes the full generic return type, List included, to the converter, so the
     * element type ProductAttributeStockModelBean is known at parse time. The same holds for the
     * other List payloads below.
     */
    @GET("/API/Product/GetProductAttributeWithStocksById")
    Observable<HttpResult<List<ProductAttributeStockModelBean>>> getProductAttributeWithStocksById(@QueryMap HashMap<String, String> map);

    /**
     * The three DeRegister endpoints differ in payload. The request returns a
     * DeRegisterRequestBean, the status query returns GetCustomerDeRegisterStatusBean, and the
     * confirmation returns only a String.
     */
    @POST("/API/Customer/DeRegisterRequest")
    Observable<HttpResult<DeRegisterRequestBean>> deRegisterRequest(@Body String json);

    @GET("/API/Customer/GetCustomerDeRegisterStatus")
    Observable<HttpResult<GetCustomerDeRegisterStatusBean>> getCustomerDeRegisterStatus(@QueryMap HashMap<String, String> map);

    @POST("/API/Customer/DeRegisterRequestConfirm")
    Observable<HttpResult<String>> deRegisterRequestConfirm(@Body String json);

    @POST("/API/ShoppingCart/SelectShoppingCartItems")
    Observable<HttpResult<String>> selectShoppingCartItems(@Body String json);

    @POST("/API/Customer/ExchangeCloudoCoin")
    Observable<HttpResult<String>> exchangeCloudoCoinPOST(@Body String json);

    /**
     * This path and the next start with a lowercase "getCatalog" / "getProduct" segment. Retrofit
     * does not change case, so the server sees these exactly as written.
     */
    @GET("/API/Catalog/getCatalogPagingFilteringByDynamicId")
    Observable<HttpResult<ProductListBean>> getCatalogPagingFilteringByDynamicId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/getProductListByDynamicId")
    Observable<HttpResult<ProductListBean>> getProductListByDynamicId(@QueryMap HashMap<String, String> map);

    /**
     * Each listing source has two endpoints returning ProductListBean: a
     * GetCatalogPagingFilteringBy variant and a GetProductListBy variant. The sources are
     * category, manufacturer, subject, product tag, vendor, search term and dynamic id. Both
     * variants take query parameters only.
     */
    @GET("/API/Catalog/GetCatalogPagingFilteringByCategoryId")
    Observable<HttpResult<ProductListBean>> getCatalogPagingFilteringByCategoryId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetCatalogPagingFilteringByManufacturerId")
    Observable<HttpResult<ProductListBean>> getCatalogPagingFilteringByManufacturerId(@QueryMap HashMap<String, String> map);

    /**
     * Autocomplete returns a bare List of ProductBean rather than the ProductListBean that the
     * other catalog searches use.
     */
    @GET("/API/Catalog/GetSearchTermAutoComplete")
    Observable<HttpResult<List<ProductBean>>> getSearchTermAutoComplete(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetSearchTermSuggest")
    Observable<HttpResult<TermsBean>> getSearchTermSuggest(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetProductListBySubjectId")
    Observable<HttpResult<ProductListBean>> getProductsBySubjectId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetProductListByProductTagId")
    Observable<HttpResult<ProductListBean>> getProductsByProductTagId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetProductListByCategoryId")
    Observable<HttpResult<ProductListBean>> getProductsByCategoryId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetProductListByManufacturerId")
    Observable<HttpResult<ProductListBean>> getProductsByManufacturerId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetProductListBySearchTerm")
    Observable<HttpResult<ProductListBean>> getProductsBySearchTerm(@QueryMap HashMap<String, String> map);

    /**
     * Image search comes in two forms, one driven purely by query parameters and one whose path
     * names a product id. Neither takes a body; the only upload in this group is
     * uploadImageSearch.
     */
    @GET("/API/Catalog/GetProductListByImageSearch")
    Observable<HttpResult<ProductListBean>> getProductListByImageSearch(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetProductListByImageSearchWithProductId")
    Observable<HttpResult<ProductListBean>> getProductListByImageSearchWithProductId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetProductListByRecommendation")
    Observable<HttpResult<ProductListBean>> getProductListByRecommendation(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetProductListByVendorId")
    Observable<HttpResult<ProductListBean>> getProductsByVendorId(@QueryMap HashMap<String, String> map);

    /**
     * A RequestBody parameter bypasses the converters. Retrofit sends it unchanged with the
     * content type the body itself declares, so the caller must build the image part, multipart or
     * not.
     */
    @POST("/API/Catalog/UploadImageSearch")
    Observable<HttpResult<String>> uploadImageSearch(@Body RequestBody requestBody);

    @GET("/API/Catalog/GetCatalogPagingFilteringBySubjectId")
    Observable<HttpResult<ProductListBean>> getCatalogPagingFilteringBySubjectId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetCatalogPagingFilteringByProductTagId")
    Observable<HttpResult<ProductListBean>> getCatalogPagingFilteringByProductTagId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetCatalogPagingFilteringByVendorId")
    Observable<HttpResult<ProductListBean>> getCatalogPagingFilteringByVendorId(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetCatalogPagingFilteringBySearchTerm")
    Observable<HttpResult<ProductListBean>> getCatalogPagingFilteringBySearchTerm(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetPopularProductTags")
    Observable<HttpResult<List<PopularProductTagsBean>>> getPopularProductTags(@QueryMap HashMap<String, String> map);

    /**
     * Categories and manufacturers share CategoriesBean as the element type, while the vendor list
     * arrives as plain strings.
     */
    @GET("/API/Catalog/GetAllCategories")
    Observable<HttpResult<List<CategoriesBean>>> getAllCategories(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetAllManufacturers")
    Observable<HttpResult<List<CategoriesBean>>> getAllManufacturers(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetAllVendors")
    Observable<HttpResult<List<String>>> getAllVendors(@QueryMap HashMap<String, String> map);

    /**
     * The Java name drops the v2 of the path, so search for GetCheckoutv2 rather than the method
     * name when matching server logs.
     */
    @GET("/API/Checkout/GetCheckoutv2")
    Observable<HttpResult<CheckoutModelBean>> getCheckout(@QueryMap HashMap<String, String> map);

    /**
     * Each checkout save or remove step is its own POST returning String, and each Observable is
     * independent. Retrofit imposes no order between them, so a caller that needs the server to
     * apply shipping before payment must chain the subscriptions.
     */
    @POST("/API/Checkout/CheckoutSavePaymentMethod")
    Observable<HttpResult<String>> checkoutSavePaymentMethod(@Body String json);

    @POST("/API/Checkout/CheckoutSaveShippingMethod")
    Observable<HttpResult<String>> checkoutSaveShippingMethod(@Body String json);

    @POST("/API/Checkout/CheckoutSaveShippingAddress")
    Observable<HttpResult<String>> checkoutSaveShippingAddress(@Body String json);

    @POST("/API/Checkout/CheckoutSaveGiftCard")
    Observable<HttpResult<String>> checkoutSaveGiftCard(@Body String json);

    @POST("/API/Checkout/CheckoutRemoveGiftCard")
    Observable<HttpResult<String>> checkoutRemoveGiftCard(@Body String json);

    @POST("/API/Checkout/CheckoutSaveDiscount")
    Observable<HttpResult<String>> checkoutSaveDiscount(@Body String json);

    @POST("/API/Checkout/CheckoutRemoveDiscount")
    Observable<HttpResult<String>> checkoutRemoveDiscount(@Body String json);

    @POST("/API/Checkout/CheckoutSaveUseRewardPoints")
    Observable<HttpResult<String>> checkoutSaveUseRewardPoints(@Body String json);

    /**
     * placeOrder returns OrderPaymentModelBean, the same type that confirmPayment and retryPayment
     * yield.
     */
    @POST("/API/Checkout/PlaceOrder")
    Observable<HttpResult<OrderPaymentModelBean>> placeOrder(@Body String json);

    @GET("/API/Page/getPageAdvertisePoster")
    Observable<HttpResult<PageBlockModelBean>> getPageAdvertisePoster(@QueryMap HashMap<String, String> map);

    @GET("/API/Page/getPageAdvertise")
    Observable<HttpResult<PageBlockModelBean>> getPageAdvertise(@QueryMap HashMap<String, String> map);

    @GET("/API/Action/GetWechatPosterUrl")
    Observable<HttpResult<String>> getWechatPosterUrl(@QueryMap HashMap<String, String> map);

    /**
     * This method also hides a V2 path suffix behind an unversioned name.
     */
    @GET("/API/Page/GetPagesV2")
    Observable<HttpResult<PagesBean>> getPages(@QueryMap HashMap<String, String> map);

    @GET("/API/Page/GetPageBlocksByPageId")
    Observable<HttpResult<PageBlocksBean>> getPageBlocksByPageId(@QueryMap HashMap<String, String> map);

    /**
     * The path is all lowercase and has a leading slash, so it resolves from the host root, and
     * its casing is sent as written.
     */
    @GET("/api/page/getpagepromotion")
    Observable<HttpResult<PagePromotionBean>> getPagePromotion(@QueryMap HashMap<String, String> map);

    @GET("/API/Navigator/GetNavigatorBlocksByNavigatorId")
    Observable<HttpResult<NavigatorDataBean>> getNavigatorBlocksByNavigatorId(@QueryMap HashMap<String, String> map);

    @GET("/API/Navigator/GetNavigatorTabs")
    Observable<HttpResult<NavigatorTabsBean>> getNavigatorTabs(@QueryMap HashMap<String, String> map);

    @POST("/API/Customer/ActivateCloudoCoin")
    Observable<HttpResult<String>> activateCloudoCoin(@Body String json);

    @POST("/API/Customer/ExchangeDiscount")
    Observable<HttpResult<String>> exchangeDiscount(@Body String json);

    @GET("/API/Topic/GetTopicBySystemName")
    Observable<HttpResult<TopicModelBean>> getTopicBySystemName(@QueryMap HashMap<String, String> map);

    /**
     * The search-term hint and hot endpoints both reuse TermsBean from GetSearchTermSuggest.
     */
    @GET("/API/Catalog/GetSearchTermHint")
    Observable<HttpResult<TermsBean>> getSearchTermHint(@QueryMap HashMap<String, String> map);

    @GET("/API/Catalog/GetSearchTermHot")
    Observable<HttpResult<TermsBean>> getSearchTermHot(@QueryMap HashMap<String, String> map);

    /**
     * Product favorites and manufacturer favorites have separate add and remove endpoints, while a
     * single GetFavorites read returns FavoritesModelBean.
     */
    @POST("/API/Customer/AddFavorite")
    Observable<HttpResult<String>> addFavorite(@Body String json);

    @POST("/API/Customer/RemoveFavorite")
    Observable<HttpResult<String>> removeFavorite(@Body String json);

    @POST("/API/Customer/AddManufacturerFavorite")
    Observable<HttpResult<String>> addManufacturerFavorite(@Body String json);

    @POST("/API/Customer/RemoveManufacturerFavorite")
    Observable<HttpResult<String>> removeManufacturerFavorite(@Body String json);

    @GET("/API/Customer/GetFavorites")
    Observable<HttpResult<FavoritesModelBean>> getFavorites(@QueryMap HashMap<String, String> map);

    @GET("/API/Action/getQrCodeMessage")
    Observable<HttpResult<String>> getQrCodeMessage(@QueryMap HashMap<String, String> map);

    /**
     * This returns CheckoutModelBean2, a separate type from the CheckoutModelBean of getCheckout,
     * so the two checkout responses cannot share a parser.
     */
    @GET("/API/Checkout/GetCheckOutWithOnBehalfPayment")
    Observable<HttpResult<CheckoutModelBean2>> getCheckOutWithOnBehalfPayment(@QueryMap HashMap<String, String> map);

    @GET("/API/Action/getwechatproductposter")
    Observable<HttpResult<ShareProductInfoBean>> getWeChatProductPoster(@QueryMap HashMap<String, String> map);

    @GET("/API/Action/getwechatproductlistposter")
    Observable<HttpResult<ShareProductListBean>> getWeChatProductListPoster(@QueryMap HashMap<String, String> map);

    /**
     * The jPushId value replaces the {jPushId} segment and is URL-encoded by default, so a slash
     * inside it becomes %2F rather than a new segment. A null value throws before sending. The
     * path is relative, so it resolves under the base URL's path.
     */
    @POST("systemMessages/{jPushId}")
    Observable<HttpResult<List<MessageBean>>> requestMessageList(@Path("jPushId") String jPushId, @Body String json);

    /**
     * This uses the same path as the POST above but goes through GET. Its map is Map<String,
     * Object>, and Retrofit converts each value to a string, by toString() unless a converter says
     * otherwise. It returns a List of Integer rather than messages.
     */
    @GET("systemMessages/{jPushId}")
    Observable<HttpResult<List<Integer>>> requestMessage(@Path("jPushId") String jPushId, @QueryMap Map<String, Object> maps);

    /**
     * This relative path follows the base URL path, as do iforgot, register, systemMessages and
     * logout.
     */
    @POST("feedbacks")
    Observable<HttpResult<String>> requestFeedback(@Body String json);

    @GET("/API/Customer/GetCustomerRelations")
    Observable<HttpResult<CustomerRelationsBean>> getCustomerRelations(@QueryMap HashMap<String, String> map);

    @POST("logout")
    Observable<HttpResult<String>> requestLogout(@Body String json);

    /**
     * The blog reads use "API/Blog/..." with no leading slash, while the blog writes below use
     * "/API/Blog/...". With a base URL that carries a path, reads and writes therefore resolve to
     * different prefixes.
     */
    @GET("API/Blog/GetBlogPosts")
    Observable<HttpResult<BlogPostListModelBean>> getBlogPosts(@QueryMap HashMap<String, String> map);

    @GET("API/Blog/GetBlogPostsByTag")
    Observable<HttpResult<BlogPostListModelBean>> getBlogPostsByTag(@QueryMap HashMap<String, String> map);

    @GET("API/Blog/SearchBlogPosts")
    Observable<HttpResult<BlogPostListModelBean>> searchBlogPosts(@QueryMap HashMap<String, String> map);

    @GET("API/Blog/GetBlogPostById")
    Observable<HttpResult<BlogPostModelBean>> getBlogPostById(@QueryMap HashMap<String, String> map);

    @GET("API/Blog/GetBlogPostProducts")
    Observable<HttpResult<List<ProductBean>>> getBlogPostProducts(@QueryMap HashMap<String, String> map);

    /**
     * Like and unlike are separate POSTs with no shared state here. A caller toggling quickly
     * sends independent requests whose completion order Retrofit does not guarantee. The same
     * holds for the follow pairs.
     */
    @POST("/API/Blog/LikeBlogPost")
    Observable<HttpResult<String>> likeBlogPost(@Body String json);

    @POST("/API/Blog/UnLikeBlogPost")
    Observable<HttpResult<String>> unLikeBlogPost(@Body String json);

    @POST("/API/Blog/FollowBlogPost")
    Observable<HttpResult<String>> followBlogPost(@Body String json);

    @POST("/API/Blog/UnFollowBlogPost")
    Observable<HttpResult<String>> unFollowBlogPost(@Body String json);

    @POST("/API/Blog/AddComment")
    Observable<HttpResult<String>> addComment(@Body String json);

    @GET("API/Blog/GetBloggers")
    Observable<HttpResult<BloggersBean>> getBloggers(@QueryMap HashMap<String, String> map);

    @GET("API/Blog/GetBloggerById")
    Observable<HttpResult<BloggerOverviewModelBean>> getBloggerById(@QueryMap HashMap<String, String> map);

    @GET("API/Blog/GetBlogPostsByBloggerId")
    Observable<HttpResult<BlogPostListModelBean>> getBlogPostsByBloggerId(@QueryMap HashMap<String, String> map);

    @GET("API/Blog/SearchBloggers")
    Observable<HttpResult<BloggersBean>> searchBloggers(@QueryMap HashMap<String, String> map);

    @POST("/API/Blog/FollowBlogger")
    Observable<HttpResult<String>> followBlogger(@Body String json);

    @POST("/API/Blog/UnFollowBlogger")
    Observable<HttpResult<String>> unFollowBlogger(@Body String json);

    /**
     * The notice overview and the notice list are separate reads with separate payload types.
     */
    @GET("/API/Customer/GetNoticeOverviews")
    Observable<HttpResult<NoticeOverviewsDataBean>> getNoticeOverviews(@QueryMap HashMap<String, String> map);

    @GET("/API/Customer/GetNotices")
    Observable<HttpResult<NoticesDataBean>> getNotices(@QueryMap HashMap<String, String> map);

    @GET("/API/Order/GetOnBehalfPaymentOrderDetails")
    Observable<HttpResult<OnBehalfPaymentOrderDetailsBean>> getOnBehalfPaymentOrderDetails(@QueryMap HashMap<String, String> map);

    /**
     * The path ends in V2 while the method name does not. This is one of three on-behalf payment
     * calls that return OrderPaymentModelBean like the regular payment flow.
     */
    @POST("/API/Order/addOrUpdateOnBehalfPaymentPayeeInfoV2")
    Observable<HttpResult<OrderPaymentModelBean>> addOrUpdateOnBehalfPaymentPayeeInfo(@Body String json);

    @POST("/API/Order/addOrUpdateOnBehalfPaymentOrder")
    Observable<HttpResult<OrderPaymentModelBean>> addOrUpdateOnBehalfPaymentOrder(@Body String json);

    /**
     * The path starts with a lowercase "placeOrder…V2" segment; the Java name keeps the casing and
     * drops the suffix.
     */
    @POST("/API/Checkout/placeOrderWithOnBehalfPaymentV2")
    Observable<HttpResult<OrderPaymentModelBean>> placeOrderWithOnBehalfPayment(@Body String json);

    @POST("/API/Order/retryPaymentWithOnBehalfPaymentV2")
    Observable<HttpResult<OrderPaymentModelBean>> retryPaymentWithOnBehalfPayment(@Body String json);

    /**
     * As with uploadImageSearch, the RequestBody skips the converter. The caller sets the media
     * type and builds the avatar content, and the server's reply arrives as a String.
     */
    @POST("/API/Customer/UploadAvatar")
    Observable<HttpResult<String>> uploadAvatar(@Body RequestBody requestBody);

}
