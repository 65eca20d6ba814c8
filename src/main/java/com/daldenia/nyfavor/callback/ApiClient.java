/*
 * Sends the app's requests to its backend and keeps track of the logged-in account. Each request
 * method builds a fresh response object and a RequestParams, adds the session token where needed,
 * and passes both to ApiResponseHandler, which fills the response and calls the caller's Callback.
 * Methods that need a login go through ensureLoggedIn, and most of them wrap their callback in
 * SessionCallback so that a 4007 reply ends the session. Login, register and code login use their
 * own callbacks, which store the returned account. init must run first, because it sets up the
 * caches, the saved session and the Context that checkUpdate, loadCategories and loadAreas depend
 * on.
 */
package com.daldenia.nyfavor.callback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.DateUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.daldenia.nyfavor.model.Account;
import com.daldenia.nyfavor.model.Preferences;
import com.daldenia.nyfavor.model.Tag;
import com.daldenia.nyfavor.response.ActivityListResponse;
import com.daldenia.nyfavor.response.AreaListResponse;
import com.daldenia.nyfavor.response.AuthResponse;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.CategoryListResponse;
import com.daldenia.nyfavor.response.CommentListResponse;
import com.daldenia.nyfavor.response.DetailResponse;
import com.daldenia.nyfavor.response.ExpressTimeResponse;
import com.daldenia.nyfavor.response.IdResponse;
import com.daldenia.nyfavor.response.IntegralResponse;
import com.daldenia.nyfavor.response.OrderDetailResponse;
import com.daldenia.nyfavor.response.OrderIdResponse;
import com.daldenia.nyfavor.response.OrderListResponse;
import com.daldenia.nyfavor.response.ProductDetailResponse;
import com.daldenia.nyfavor.response.ProductListResponse;
import com.daldenia.nyfavor.response.ProductPageResponse;
import com.daldenia.nyfavor.response.SellerDetailResponse;
import com.daldenia.nyfavor.response.SellerGroupListResponse;
import com.daldenia.nyfavor.response.SellerListResponse;
import com.daldenia.nyfavor.response.StarListResponse;
import com.daldenia.nyfavor.response.UpdateCheckResponse;
import com.daldenia.nyfavor.response.UserResponse;
import com.daldenia.nyfavor.storage.ApiResponseHandler;
import com.daldenia.nyfavor.storage.ApiUrls;
import com.daldenia.nyfavor.storage.AuthInfoStorage;
import com.daldenia.nyfavor.storage.CacheStore;
import com.daldenia.nyfavor.storage.ProgressResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single instance reached through getInstance. Its fields are package-private so the handler and
 * callback classes in this package can read and update the caches and the session.
 */
public final class ApiClient {

    /**
     * Created on the first getInstance call and kept in this static field afterwards. The private
     * constructor makes this the only instance.
     */
    private static ApiClient instance = null;
    /**
     * One static client shared by every request, including the static methods that need no
     * instance. Its user agent and its per-Context request tracking therefore apply to all calls.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Set by init. checkUpdate, loadCategories and loadAreas use this Context rather than the one
     * passed to each call, so they fail with a NullPointerException if init has not run.
     */
    private Context context;
    /**
     * Local store for the category and area lists. loadCategories and loadAreas read it, and
     * CategoryHandler and AreaHandler rewrite it.
     */
    CacheStore dataStore;
    /**
     * Persistent copy of the account. init reads it once, the three login callbacks write it, and
     * clearSession erases it.
     */
    AuthInfoStorage sessionStore;
    /**
     * In-memory account, where null means logged out, and isLoggedIn checks nothing else. init,
     * the login callbacks and clearSession each update this field together with sessionStore.
     */
    Account session;

    // Configure the shared HTTP client and its user agent
    static {
        httpClient.removeAllHeaders();
        httpClient.setUserAgent("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1;.NET CLR 1.1.4322; CIBA; .NET CLR 2.0.50727)");
    }

    private ApiClient() {
    }

    /**
     * Returns the same instance on every call after the first. Callers must still call init once
     * before using the session, the caches or checkUpdate.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Wraps a callback so that a 4007 reply clears the session before the caller sees it. The
     * request methods that call ensureLoggedIn use it, except uploadPicture. The 4007 that
     * ensureLoggedIn produces itself goes to the unwrapped callback.
     */
    private Callback wrapCallback(final Callback callback) {
        return new SessionCallback(this, callback);
    }

