/*
 * Wraps backend requests as static methods that build a parameter map or JSON body, issue it
 * through the NetApi interface obtained from the RetrofitClient singleton, convert the reply to a
 * typed bean with RetrofitClient.HttpResultFunc, and pass the chain to a subscriber the caller
 * supplies. Most calls take one of two paths. One is getMapData, which stamps token, deviceCode
 * and sessionId into the same map before it goes out. The other is postStringData, which turns a
 * map or bean into a JSON string and adds nothing. A later group builds its payload with
 * getMapDataP or getMapDataG, which put the JSON into a single "jj" field after
 * AesEncryptionUtil.encrypt, optionally adding a token run through Rsa.encryptByPublic. The class
 * keeps no fields, so calls share no state here and need no set-up order.
 */
package com.kd.cloudo.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.bean.cloudo.FavoritesModelBean;
import com.kd.cloudo.bean.cloudo.PagePromotionBean;
import com.kd.cloudo.bean.cloudo.PayeeInfoModelBean;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.account.AccountAssetBean;
import com.kd.cloudo.bean.cloudo.account.GetCustomerDeRegisterStatusBean;
import com.kd.cloudo.bean.cloudo.account.DeRegisterRequestBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelOrderBean;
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
import com.kd.cloudo.constant.Constants;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.SharedPreferencesUtil;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.encryption.MD5;
import com.kd.cloudo.utils.encryption.aes.AesEncryptionUtil;
import com.kd.cloudo.utils.encryption.rsa.Rsa;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Callback;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Has no fields and only static methods, so it is never instantiated. Cancelling or observing a
 * request is handled through the subscriber each method receives, or through the Subscription
 * returned by the last two methods.
 */
public class NetEngine {

    /**
     * Returns the shared RetrofitClient from getInstance. It supplies both the API proxy and the
     * goToSubscribe step that most methods here end with.
     */
    private static RetrofitClient getRetrofitClient() {
        return RetrofitClient.getInstance();
    }

    /**
     * Asks the client for a NetApi bound to Constants.getBaseUrl() on every call. A base URL
     * changed at run time is therefore read again by the next request rather than fixed once.
     */
    private static NetApi getApi() {
        RetrofitClient retrofitClient = getRetrofitClient();
        return retrofitClient.request(Constants.getBaseUrl(), NetApi.class);
    }

    /**
     * Writes the three common fields into the caller's map and returns that same instance, not a
     * copy. The fields are written last, so any caller value under token, deviceCode or sessionId
     * is overwritten. For example, a map {id=7, token=x} leaves with token set to
     * RwspUtils.getToken(). Methods that receive their map from outside therefore hand it back to
     * the caller already modified, and a map reused for a second request carries these keys along.
     */
    private static HashMap<String, String> getMapData(HashMap<String, String> map) {
        String token = RwspUtils.getToken();
        map.put("token", token);

        String deviceCode = RwspUtils.getDeviceCode();
        LogUtils.i("deviceCode = " + deviceCode);
        map.put("deviceCode", deviceCode);
        // sessionId is read from the SESSION_ID_UUID constant rather than produced per request, so
        // requests sent while that constant is unchanged share one value.
        map.put("sessionId", Constants.SESSION_ID_UUID);
        return map;
    }

    /**
     * Serializes any object, a map or a bean such as AddressModelInfoBean, to a JSON string with
     * the Gson from Utils.getGson(). Unlike getMapData, it adds no token, deviceCode or sessionId,
     * so the body carries only what the caller put in. For example, {ShoppingCartItemIds=3,5}
     * becomes {"ShoppingCartItemIds":"3,5"}. HashMap order is unspecified, so key order in the
     * JSON may vary between runs.
     */
    private static String postStringData(Object map) {
        return Utils.getGson().toJson(map);
    }