    /**
     * The product id is the only format argument, so the template alone decides where and how it
     * appears. For example, 42 fills the template's single placeholder.
     */
    public static String getProductShareUrl(final int productId) {
        return String.format(ApiUrls.shareViewUrl, productId);
    }

    /**
     * Same as getProductShareUrl, using the seller id and the shop template.
     */
    public static String getSellerShareUrl(final int sellerId) {
        return String.format(ApiUrls.shopViewUrl, sellerId);
    }

    public static String getDownloadAppUrl() {
        return ApiUrls.downloadAppUrl;
    }

    public static String getAppIconUrl() {
        return ApiUrls.appIconUrl;
    }

    /**
     * Cancels every request this shared client started with the given Context. The true flag also
     * interrupts requests that are already running.
     */
    public static void cancelRequests(final Context context) {
        httpClient.cancelRequests(context, true);
    }

    /**
     * Static because no session is involved: the phone number is sent without a token, and the
     * reply is parsed into a plain BaseResponse.
     */
    public static void sendLoginCode(final Context context, final String phone, final Callback callback) {
        BaseResponse response = new BaseResponse();
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        httpClient.get(context, ApiUrls.getVerifyCodeUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * Same request shape as sendLoginCode, sent to the phone-check endpoint. No token is added.
     */
    public static void sendRegisterCode(final Context context, final String phone, final Callback callback) {
        BaseResponse response = new BaseResponse();
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        httpClient.get(context, ApiUrls.checkPhoneUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * Adds the token only when a session exists, so endpoints that also serve logged-out users get
     * the same request without it.
     */
    private void attachToken(final RequestParams params) {
        if (params != null && this.isLoggedIn()) {
            params.put("token", this.session.getToken());
        }
    }

    /**
     * Gate for endpoints that need a login. It returns true after adding the token. When logged
     * out it returns false and, if both callback and response are non-null, first answers the
     * callback with status 4007 and an empty message. Callers must check the result and send
     * nothing on false. A null params throws, even when a session exists.
     */
    private boolean ensureLoggedIn(final RequestParams params, final Callback callback, final BaseResponse response) {
        if (params == null) throw new IllegalArgumentException("传入的params参数不能为null");

        if (!this.isLoggedIn()) {
            // 4007 tells the caller that the user is not logged in
            if (callback != null && response != null) {
                response.setStatus(4007);
                response.setMessage("");
                // Delivered synchronously, before ensureLoggedIn returns, so the caller can
                // receive onSuccess during its own call.
                callback.onSuccess(response);
            }
            return false;
        }
        if (this.session == null) {
            throw new RuntimeException("用户未登录");
        }

        params.put("token", this.session.getToken());
        return true;
    }

    /**
     * Package-private so SessionCallback can end the session. It clears the persistent copy first
     * and then the in-memory one, which leaves isLoggedIn false.
     */
    final void clearSession() {
        this.sessionStore.clearAuthInfo();
        this.session = null;
    }

    /**
     * Builds the URL by appending query parts with &. For example, productId 42 with token abc
     * gives productDetailHtmlUrl followed by &token=abc&pid=42. When logged out it gives
     * productDetailHtmlUrl followed by &pid=42.
     */
    public final String buildItemUrl(final int productId) {
        StringBuilder builder = new StringBuilder(ApiUrls.productDetailHtmlUrl);
        if (this.session != null) {
            builder.append("&token=").append(this.session.getToken());
        }
        builder.append("&pid=").append(productId);
        return builder.toString();
    }

    /**
     * Returns "" for a null or empty imageUrl. While logged out, an empty token is formatted into
     * the template rather than left out.
     */
    public final String buildThumbUrl(String imageUrl, int size) {
        String url = "";
        if (imageUrl != null && !imageUrl.equals("")) {
            String token = "";
            if (this.session != null) {
                token = this.session.getToken();
            }
            // Argument order matters: the template receives the token, then the image path, then
            // the size.
            url = String.format(ApiUrls.thumbUrl, token, imageUrl, size);
        }
        return url;
    }

    /**
     * Stores the Context for later use by checkUpdate, loadCategories and loadAreas, so it is kept
     * for the client's lifetime. It then opens both stores.
     */
    public final void init(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("必须传入有效的Application Context");
        }
        this.context = context;
        this.dataStore = new CacheStore(context);
        this.sessionStore = new AuthInfoStorage(context);
        // Restores a saved login, so isLoggedIn is already true at startup if an account was
        // stored earlier.
        this.session = this.sessionStore.getAuthInfo();
    }

    /**
     * Coordinates are sent as decimal text through String.valueOf; for example, 121.47 becomes
     * "121.47". The token is optional, so logged-out users get results too.
     */
    public final void loadNearbyProducts(final Context context, double lon, double lat, final Callback callback) {
        ProductListResponse response = new ProductListResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        httpClient.get(context, ApiUrls.productLikeUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * Sends the category, zoom, centre point and both ranges exactly as given. Nothing is checked
     * or rounded here, and the token is optional.
     */
    public final void loadMapPoints(final Context context,
                                    final int cid, final int zoom,
                                    final double lon, final double lat,
                                    final double lonRange, final double latRange,
                                    final Callback callback) {
        SellerGroupListResponse response = new SellerGroupListResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("catid", cid);
        params.put("zoom", zoom);
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        params.put("lon_range", String.valueOf(lonRange));
        params.put("lat_range", String.valueOf(latRange));
        httpClient.get(context, ApiUrls.sellerMapUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * Requests one page of products with the page size fixed at 10. The category, area, order and
     * key filters are passed through unchanged, so the server interprets each value.
     */
    public final void loadProductList(final Context context, final int page,
                                      final int cid, final int area, final int order,
                                      final double lon, final double lat,
                                      final String key,
                                      final Callback callback) {
        ProductPageResponse response = new ProductPageResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("page", page);
        params.put("length", 10);
        params.put("catid", cid);
        params.put("area", area);
        params.put("order", order);
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        params.put("key", key);
        httpClient.get(context, ApiUrls.productListUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * Takes the same parameters and fixed page size of 10 as loadProductList, but sends them to
     * the seller list endpoint.
     */
    public final void loadSellerList(final Context context, final int page,
                                     final int cid, final int area, final int order,
                                     final double lon, final double lat,
                                     final String key,
                                     final Callback callback) {
        SellerListResponse response = new SellerListResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("page", page);
        params.put("length", 10);
        params.put("catid", cid);
        params.put("area", area);
        params.put("order", order);
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        params.put("key", key);
        httpClient.get(context, ApiUrls.sellerListUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * The token is optional, so product details also load for logged-out users.
     */
    public final void loadProductDetails(final Context context, final int productId, final Callback callback) {
        ProductDetailResponse response = new ProductDetailResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("pid", productId);
        httpClient.get(context, ApiUrls.productDetailUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * Star ratings for one product, sent under the same pid key as loadProductDetails.
     */
    public final void loadStars(final Context context, final int productId, final Callback callback) {
        StarListResponse response = new StarListResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("pid", productId);
        httpClient.get(context, ApiUrls.starsUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * The seller id is sent as sellerid. The token is optional.
     */
    public final void loadSellerInfo(final Context context, final int sellerId, final Callback callback) {
        SellerDetailResponse response = new SellerDetailResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("sellerid", sellerId);
        httpClient.get(context, ApiUrls.sellerDetailUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * Parameters are sent under different names: status as type, direction as status, sign as
     * pageflag, msec as pagetime and length as reqnum.
     */
    public final void loadActivityList(final Context context,
                                       final int status, final int direction, final int sign, final long msec, final int length,
                                       final Callback callback) {
        ActivityListResponse response = new ActivityListResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("type", status);
        params.put("status", direction);
        params.put("pageflag", sign);
        params.put("pagetime", msec);
        params.put("reqnum", length);
        httpClient.get(context, ApiUrls.activityUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * Declared as BaseResponse but created as a UserResponse, which ApiResponseHandler fills. A
     * logged-out caller gets the synchronous 4007 reply and no request is sent.
     */
    public final void loadUserInfo(final Context context, final Callback callback) {
        RequestParams params = new RequestParams();

        BaseResponse response = new UserResponse();
        if (this.ensureLoggedIn(params, callback, response)) {
            httpClient.get(context, ApiUrls.userInfoUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * The name and password travel as query parameters of a GET. LoginCallback stores the returned
     * account before the caller's callback runs.
     */
    public final void login(final Context context, final String username, final String password, final Callback callback) {
        AuthResponse response = new AuthResponse();

        RequestParams params = new RequestParams();
        params.put("name", username);
        params.put("pwd", password);
        httpClient.get(context, ApiUrls.loginUrl, params, new ApiResponseHandler(response, new LoginCallback(this, callback)));
    }

    /**
     * username is sent as phone, together with the code as dx_code. On success, RegisterCallback
     * logs the new account in before the caller hears back.
     */
    public final void register(final Context context, final String username, final String code,
                               final String password, final Callback callback) {
        AuthResponse response = new AuthResponse();

        RequestParams params = new RequestParams();
        params.put("phone", username);
        params.put("dx_code", code);
        params.put("pwd", password);
        httpClient.get(context, ApiUrls.registerUrl, params, new ApiResponseHandler(response, new RegisterCallback(this, callback)));
    }

    /**
     * Also sends invCode as inv_code. InviteCallback stores the returned account the same way
     * LoginCallback does.
     */
    public final void loginWithCode(final Context context, final String username, final String code,
                                    final String invCode, final Callback callback) {
        AuthResponse response = new AuthResponse();
        RequestParams params = new RequestParams();
        params.put("phone", username);
        params.put("dx_code", code);
        params.put("inv_code", invCode);
        httpClient.get(context, ApiUrls.mobileLoginUrl, params, new ApiResponseHandler(response, new InviteCallback(this, callback)));
    }

    public final boolean isLoggedIn() {
        return this.session != null;
    }

    /**
     * Only forgets the account on this device. No request is sent to the server.
     */
    public final void logout() {
        clearSession();
    }

    /**
     * Sends the same three paging fields as loadActivityList, but requires a login. The reply is
     * wrapped so an expired session is cleared.
     */
    public final void loadCollectedSellers(final Context context, final int sign, final long msec, final int length, final Callback callback) {
        SellerListResponse response = new SellerListResponse();

        RequestParams params = new RequestParams();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("pageflag", sign);
            params.put("pagetime", msec);
            params.put("reqnum", length);
            httpClient.get(context, ApiUrls.collectionSellerUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    public final void loadCollectedProducts(final Context context, final int sign, final long msec, final int length, final Callback callback) {
        ProductPageResponse response = new ProductPageResponse();

        RequestParams params = new RequestParams();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("pageflag", sign);
            params.put("pagetime", msec);
            params.put("reqnum", length);
            httpClient.get(context, ApiUrls.collectionProductUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * The token is optional. The page argument is sent as id, and length is sent as requnum.
     */
    public final void loadComments(final Context context, final int status, final int page,
                                   final int sign, final long msec, final int length, final Callback callback) {
        CommentListResponse response = new CommentListResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("type", status);
        params.put("id", page);
        params.put("pageflag", sign);
        params.put("pagetime", msec);
        params.put("requnum", length);
        httpClient.get(context, ApiUrls.commentListUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * status is sent unchanged together with the paging fields. A login is required.
     */
    public final void loadOrders(final Context context, final int status, final int sign,
                                 final long msec, final int length, final Callback callback) {
        OrderListResponse response = new OrderListResponse();

        RequestParams params = new RequestParams();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("status", status);
            params.put("pageflag", sign);
            params.put("pagetime", msec);
            params.put("reqnum", length);
            httpClient.get(context, ApiUrls.orderUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * Sends the installed versionCode, read through the Context given to init. If the package
     * lookup fails, the method returns after printing the trace and the callback is never called.
     */
    public final void checkUpdate(final Context context, final Callback callback) {
        PackageManager manager = this.context.getPackageManager();
        String pkgName = this.context.getPackageName();

        int vc;
        try {
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            vc = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        UpdateCheckResponse response = new UpdateCheckResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("vcode", vc);
        httpClient.get(context, ApiUrls.appUpdateUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * A null or empty name throws at once, before the login check, so this failure does not arrive
     * through the callback.
     */
    public final void changeName(final Context context, final String name, final Callback callback) {
        if (name == null || name.equals("")) {
            throw new IllegalArgumentException("参数newName无效");
        }

        RequestParams params = new RequestParams();

        BaseResponse response = new BaseResponse();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("new_name", name);
            httpClient.get(context, ApiUrls.usernameUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * No argument is checked here. Both the old and the new phone-and-code pairs go to the server
     * as given.
     */
    public final void changePhone(final Context context,
                                  final String oldPhone, final String oldCode,
                                  final String newPhone, final String newCode,
                                  final Callback callback) {
        RequestParams params = new RequestParams();

        BaseResponse response = new BaseResponse();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("old_phone", oldPhone);
            params.put("old_code", oldCode);
            params.put("new_phone", newPhone);
            params.put("new_code", newCode);
            httpClient.get(context, ApiUrls.mePhoneUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * Only the new password is checked for null or empty. The old one is sent as given.
     */
    public final void changePassword(final Context context, final String oldPassword, final String newPassword,
                                     final Callback callback) {
        if (newPassword == null || newPassword.equals("")) {
            throw new IllegalArgumentException("参数newPwd无效");
        }

        RequestParams params = new RequestParams();

        BaseResponse response = new BaseResponse();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("old_pwd", oldPassword);
            params.put("new_pwd", newPassword);
            httpClient.get(context, ApiUrls.passwordUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * Sent as a POST with an optional token, so feedback can be sent while logged out.
     */
    public final void sendFeedback(final Context context, final String content, final Callback callback) {
        BaseResponse response = new BaseResponse();

        RequestParams params = new RequestParams();
        this.attachToken(params);
        params.put("content", content);
        httpClient.post(context, ApiUrls.feedbackUrl, params, new ApiResponseHandler(response, callback));
    }

    /**
     * Requires a login and expects a DetailResponse in reply.
     */
    public final void joinDraw(final Context context, final int productId,
                               final Callback callback) {
        DetailResponse response = new DetailResponse();

        RequestParams params = new RequestParams();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("pid", productId);
            httpClient.get(context, ApiUrls.prizeUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * The quantity is sent as buy_num without any check.
     */
    public final void buyProduct(final Context context,
                                 final int productId, final int quantity,
                                 final Callback callback) {
        OrderIdResponse response = new OrderIdResponse();

        RequestParams params = new RequestParams();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("pid", productId);
            params.put("buy_num", quantity);
            httpClient.get(context, ApiUrls.buyUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * Sends the order id and its password, and expects an ExpressTimeResponse in reply.
     */
    public final void verifyOrderPassword(final Context context, final String orderId,
                                          final String password, final Callback callback) {
        RequestParams params = new RequestParams();

        ExpressTimeResponse response = new ExpressTimeResponse();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("order_id", orderId);
            params.put("pwd", password);
            httpClient.get(context, ApiUrls.confirmOrderUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    public final void loadOrderDetail(final Context context, final String orderId, final Callback callback) {
        OrderDetailResponse response = new OrderDetailResponse();

        RequestParams params = new RequestParams();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("order_id", orderId);
            httpClient.get(context, ApiUrls.orderDetailUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * type, id and action are passed through unchanged to the single collection endpoint.
     */
    public final void submitCollection(final Context context, final int type, final int id,
                                       final int action, final Callback callback) {
        BaseResponse response = new BaseResponse();

        RequestParams params = new RequestParams();
        if (this.ensureLoggedIn(params, callback, response)) {
            params.put("type", type);
            params.put("id", id);
            params.put("action", action);
            httpClient.get(context, ApiUrls.collectionSubmitUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
        }
    }

    /**
     * Returns the cached list at once and never waits for the network. It throws
     * IllegalStateException when no list with a success status is cached, so the cache must be
     * filled before first use. A stale list is still returned, while CategoryHandler saves a newer
     * one for later calls.
     */
    public final CategoryListResponse loadCategories() {
        CategoryListResponse response = this.dataStore.loadCategories();
        if (response == null || response.getStatus() != BaseResponse.RET_SUCCESS) {
            throw new IllegalStateException("没有从数据库读取到产品分类信息");
        }

        // Refresh the cached list in the background once it is a day old
        long now = System.currentTimeMillis();
        // Example: a list stored 25 hours ago gives a difference of 90,000,000 ms, which is at
        // least DAY_IN_MILLIS (86,400,000), so a refresh starts. A list stored 23 hours ago does
        // not trigger one.
        long update = response.getTimestamp();
        // Math.abs also triggers a refresh when the stored timestamp is a day or more ahead of the
        // clock.
        if (Math.abs(now - update) >= DateUtils.DAY_IN_MILLIS) {
            RequestParams params = new RequestParams();
            params.put("area_id", 0);
            // The reply goes to CategoryHandler, which only rewrites the cache; no caller is
            // notified.
            httpClient.get(context, ApiUrls.catalogListUrl, new CategoryHandler(this));
        }
        return response;
    }

    /**
     * Same cache-then-refresh flow and exception as loadCategories, for the area list. The refresh
     * reply goes to AreaHandler.
     */
    public final AreaListResponse loadAreas() {
        AreaListResponse response = this.dataStore.loadAreas();
        if (response == null || response.getStatus() != BaseResponse.RET_SUCCESS) {
            throw new IllegalStateException("没有从数据库读取到区域信息");
        }

        // Refresh the cached list in the background once it is a day old
        long now = System.currentTimeMillis();
        long update = response.getTimestamp();
        if (Math.abs(now - update) >= DateUtils.DAY_IN_MILLIS) {
            RequestParams params = new RequestParams();
            params.put("area_id", 0);
            httpClient.get(context, ApiUrls.areaUrl, new AreaHandler(this));
        }
        return response;
    }

    /**
     * Builds one JSON document and posts it as the single data field. title is sent as total, and
     * a logged-out caller gets the 4007 reply instead.
     */
    public final void submitReview(final Context context,
                                   final int productId, final String orderId,
                                   final int title, final String content,
                                   final List stars, final List pics, final Callback callback) {
        IntegralResponse response = new IntegralResponse();

        RequestParams params = new RequestParams();
        if (this.ensureLoggedIn(params, callback, response)) {
            JSONObject jdata = new JSONObject();
            try {
                jdata.put("pid", productId);
                jdata.put("order_id", orderId);
                jdata.put("total", title);
                jdata.put("content", content);

                // Each star becomes an object with id and value, taken from the Tag's id and
                // index. A null or empty list leaves the stars key out entirely.
                if (stars != null && stars.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < stars.size(); i++) {
                        // Elements are cast, so a list holding anything other than Tag throws
                        // ClassCastException, which is caught below.
                        Tag star = (Tag) stars.get(i);
                        JSONObject jstar = new JSONObject();
                        jstar.put("id", star.getId());
                        jstar.put("value", star.getIndex());
                        array.put(jstar);
                    }
                    jdata.put("stars", array);
                }

                // Only enabled entries are sent, each as its level number. If the list is
                // non-empty but none are enabled, an empty pics array is still sent.
                if (pics != null && pics.size() > 0) {
                    JSONArray array = new JSONArray();
                    int size = pics.size();
                    for (int i = 0; i < size; i++) {
                        Preferences pic = (Preferences) pics.get(i);
                        if (pic.isEnabled()) {
                            array.put(pic.getLevel());
                        }
                    }
                    jdata.put("pics", array);
                }

                params.put("data", jdata.toString());
                httpClient.post(context, ApiUrls.commentSubmitUrl, params, new ApiResponseHandler(response, wrapCallback(callback)));
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }
    }

    /**
     * Decodes the image scaled to fit 500 by 500, encodes it as JPEG at quality 100 and posts it
     * as pic.jpg through ProgressResponseHandler. A null Uri, an image that cannot be decoded, an
     * empty encoding or an exception all end in callback.onSuccess with the unfilled IdResponse.
     */
    public final void uploadPicture(final Context context, final Uri uri, final IndexedCallback callback) {
        IdResponse response = new IdResponse();

        RequestParams params = new RequestParams();
        if (this.ensureLoggedIn(params, callback, response)) {
            ByteArrayInputStream stream = null;
            try {
                if (uri != null) {
                    // loadImageSync blocks the calling thread while it loads and decodes the
                    // image.
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri.toString(), new ImageSize(500,500));
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        // An empty encoding is treated like a missing image and falls through to
                        // the callback below.
                        if (baos.size() != 0) {
                            stream = new ByteArrayInputStream(baos.toByteArray());
                        }
                    }
                }

                if (stream != null) {
                    params.put("pic", stream, "pic.jpg");
                    httpClient.post(context, ApiUrls.commentUploadUrl, params, new ProgressResponseHandler(response, callback));
                    // Returning here keeps a started upload from also reaching the fallback
                    // callback below.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    }
}