    /**
     * Fetches the category list for one genderTypeId. HttpResultFunc turns the reply into
     * List<CategoriesBean>, and the request is only issued once goToSubscribe subscribes the
     * chain.
     */
    public static void getAllCategories(String genderTypeId,
                                        Observable.Transformer transformer,
                                        Subscriber<List<CategoriesBean>> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("genderTypeId", genderTypeId);
        // The chain is held as a raw Observable, so the compiler does not check the result type
        // against the subscriber. Each method has to keep the HttpResultFunc type argument
        // matching its Subscriber type by hand.
        Observable observable = getApi().getAllCategories(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<List<CategoriesBean>>());
        // goToSubscribe receives the caller's transformer together with the subscriber. Any
        // threading or lifecycle handling therefore comes from what the caller passes in, not from
        // this class.
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Same shape as getAllCategories but against the manufacturers endpoint. It is keyed by
     * genderTypeId and still yields CategoriesBean items.
     */
    public static void getAllManufacturers(String genderTypeId,
                                           Observable.Transformer transformer,
                                           Subscriber<List<CategoriesBean>> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("genderTypeId", genderTypeId);
        Observable observable = getApi().getAllManufacturers(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<List<CategoriesBean>>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Hits the same getAllManufacturers endpoint as the method above but sends manufacturerIds
     * instead of genderTypeId. ids is a single string, so several ids must already be joined by
     * the caller.
     */
    public static void getAllManufacturers2(String ids,
                                            Observable.Transformer transformer,
                                            Subscriber<List<CategoriesBean>> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("manufacturerIds", ids);
        Observable observable = getApi().getAllManufacturers(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<List<CategoriesBean>>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The map starts empty, so the request carries only token, deviceCode and sessionId. The
     * result is the list of popular product tags.
     */
    public static void getPopularProductTags(Observable.Transformer transformer,
                                             Subscriber<List<PopularProductTagsBean>> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getPopularProductTags(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<List<PopularProductTagsBean>>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends no arguments of its own beyond the common fields and receives a TermsBean of hint
     * terms.
     */
    public static void getSearchTermHint(Observable.Transformer transformer,
                                         Subscriber<TermsBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getSearchTermHint(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<TermsBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Built exactly like getSearchTermHint but against the hot-terms endpoint, with the same
     * TermsBean result type.
     */
    public static void getSearchTermHot(Observable.Transformer transformer,
                                        Subscriber<TermsBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getSearchTermHot(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<TermsBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the partial input under key term and gets TermsBean suggestions.
     * getSearchTermAutoComplete uses the same key but receives product beans instead.
     */
    public static void getSearchTermSuggest(String term,
                                            Observable.Transformer transformer,
                                            Subscriber<TermsBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("term", term);
        Observable observable = getApi().getSearchTermSuggest(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<TermsBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Takes a map built by the caller, who chooses the paging, sorting and filter keys. getMapData
     * adds the common fields into that very map, so the caller's map has changed when this
     * returns.
     */
    public static void getProductsByCategoryId(HashMap<String, String> map,
                                               Observable.Transformer transformer,
                                               Subscriber<ProductListBean> subscriber) {
        Observable observable = getApi().getProductsByCategoryId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Same pattern as getProductsByCategoryId, against the manufacturer endpoint. The caller's map
     * is filled with the common fields in place.
     */
    public static void getProductsByManufacturerId(HashMap<String, String> map,
                                                   Observable.Transformer transformer,
                                                   Subscriber<ProductListBean> subscriber) {
        Observable observable = getApi().getProductsByManufacturerId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Same caller-map pattern, against the subject endpoint, with a ProductListBean result.
     */
    public static void getProductsBySubjectId(HashMap<String, String> map,
                                              Observable.Transformer transformer,
                                              Subscriber<ProductListBean> subscriber) {
        Observable observable = getApi().getProductsBySubjectId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Same caller-map pattern for the dynamic-id product list. Whatever id key the endpoint needs
     * must already be in the map.
     */
    public static void getProductListByDynamicId(HashMap<String, String> map,
                                                 Observable.Transformer transformer,
                                                 Subscriber<ProductListBean> subscriber) {
        Observable observable = getApi().getProductListByDynamicId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Vendor variant of the caller-map product list. Token, deviceCode and sessionId are added to
     * the map passed in.
     */
    public static void getProductsByVendorId(HashMap<String, String> map,
                                             Observable.Transformer transformer,
                                             Subscriber<ProductListBean> subscriber) {
        Observable observable = getApi().getProductsByVendorId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Product-tag variant of the caller-map product list, returning ProductListBean like its
     * siblings.
     */
    public static void getProductsByProductTagId(HashMap<String, String> map,
                                                 Observable.Transformer transformer,
                                                 Subscriber<ProductListBean> subscriber) {
        Observable observable = getApi().getProductsByProductTagId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Search-term variant of the caller-map product list. Unlike
     * getCatalogPagingFilteringBySearchTerm, the term key and any requestId are the caller's job
     * here.
     */
    public static void getProductsBySearchTerm(HashMap<String, String> map,
                                                Observable.Transformer transformer,
                                                Subscriber<ProductListBean> subscriber) {
        Observable observable = getApi().getProductsBySearchTerm(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends key under the field term and expects a list of ProductBean rather than TermsBean.
     */
    public static void getSearchTermAutoComplete(String key,
                                                 Observable.Transformer transformer,
                                                 Subscriber<List<ProductBean>> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("term", key);
        Observable observable = getApi().getSearchTermAutoComplete(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<List<ProductBean>>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Recommendation variant of the caller-map product list. The map is modified in place by
     * getMapData.
     */
    public static void getProductListByRecommendation(HashMap<String, String> map,
                                                      Observable.Transformer transformer,
                                                      Subscriber<ProductListBean> subscriber) {
        Observable observable = getApi().getProductListByRecommendation(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends a single id plus the common fields and receives a ProductListBean, the same type the
     * matching product-list call returns.
     */
    public static void getCatalogPagingFilteringByCategoryId(String id,
                                                             Observable.Transformer transformer,
                                                             Subscriber<ProductListBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getCatalogPagingFilteringByCategoryId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Manufacturer counterpart of the paging-filtering call, with only id and the common fields.
     */
    public static void getCatalogPagingFilteringByManufacturerId(String id,
                                                                 Observable.Transformer transformer,
                                                                 Subscriber<ProductListBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getCatalogPagingFilteringByManufacturerId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Subject counterpart of the paging-filtering call. The request map holds id, token,
     * deviceCode and sessionId.
     */
    public static void getCatalogPagingFilteringBySubjectId(String id,
                                                            Observable.Transformer transformer,
                                                            Subscriber<ProductListBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getCatalogPagingFilteringBySubjectId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Dynamic-id counterpart of the paging-filtering call, with the same single id key.
     */
    public static void getCatalogPagingFilteringByDynamicId(String id,
                                                            Observable.Transformer transformer,
                                                            Subscriber<ProductListBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getCatalogPagingFilteringByDynamicId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Vendor counterpart of the paging-filtering call, returning ProductListBean.
     */
    public static void getCatalogPagingFilteringByVendorId(String id,
                                                           Observable.Transformer transformer,
                                                           Subscriber<ProductListBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getCatalogPagingFilteringByVendorId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Product-tag counterpart of the paging-filtering call, with the same one-key request map.
     */
    public static void getCatalogPagingFilteringByProductTagId(String id,
                                                               Observable.Transformer transformer,
                                                               Subscriber<ProductListBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getCatalogPagingFilteringByProductTagId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the search text under key term and adds requestId only when one is given. For example,
     * ("shoes", null) sends term=shoes with the common fields and no requestId key.
     */
    public static void getCatalogPagingFilteringBySearchTerm(String searchTerm, String requestId,
                                                             Observable.Transformer transformer,
                                                             Subscriber<ProductListBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("term", searchTerm);
        // TextUtils.isEmpty treats both null and "" as empty. A requestId of either kind is left
        // out of the map entirely rather than sent blank.
        if (!TextUtils.isEmpty(requestId)) {
            map.put("requestId", requestId);
        }
        Observable observable = getApi().getCatalogPagingFilteringBySearchTerm(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Only id is sent every time. Each of referrer, requestId and traceInfo is added only when
     * TextUtils.isEmpty reports it non-empty. For example, getProductById("42", null, "r1", "")
     * sends id=42 and requestId=r1 with the common fields, and neither referrer nor traceInfo.
     */
    public static void getProductById(String id, String referrer, String requestId, String traceInfo,
                                      Observable.Transformer transformer,
                                      Subscriber<ProductBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        if (!TextUtils.isEmpty(referrer)) {
            map.put("referrer", referrer);
        }
        if (!TextUtils.isEmpty(requestId)) {
            map.put("requestId", requestId);
        }
        if (!TextUtils.isEmpty(traceInfo)) {
            map.put("traceInfo", traceInfo);
        }
        Observable observable = getApi().getProductById(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the translation bean for one product id, using the usual getMapData path.
     */
    public static void getProductTranslationById(String id,
                                                 Observable.Transformer transformer,
                                                 Subscriber<ProductTranslationBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getProductTranslationById(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductTranslationBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the product id and expects a list of attribute-with-stock beans, one list per call.
     */
    public static void getProductAttributeWithStocksById(String id,
                                                         Observable.Transformer transformer,
                                                         Subscriber<List<ProductAttributeStockModelBean>> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getProductAttributeWithStocksById(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<List<ProductAttributeStockModelBean>>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the product id and receives a ProductAttributeChartUrlBean.
     */
    public static void getProductAttributeChartById(String id,
                                                    Observable.Transformer transformer,
                                                    Subscriber<ProductAttributeChartUrlBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getProductAttributeChartById(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductAttributeChartUrlBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The key is spelled systemname in lower case, unlike the camel-case parameter. Changing its
     * spelling changes what the server receives.
     */
    public static void getTopicBySystemName(String systemName,
                                            Observable.Transformer transformer,
                                            Subscriber<TopicModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("systemname", systemName);
        Observable observable = getApi().getTopicBySystemName(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<TopicModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Uses postStringData, so deviceCode here is whatever the caller passes, and no token or
     * sessionId is added to the body. All six keys are put every time, including Credential, Phone
     * and Passcode. Whether null values appear in the JSON depends on the Gson from
     * Utils.getGson().
     */
    public static void login(String account, String credential, String mobile, String passcode,
                             String deviceCode, String method,
                             Observable.Transformer transformer, Subscriber<LoginBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("Credential", credential);
        map.put("Phone", mobile);
        map.put("Passcode", passcode);
        map.put("deviceCode", deviceCode);
        map.put("Method", method);
        Observable observable = getApi().login(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<LoginBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Empty request map, so only the common fields are sent. The reply is a single
     * PageBlockModelBean.
     */
    public static void getPageAdvertise(Observable.Transformer transformer, Subscriber<PageBlockModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getPageAdvertise(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<PageBlockModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Requests the page promotion with just the common fields. requestSingleChannel calls this
     * same endpoint but returns a Subscription instead of taking a transformer.
     */
    public static void getPagePromotion(Observable.Transformer transformer, Subscriber<PagePromotionBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getPagePromotion(getMapData(map)).map(new RetrofitClient.HttpResultFunc<PagePromotionBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }


    /**
     * Goes through getMapData, so the phone number travels with token, deviceCode and sessionId
     * rather than in a JSON body. The String result reaches the subscriber as mapped by
     * HttpResultFunc.
     */
    public static void getCustomerOneTimePassCode(String mobile, Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", mobile);
        Observable observable = getApi().getCustomerOneTimePassCode(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the account asset bean with only the common fields.
     */
    public static void getCustomerAsset(Observable.Transformer transformer, Subscriber<AccountAssetBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getCustomerAsset(getMapData(map)).map(new RetrofitClient.HttpResultFunc<AccountAssetBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the de-register status with only the common fields.
     */
    public static void getCustomerDeRegisterStatus(Observable.Transformer transformer, Subscriber<GetCustomerDeRegisterStatusBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getCustomerDeRegisterStatus(getMapData(map)).map(new RetrofitClient.HttpResultFunc<GetCustomerDeRegisterStatusBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends DeRegisterReason as a JSON body through postStringData, so no common fields are
     * attached.
     */
    public static void deRegisterRequest(String deRegisterReason, Observable.Transformer transformer, Subscriber<DeRegisterRequestBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("DeRegisterReason", deRegisterReason);
        Observable observable = getApi().deRegisterRequest(postStringData(map)).map(new RetrofitClient.HttpResultFunc<DeRegisterRequestBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the same DeRegisterReason key together with Passcode in one JSON body, and receives a
     * String.
     */
    public static void deRegisterRequestConfirm(String deRegisterReason, String passcode, Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("DeRegisterReason", deRegisterReason);
        map.put("Passcode", passcode);
        Observable observable = getApi().deRegisterRequestConfirm(postStringData(map)).map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * All five values are put even when null, and the key spellings go out exactly as written:
     * ProductId capitalised, the other four starting lower case. quantity is a string, so the
     * caller formats the number, for example "2".
     */
    public static void addOrUpdateProductToShoppingCart(String productId, String productAttributeCombinationId,
                                                        String dispatchId, String quantity, String referrer,
                                                        Observable.Transformer transformer,
                                                        Subscriber<SelectShoppingCartItemBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductId", productId);
        map.put("productAttributeCombinationId", productAttributeCombinationId);
        map.put("dispatchId", dispatchId);
        map.put("quantity", quantity);
        map.put("referrer", referrer);
        Observable observable = getApi().addOrUpdateProductToShoppingCart(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<SelectShoppingCartItemBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Reads the grouped cart with the common fields only.
     */
    public static void getShoppingCart(Observable.Transformer transformer, Subscriber<GroupedShoppingCartModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getShoppingCart(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<GroupedShoppingCartModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Takes one string of cart item ids and sends it under ShoppingCartItemIds. Several ids must
     * already be joined by the caller.
     */
    public static void removeProductFromShoppingCart(String shoppingCartItemIds, Observable.Transformer transformer,
                                                     Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ShoppingCartItemIds", shoppingCartItemIds);
        Observable observable = getApi().removeProductFromShoppingCart(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the value under the singular key ShoppingCartItemId and expects a
     * SelectShoppingCartItemBean. selectShoppingCartItems uses the plural key and gets a String.
     */
    public static void selectShoppingCartItem(String shoppingCartItemIds,
                                              Observable.Transformer transformer,
                                              Subscriber<SelectShoppingCartItemBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ShoppingCartItemId", shoppingCartItemIds);
        Observable observable = getApi().selectShoppingCartItem(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<SelectShoppingCartItemBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Plural counterpart of selectShoppingCartItem: ShoppingCartItemIds in the JSON body and a
     * String result.
     */
    public static void selectShoppingCartItems(String shoppingCartItemIds,
                                               Observable.Transformer transformer,
                                               Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ShoppingCartItemIds", shoppingCartItemIds);
        Observable observable = getApi().selectShoppingCartItems(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Mirrors selectShoppingCartItems with the same ShoppingCartItemIds key, sent to the deselect
     * endpoint.
     */
    public static void deselectShoppingCartItems(String shoppingCartItemIds,
                                                 Observable.Transformer transformer,
                                                 Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ShoppingCartItemIds", shoppingCartItemIds);
        Observable observable = getApi().deselectShoppingCartItems(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the cart subtotal with the common fields only.
     */
    public static void getShoppingCartSubTotal(Observable.Transformer transformer,
                                               Subscriber<ShoppingCartSubTotalModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getShoppingCartSubTotal(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ShoppingCartSubTotalModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Loads the checkout model with the common fields only.
     */
    public static void getCheckout(Observable.Transformer transformer, Subscriber<CheckoutModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getCheckout(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<CheckoutModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Serializes the whole AddressModelOrderBean. The JSON keys follow that bean's field names or
     * Gson annotations, not anything chosen here.
     */
    public static void checkoutSaveShippingAddress(AddressModelOrderBean bean,
                                                   Observable.Transformer transformer,
                                                   Subscriber<String> subscriber) {
        Observable observable = getApi().checkoutSaveShippingAddress(postStringData(bean))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the code under CouponCode as JSON. checkoutRemoveDiscount uses the same key for
     * removal.
     */
    public static void checkoutSaveDiscount(String CouponCode,
                                            Observable.Transformer transformer,
                                            Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CouponCode", CouponCode);
        Observable observable = getApi().checkoutSaveDiscount(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Same CouponCode body as checkoutSaveDiscount, sent to the removal endpoint.
     */
    public static void checkoutRemoveDiscount(String CouponCode,
                                              Observable.Transformer transformer,
                                              Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CouponCode", CouponCode);
        Observable observable = getApi().checkoutRemoveDiscount(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Gift cards also travel under the key CouponCode, not a gift-card-specific name.
     */
    public static void checkoutSaveGiftCard(String CouponCode,
                                            Observable.Transformer transformer,
                                            Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CouponCode", CouponCode);
        Observable observable = getApi().checkoutSaveGiftCard(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Removal counterpart of checkoutSaveGiftCard, reusing the CouponCode key.
     */
    public static void checkoutRemoveGiftCard(String CouponCode,
                                              Observable.Transformer transformer,
                                              Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CouponCode", CouponCode);
        Observable observable = getApi().checkoutRemoveGiftCard(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The map is typed HashMap<String, Boolean>, so Gson writes a JSON boolean. For example, true
     * gives {"UseRewardPoints":true}, not the string "true".
     */
    public static void checkoutSaveUseRewardPoints(boolean UseRewardPoints,
                                                   Observable.Transformer transformer,
                                                   Subscriber<String> subscriber) {
        HashMap<String, Boolean> map = new HashMap<>();
        map.put("UseRewardPoints", UseRewardPoints);
        Observable observable = getApi().checkoutSaveUseRewardPoints(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the payment system name under PaymentMethodSystemName and the display name under the
     * lower-case key name.
     */
    public static void checkoutSavePaymentMethod(String PaymentMethodSystemName, String Name,
                                                 Observable.Transformer transformer,
                                                 Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("PaymentMethodSystemName", PaymentMethodSystemName);
        map.put("name", Name);
        Observable observable = getApi().checkoutSavePaymentMethod(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The map is empty, so postStringData sends the body {} with no fields at all. What the order
     * contains comes from state the server already holds from earlier checkout calls.
     */
    public static void placeOrder(Observable.Transformer transformer, Subscriber<OrderPaymentModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().placeOrder(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderPaymentModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Loads the on-behalf-payment checkout as CheckoutModelBean2 through the getMapData path.
     */
    public static void getCheckOutWithOnBehalfPayment(Observable.Transformer transformer, Subscriber<CheckoutModelBean2> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getCheckOutWithOnBehalfPayment(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<CheckoutModelBean2>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Like placeOrder, sends an empty {} JSON body and receives an OrderPaymentModelBean.
     */
    public static void placeOrderWithOnBehalfPayment(Observable.Transformer transformer, Subscriber<OrderPaymentModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().placeOrderWithOnBehalfPayment(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderPaymentModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Maps the arguments onto body keys: guid to OrderGuid, orderNum to OrderNumber, method to
     * PaymentMethodSystemName, name to name and remark to comment.
     */
    public static void confirmPayment(String guid, String orderNum, String method, String name, String remark,
                                      Observable.Transformer transformer, Subscriber<OrderPaymentModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderGuid", guid);
        map.put("OrderNumber", orderNum);
        map.put("PaymentMethodSystemName", method);
        map.put("name", name);
        map.put("comment", remark);
        Observable observable = getApi().confirmPayment(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderPaymentModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends OrderGuid, OrderNumber and OnBehalfPaymentMessage as one JSON body.
     */
    public static void addOrUpdateOnBehalfPaymentOrder(String orderGuid, String orderNum,
                                                       String message,
                                                       Observable.Transformer transformer, Subscriber<OrderPaymentModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderGuid", orderGuid);
        map.put("OrderNumber", orderNum);
        map.put("OnBehalfPaymentMessage", message);
        Observable observable = getApi().addOrUpdateOnBehalfPaymentOrder(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderPaymentModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Unlike its neighbours, sends OrderGuid and OrderNumber through getMapData, so the common
     * fields go with them.
     */
    public static void getOnBehalfPaymentOrderDetails(String orderGuid, String orderNum,
                                                      Observable.Transformer transformer,
                                                      Subscriber<OnBehalfPaymentOrderDetailsBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderGuid", orderGuid);
        map.put("OrderNumber", orderNum);
        Observable observable = getApi().getOnBehalfPaymentOrderDetails(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<OnBehalfPaymentOrderDetailsBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the order identifiers as JSON and receives a fresh OrderPaymentModelBean.
     */
    public static void retryPaymentWithOnBehalfPayment(String orderGuid, String orderNum,
                                                       Observable.Transformer transformer,
                                                       Subscriber<OrderPaymentModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderGuid", orderGuid);
        map.put("OrderNumber", orderNum);
        Observable observable = getApi().retryPaymentWithOnBehalfPayment(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderPaymentModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The order id goes under OrderId, with the payee name and identity number under payeeFullname
     * and payeeIdentityNumber.
     */
    public static void addOrUpdateOnBehalfPaymentPayeeInfo(String id, String fullName, String number,
                                                           Observable.Transformer transformer,
                                                           Subscriber<OrderPaymentModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", id);
        map.put("payeeFullname", fullName);
        map.put("payeeIdentityNumber", number);
        Observable observable = getApi().addOrUpdateOnBehalfPaymentPayeeInfo(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderPaymentModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the discount list with the common fields only.
     */
    public static void getDiscounts(Observable.Transformer transformer, Subscriber<DiscountsModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getDiscounts(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<DiscountsModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends couponCode under CouponCode as JSON, the same key the checkout discount calls use.
     */
    public static void exchangeDiscount(String couponCode,
                                        Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CouponCode", couponCode);
        Observable observable = getApi().exchangeDiscount(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the gift card list with the common fields only.
     */
    public static void getGiftCards(Observable.Transformer transformer, Subscriber<GiftCardsModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getGiftCards(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<GiftCardsModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches every saved address as one AddressModelBean.
     */
    public static void getAddresses(Observable.Transformer transformer, Subscriber<AddressModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getAddresses(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<AddressModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the address id and receives one AddressModelInfoBean.
     */
    public static void getAddressById(String id, Observable.Transformer transformer, Subscriber<AddressModelInfoBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getAddressById(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<AddressModelInfoBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Serializes the full AddressModelInfoBean. Every field the bean holds is part of the body.
     */
    public static void addOrUpdateAddress(AddressModelInfoBean bean, Observable.Transformer transformer,
                                          Subscriber<String> subscriber) {
        Observable observable = getApi().addOrUpdateAddress(postStringData(bean))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Also serializes the full bean rather than only its id, so the removal body matches what
     * addOrUpdateAddress sends.
     */
    public static void removeAddress(AddressModelInfoBean bean, Observable.Transformer transformer,
                                     Subscriber<String> subscriber) {
        Observable observable = getApi().removeAddress(postStringData(bean))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * pageIndex is sent under PageNumber and pageSize under pageSize, both as strings. For
     * example, "1" and "20" request the first twenty entries.
     */
    public static void getRewardPoints(String pageIndex, String pageSize,
                                       Observable.Transformer transformer, Subscriber<RewardPointsModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("PageNumber", pageIndex);
        map.put("pageSize", pageSize);
        Observable observable = getApi().getRewardPoints(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<RewardPointsModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Loads the customer profile with the common fields only.
     */
    public static void getCustomerInfo(Observable.Transformer transformer,
                                       Subscriber<CustomerInfoModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getCustomerInfo(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<CustomerInfoModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The argument goes under qrMessageToken. The session token that getMapData adds under token
     * is a separate entry in the same map.
     */
    public static void getQrCodeMessage(String token, Observable.Transformer transformer,
                                        Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("qrMessageToken", token);
        Observable observable = getApi().getQrCodeMessage(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the profile as JSON. The birth date travels as three separate strings: dateOfBirthDay,
     * dateOfBirthMonth and dateOfBirthYear.
     */
    public static void updateCustomerInfo(String customerId, String username,
                                          String gender, String dateOfBirthDay, String dateOfBirthMonth, String dateOfBirthYear,
                                          String email, String signature, String kids,
                                          Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CustomerId", customerId);
        map.put("username", username);
        map.put("gender", gender);
        map.put("dateOfBirthDay", dateOfBirthDay);
        map.put("dateOfBirthMonth", dateOfBirthMonth);
        map.put("dateOfBirthYear", dateOfBirthYear);
        map.put("signature", signature);
        map.put("kids", kids);
        Observable observable = getApi().updateCustomerInfo(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the favourites list with the common fields only.
     */
    public static void getFavorites(Observable.Transformer transformer, Subscriber<FavoritesModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getFavorites(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<FavoritesModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the product id under ProductId as JSON.
     */
    public static void addFavorite(String id, Observable.Transformer transformer,
                                   Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductId", id);
        Observable observable = getApi().addFavorite(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Removal counterpart of addFavorite, with the same ProductId key.
     */
    public static void removeFavorite(String id, Observable.Transformer transformer,
                                      Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductId", id);
        Observable observable = getApi().removeFavorite(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the stored payee info with the common fields only.
     */
    public static void getPayeeInfo(Observable.Transformer transformer,
                                    Subscriber<PayeeInfoModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getPayeeInfo(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<PayeeInfoModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * bankAccountName is sent as payeeFullname, bankAccountNumber as payeePhoneNumber and bankName
     * as payeeIdentityNumber, next to CustomerId.
     */
    public static void updatePayeeInfo(String customerId, String bankAccountName, String bankAccountNumber,
                                       String bankName, Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CustomerId", customerId);
        map.put("payeeFullname", bankAccountName);
        map.put("payeePhoneNumber", bankAccountNumber);
        map.put("payeeIdentityNumber", bankName);
        Observable observable = getApi().updatePayeeInfo(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the notice overview with the common fields only.
     */
    public static void getNoticeOverviews(Observable.Transformer transformer,
                                          Subscriber<NoticeOverviewsDataBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getNoticeOverviews(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<NoticeOverviewsDataBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * noticeGroupId goes under noticeTypeGroupId, and paging uses PageNumber and pageSize, as in
     * the other paged calls here.
     */
    public static void getNotices(String noticeGroupId, String PageIndex, String PageSize,
                                  Observable.Transformer transformer, Subscriber<NoticesDataBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("noticeTypeGroupId", noticeGroupId);
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().getNotices(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<NoticesDataBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The guid argument is sent under OrderStatusId, alongside PageNumber and pageSize.
     */
    public static void getOrders(String guid, String PageIndex, String PageSize,
                                 Observable.Transformer transformer, Subscriber<OrderModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderStatusId", guid);
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().getOrders(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Paged like getOrders but without a status key.
     */
    public static void getHistoryOrders(String PageIndex, String PageSize,
                                        Observable.Transformer transformer, Subscriber<OrderModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().getHistoryOrders(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    public static void getOrderDetails(String guid, String orderNum,
                                       Observable.Transformer transformer, Subscriber<OrderSimpleInfoModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        // Only null is tested, so an empty string is still sent as OrderGuid. OrderNumber is put
        // either way, even when null.
        if (guid != null) map.put("OrderGuid", guid); // 订单消息只带订单号
        map.put("OrderNumber", orderNum);
        Observable observable = getApi().getOrderDetails(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderSimpleInfoModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends OrderGuid and OrderNumber as JSON to start the payment again.
     */
    public static void retryPayment(String guid, String orderNum,
                                    Observable.Transformer transformer, Subscriber<OrderPaymentModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderGuid", guid);
        map.put("OrderNumber", orderNum);
        Observable observable = getApi().retryPayment(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderPaymentModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Five keys are sent: OrderId, ParcelId and the three payee fields, each put even when null.
     */
    public static void addOrUpdateOrderPayeeInfo(String orderId, String parcelId, String payeeFullName,
                                                 String payeePhoneNumber, String payeeIdentityNumber,
                                                 Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        map.put("ParcelId", parcelId);
        map.put("payeeFullname", payeeFullName);
        map.put("payeePhoneNumber", payeePhoneNumber);
        map.put("payeeIdentityNumber", payeeIdentityNumber);
        Observable observable = getApi().addOrUpdateOrderPayeeInfo(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Uses the same OrderStatusId, PageNumber and pageSize keys as getOrders, against the
     * GetShadowOrders endpoint.
     */
    public static void GetShadowOrders(String guid, String PageIndex, String PageSize,
                                       Observable.Transformer transformer, Subscriber<OrderModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderStatusId", guid);
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().GetShadowOrders(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<OrderModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the page list with the common fields only.
     */
    public static void getPages(Observable.Transformer transformer, Subscriber<PagesBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getPages(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<PagesBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Pages through a page's blocks. The page goes under id, with PageNumber and pageSize.
     */
    public static void getPageBlocksByPageId(String id, String PageIndex, String PageSize,
                                             Observable.Transformer transformer, Subscriber<PageBlocksBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().getPageBlocksByPageId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<PageBlocksBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * blogPostTabId is sent under tabId with the usual paging keys.
     */
    public static void getBlogPosts(String blogPostTabId, String PageIndex, String PageSize,
                                    Observable.Transformer transformer, Subscriber<BlogPostListModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tabId", blogPostTabId);
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().getBlogPosts(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<BlogPostListModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The first argument goes under tag here, not tabId, even though it shares a parameter name
     * with getBlogPosts.
     */
    public static void getBlogPostsByTag(String blogPostTabId, String PageIndex, String PageSize,
                                         Observable.Transformer transformer, Subscriber<BlogPostListModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", blogPostTabId);
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().getBlogPostsByTag(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<BlogPostListModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends keyword and searchBlogger plus paging. Both search keys are put even when null.
     */
    public static void searchBlogPosts(String keyword, String blogger, String PageIndex, String PageSize,
                                       Observable.Transformer transformer, Subscriber<BlogPostListModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("searchBlogger", blogger);
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().searchBlogPosts(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<BlogPostListModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches one blog post by id.
     */
    public static void getBlogPostById(String id, Observable.Transformer transformer,
                                       Subscriber<BlogPostModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getBlogPostById(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<BlogPostModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Searches bloggers by keyword with PageNumber and pageSize.
     */
    public static void searchBloggers(String keyword, String PageIndex, String PageSize,
                                      Observable.Transformer transformer, Subscriber<BloggersBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().searchBloggers(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<BloggersBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the blogger list with the common fields only.
     */
    public static void getBloggers(Observable.Transformer transformer,
                                   Subscriber<BloggersBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getBloggers(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<BloggersBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the blogger id and receives a BloggerOverviewModelBean.
     */
    public static void getBloggerById(String id, Observable.Transformer transformer,
                                      Subscriber<BloggerOverviewModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getBloggerById(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<BloggerOverviewModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The blogger id goes under BloggerId, with the usual paging keys.
     */
    public static void getBlogPostsByBloggerId(String id, String PageIndex, String PageSize,
                                               Observable.Transformer transformer,
                                               Subscriber<BlogPostListModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BloggerId", id);
        map.put("PageNumber", PageIndex);
        map.put("pageSize", PageSize);
        Observable observable = getApi().getBlogPostsByBloggerId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<BlogPostListModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends BloggerId as a JSON body with no common fields.
     */
    public static void followBlogger(String id, Observable.Transformer transformer,
                                     Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BloggerId", id);
        Observable observable = getApi().followBlogger(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Same BloggerId body as followBlogger, sent to the unfollow endpoint.
     */
    public static void unFollowBlogger(String id, Observable.Transformer transformer,
                                       Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BloggerId", id);
        Observable observable = getApi().unFollowBlogger(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends BlogPostId as JSON. The like, unlike and comment calls below use the same key.
     */
    public static void followBlogPost(String id, Observable.Transformer transformer,
                                      Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BlogPostId", id);
        Observable observable = getApi().followBlogPost(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Unfollow counterpart of followBlogPost with the same body.
     */
    public static void unFollowBlogPost(String id, Observable.Transformer transformer,
                                        Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BlogPostId", id);
        Observable observable = getApi().unFollowBlogPost(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends BlogPostId as JSON to the like endpoint.
     */
    public static void likeBlogPost(String id, Observable.Transformer transformer,
                                    Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BlogPostId", id);
        Observable observable = getApi().likeBlogPost(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Unlike counterpart of likeBlogPost with the same BlogPostId body.
     */
    public static void unLikeBlogPost(String id, Observable.Transformer transformer,
                                      Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BlogPostId", id);
        Observable observable = getApi().unLikeBlogPost(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the post id under BlogPostId and the text under commentText.
     */
    public static void addComment(String id, String content,
                                  Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("BlogPostId", id);
        map.put("commentText", content);
        Observable observable = getApi().addComment(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * ids is one pre-joined string sent under productIds. The reply is a list of ProductBean.
     */
    public static void getBlogPostProducts(String ids,
                                           Observable.Transformer transformer,
                                           Subscriber<List<ProductBean>> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productIds", ids);
        Observable observable = getApi().getBlogPostProducts(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<List<ProductBean>>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Mirrors checkoutSavePaymentMethod: the system name goes under
     * ShippingRateComputationMethodSystemName and the label under name.
     */
    public static void checkoutSaveShippingMethod(String shippingRateComputationMethodSystemName, String name,
                                                  Observable.Transformer transformer,
                                                  Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ShippingRateComputationMethodSystemName", shippingRateComputationMethodSystemName);
        map.put("name", name);
        Observable observable = getApi().checkoutSaveShippingMethod(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Uses the same CustomerInfoModelBean type as getCustomerInfo, against the coin-info endpoint.
     */
    public static void getCustomerCloudoCoinInfo(Observable.Transformer transformer,
                                                 Subscriber<CustomerInfoModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getCustomerCloudoCoinInfo(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<CustomerInfoModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the coin page block with the common fields only.
     */
    public static void getPageAdvertiseCloudoCoin(Observable.Transformer transformer,
                                                  Subscriber<PageBlockModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getPageAdvertiseCloudoCoin(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<PageBlockModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends only PageNumber. No pageSize is put here, unlike most paged calls.
     */
    public static void getCloudoCoins(String pageNum,
                                      Observable.Transformer transformer, Subscriber<CloudoCoinsBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("PageNumber", pageNum);
        Observable observable = getApi().getCloudoCoins(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<CloudoCoinsBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Paged by PageNumber alone, like getCloudoCoins.
     */
    public static void getCustomerRelations(String pageNum,
                                            Observable.Transformer transformer, Subscriber<CustomerRelationsBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("PageNumber", pageNum);
        Observable observable = getApi().getCustomerRelations(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<CustomerRelationsBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches the poster page block with the common fields only.
     */
    public static void getPageAdvertisePoster(Observable.Transformer transformer,
                                              Subscriber<PageBlockModelBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getPageAdvertisePoster(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<PageBlockModelBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends entityId and entityType and receives the poster URL as a String.
     */
    public static void getWechatPosterUrl(String entityId, String entityType,
                                          Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("entityId", entityId);
        map.put("entityType", entityType);
        Observable observable = getApi().getWechatPosterUrl(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The product id goes under entityId and no entityType is sent.
     */
    public static void getWeChatProductPoster(String productId, Observable.Transformer transformer,
                                              Subscriber<ShareProductInfoBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("entityId", productId);
        Observable observable = getApi().getWeChatProductPoster(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ShareProductInfoBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * productName is sent under entityType, next to entityId.
     */
    public static void getWeChatProductListPoster(String productId,
                                                  String productName,
                                                  Observable.Transformer transformer,
                                                  Subscriber<ShareProductListBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("entityId", productId);
        map.put("entityType", productName);
        Observable observable = getApi().getWeChatProductListPoster(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ShareProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * The id argument is sent under genderTypeId, not id.
     */
    public static void getNavigators(String id, Observable.Transformer transformer,
                                     Subscriber<NavigatorsBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("genderTypeId", id);
        Observable observable = getApi().getNavigators(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<NavigatorsBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Fetches navigator tabs with the common fields only.
     */
    public static void getNavigatorTabs(Observable.Transformer transformer,
                                        Subscriber<NavigatorTabsBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getNavigatorTabs(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<NavigatorTabsBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the navigator id under id and receives a NavigatorDataBean.
     */
    public static void getNavigatorBlocksByNavigatorId(String id, Observable.Transformer transformer,
                                                       Subscriber<NavigatorDataBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = getApi().getNavigatorBlocksByNavigatorId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<NavigatorDataBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends manufacturerId as JSON with no common fields.
     */
    public static void addManufacturerFavorite(String id, Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("manufacturerId", id);
        Observable observable = getApi().addManufacturerFavorite(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Removal counterpart of addManufacturerFavorite with the same key.
     */
    public static void removeManufacturerFavorite(String id, Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("manufacturerId", id);
        Observable observable = getApi().removeManufacturerFavorite(postStringData(map))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends the customer id under CustomerId as JSON.
     */
    public static void activateCloudoCoin(String id, Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CustomerId", id);
        Observable observable = getApi().activateCloudoCoin(postStringData(map)).map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Sends CustomerId and Coins, both as strings, in one JSON body.
     */
    public static void exchangeCloudoCoinPOST(String id, String coins, Observable.Transformer transformer, Subscriber<String> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CustomerId", id);
        map.put("Coins", coins);
        Observable observable = getApi().exchangeCloudoCoinPOST(postStringData(map)).map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /*
    * Multipart
    *
    * */
    public static void uploadAvatar(String b64, Observable.Transformer transformer, Subscriber<String> subscriber) {
        // The b64 string is wrapped as one text/plain RequestBody and passed as is. It does not go
        // through getMapData, so no token, deviceCode or sessionId are attached here.
        RequestBody requestBody = MultipartBody.create(MediaType.get("text/plain"), b64);
        Observable observable = getApi().uploadAvatar(requestBody).map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    public static void uploadImageSearch(String b64, Observable.Transformer transformer, Subscriber<String> subscriber) {
        // Built the same way as uploadAvatar, a single text/plain body holding b64, but sent to
        // the image search endpoint.
        RequestBody requestBody = MultipartBody.create(MediaType.get("text/plain"), b64);
        Observable observable = getApi().uploadImageSearch(requestBody).map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    public static void getProductListByImageSearch(HashMap<String, String> map, Observable.Transformer transformer,
                                                   Subscriber<ProductListBean> subscriber) {
        // Caller-map product list for image search. The common fields are written into the map
        // passed in.
        Observable observable = getApi().getProductListByImageSearch(getMapData(map)).map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    public static void getProductListByImageSearchWithProductId(HashMap<String, String> map, Observable.Transformer transformer, Subscriber<ProductListBean> subscriber) {
        // Same caller-map pattern with the product-id variant of image search.
        Observable observable = getApi().getProductListByImageSearchWithProductId(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ProductListBean>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /*
    * 加密
     */

    private static String getMapDataP(Map<String, Object> map, boolean isHasToken) {
        // Builds an encrypted JSON body string. When isHasToken is true, the stored token is added
        // to the map. The whole map is then serialized, passed through AesEncryptionUtil.encrypt,
        // and the result placed alone under key jj. The caller's map is modified by the token put.
        if (isHasToken) {
            // Reads the token from SharedPreferences under key token, not through
            // RwspUtils.getToken as getMapData does.
            String token = (String) SharedPreferencesUtil.getData(Utils.getContext(), "token", "");
            //用公钥加密
            String encryptedToken = Rsa.encryptByPublic(token);
            // The token is put before serialization, so it ends up inside the AES payload as well,
            // wrapped by both utilities.
            map.put("token", encryptedToken);
        }
        // A fresh default Gson is used here, not Utils.getGson(). With default settings, map
        // entries whose value is null are left out of the JSON.
        String json = new Gson().toJson(map);

        //Aes加密
        String encrypted = AesEncryptionUtil.encrypt(json);
        LogUtils.i("Aes已加密 ： " + encrypted);
        Map<String, String> body = new HashMap<>();
        // Every field collapses into one entry. For example, {mobile=..., password=...} goes out
        // as {"jj":"<ciphertext>"}.
        body.put("jj", encrypted);
        return new Gson().toJson(body);
    }

    /**
     * Does the same token and encryption steps as getMapDataP, then URL-encodes the ciphertext and
     * returns it as a one-entry map under jj instead of a JSON string. The caller's map is
     * modified when the token is added.
     */
    private static Map<String, Object> getMapDataG(Map<String, Object> map, boolean isHasToken) {
        if (isHasToken) {
            String token = (String) SharedPreferencesUtil.getData(Utils.getContext(), "token", "");
            //用公钥加密
            String encryptedToken = Rsa.encryptByPublic(token);
            map.put("token", encryptedToken);
        }
        String json = new Gson().toJson(map);

        //Aes加密
        String encrypted = AesEncryptionUtil.encrypt(json);
        LogUtils.i("Aes已加密 ： " + encrypted);
        //url编码
        String urlEncoded = null;
        try {
            // URLEncoder turns reserved characters into percent codes. A ciphertext containing + /
            // = would carry %2B %2F %3D instead.
            urlEncoded = URLEncoder.encode(encrypted, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch is not expected to
            // run. If it did, urlEncoded would stay null and jj would map to null.
            e.printStackTrace();
        }
        LogUtils.i("转译后 ： " + urlEncoded);
        Map<String, Object> query = new HashMap<>();
        query.put("jj", urlEncoded);
        return query;
    }

    /**
     * 注册
     */
    public static void requestRegister(String mobile, String pwd, String oitc,
                                       Observable.Transformer transformer, Subscriber<String> subscriber) {
        // Builds mobile, invite_code and password, and sends them through getMapDataP with
        // isHasToken false, so the encrypted body carries no token.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // toUpperCase uses the default locale, so "ab12" becomes "AB12". A null oitc throws
        // NullPointerException before any request is built.
        map.put("invite_code", oitc.toUpperCase());
        map.put("password", MD5.md5(pwd, "passWd"));     //密码在这里进行固定算法加密
        // false means no token is added. Only the three registration fields are encrypted into jj.
        Observable observable = getApi().requestRegister(getMapDataP(map, false))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * 修改密码
     */
    public static void requestChangePwd(String mobile, String pwd,
                                         Observable.Transformer transformer, Subscriber<String> subscriber) {
        // Same body shape as requestRegister minus the invite code. It is also sent without a
        // token.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", MD5.md5(pwd, "passWd"));     //密码在这里进行固定算法加密
        Observable observable = getApi().requestChangePwd(getMapDataP(map, false))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * 登出
     */
    public static void requestLogout(String uid,
                                     Observable.Transformer transformer, Subscriber<String> subscriber) {
        // Encrypts just uid into jj, without a token.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        Observable observable = getApi().requestLogout(getMapDataP(map, false))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * 提交意见反馈
     */
    public static void requestFeedback(String content, String uid,
                                       Observable.Transformer transformer, Subscriber<String> subscriber) {
        // Unlike the three calls above, passes true, so the stored token is added inside the
        // encrypted payload with uid and feedback.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("feedback", content);
        Observable observable = getApi().requestFeedback(getMapDataP(map, true))
                .map(new RetrofitClient.HttpResultFunc<String>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * 获取消息列表
     */
    public static void requestMessageList(String jPushId, int type, String uid, int page,
                                          Observable.Transformer transformer, Subscriber<List<MessageBean>> subscriber) {
        // The map holds Objects, so type and page go out as JSON numbers, and page is sent under
        // read_num.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("jpush_id", jPushId);
        map.put("read_num", page);
        // When StringUtils.isEmpty reports uid empty, the string "0" is sent instead. For example,
        // a signed-out user's list request carries uid "0".
        if (StringUtils.isEmpty(uid)) {
            map.put("uid", "0");
        } else {
            map.put("uid", uid);
        }
        // jPushId is passed twice: as its own argument to the API method and inside the encrypted
        // payload as jpush_id.
        Observable observable = getApi().requestMessageList(jPushId, getMapDataP(map, true))
                .map(new RetrofitClient.HttpResultFunc<List<MessageBean>>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * 消息统计
     */
    public static void requestMessage(String jPushId, String uid,
                                      Observable.Transformer transformer, Subscriber<List<Integer>> subscriber) {
        // Same uid fallback as requestMessageList, but the payload is built with getMapDataG, so
        // the API receives a URL-encoded map rather than a JSON string.
        Map<String, Object> map = new HashMap<>();
        map.put("jpush_id", jPushId);
        if (StringUtils.isEmpty(uid)) {
            map.put("uid", "0");
        } else {
            map.put("uid", uid);
        }
        Observable observable = getApi().requestMessage(jPushId, getMapDataG(map, true))
                .map(new RetrofitClient.HttpResultFunc<List<Integer>>());
        getRetrofitClient().goToSubscribe(observable, transformer, subscriber);
    }

    /**
     * Uses a Retrofit Call with enqueue, not Rx. The download runs asynchronously and reports
     * through the callback's onResponse or onFailure, and no Subscription is returned. The client
     * comes from downLoad rather than request.
     */
    public static void downloadApk(String url, Callback<ResponseBody> callback) {
        //用Url路径下载文件
        getRetrofitClient().downLoad(Constants.getBaseUrl(), NetApi.class)
                .loadFile(url).enqueue(callback);
    }

    //获取版本信息
    public static Subscription requestGetApkInfo(Subscriber<ApkUpdateBean> subscriber) {
        // Takes no transformer. ObservableUtils.goToSubscribe subscribes directly and returns the
        // Subscription, so the caller can unsubscribe.
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().requestGetVersion(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<ApkUpdateBean>());
        return ObservableUtils.goToSubscribe(observable, subscriber);
    }

    /**
     * Calls the same getPagePromotion endpoint as the method of that name but goes through
     * ObservableUtils, returning a Subscription instead of taking a transformer.
     */
    public static Subscription requestSingleChannel(Subscriber<PagePromotionBean> subscriber) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = getApi().getPagePromotion(getMapData(map))
                .map(new RetrofitClient.HttpResultFunc<PagePromotionBean>());
        return ObservableUtils.goToSubscribe(observable, subscriber);
    }

}
