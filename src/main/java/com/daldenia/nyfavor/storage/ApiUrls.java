/*
 * Holds the server endpoint addresses, each formed by appending a query that picks a mod, a code
 * and sometimes an op to one base address. The base and the activity address can be overridden
 * through JVM system properties; otherwise the built-in defaults apply. All fields are computed
 * once at class initialisation, so the property must be set before this class is first used.
 * Addresses containing %d or %s are templates for String.format; the thumbnail one takes a token,
 * an image address and a size, in that order.
 */
package com.daldenia.nyfavor.storage;

/**
 * API URLS
 */
public final class ApiUrls {

    /**
     * Assigning a new value at runtime leaves the other fields unchanged, because they captured
     * the old base at class initialisation; it must end with a slash because paths are appended
     * directly.
     */
    public static String baseUrl = System.getProperty("nyfavor.baseUrl", "http://www.app-host.example/");

    // Account
    public static String getVerifyCodeUrl = baseUrl + "api.php?mod=account&code=getverifycode";
    /**
     * Account endpoints share mod=account; code selects the action.
     */
    public static String registerUrl = baseUrl + "api.php?mod=account&code=register";
    public static String checkPhoneUrl = baseUrl + "api.php?mod=account&code=checkphone";
    public static String loginUrl = baseUrl + "api.php?mod=account&code=login";
    public static String mobileLoginUrl = baseUrl + "api.php?mod=account&code=mobilelogin";
    public static String usernameUrl = baseUrl + "api.php?mod=account&code=username";
    public static String passwordUrl = baseUrl + "api.php?mod=account&code=password";
    public static String userInfoUrl = baseUrl + "api.php?mod=account&code=userinfo";

    // Me
    public static String invitationCodeUrl = baseUrl + "api.php?mod=me&code=getinvitationcode";
    public static String mePhoneUrl = baseUrl + "api.php?mod=me&code=phone";

    // Comment
    public static String commentSubmitUrl = baseUrl + "api.php?mod=comment&code=submit";
    public static String commentUploadUrl = baseUrl + "api.php?mod=comment&code=upload";
    public static String starsUrl = baseUrl + "api.php?mod=comment&code=getstars";
    public static String commentListUrl = baseUrl + "api.php?mod=comment&code=lists";

    // Product
    public static String productListUrl = baseUrl + "api.php?mod=product&code=lists";
    /**
     * Uses mod=seller although it sits in the product group.
     */
    public static String sellerProductUrl = baseUrl + "api.php?mod=seller&code=product";
    public static String productDetailUrl = baseUrl + "api.php?mod=product&code=detail";
    public static String productLikeUrl = baseUrl + "api.php?mod=product&code=like";
    /**
     * Uses index.php rather than api.php, unlike the data endpoints around it.
     */
    public static String productDetailHtmlUrl = baseUrl + "index.php?mod=product&code=detailhtml";

    //Seller
    public static String sellerListUrl = baseUrl + "api.php?mod=seller&code=lists";
    public static String sellerDetailUrl = baseUrl + "api.php?mod=seller&code=detail";
    public static String sellerMapUrl = baseUrl + "api.php?mod=seller&code=map";

    // Order
    public static String orderUrl = baseUrl + "api.php?mod=me&code=order";
    /**
     * Same mod and code as orderUrl; the op parameter selects the detail variant.
     */
    public static String orderDetailUrl = baseUrl + "api.php?mod=me&code=order&op=detail";
    public static String buyUrl = baseUrl + "api.php?mod=me&code=buy";

    // Seller Confirm Order
    public static String confirmOrderUrl = baseUrl + "api.php?mod=seller&code=order&op=confirm";

    // Area
    public static String areaUrl = baseUrl + "api.php?mod=catalog&code=area";

    // Catalog
    public static String catalogListUrl = baseUrl + "api.php?mod=catalog&code=lists";

    // Collection
    public static String collectionSubmitUrl = baseUrl + "api.php?mod=me&code=collection&op=submit";
    /**
     * The collection endpoints share mod=me&code=collection and differ only in op: submit, del, or
     * listing by product or by seller.
     */
    public static String collectionDelUrl = baseUrl + "api.php?mod=me&code=collection&op=del";
    public static String collectionProductUrl = baseUrl + "api.php?mod=me&code=collection&op=product";
    public static String collectionSellerUrl = baseUrl + "api.php?mod=me&code=collection&op=seller";

    // Share View
    public static String shareViewUrl = baseUrl + "index.php?view=%d";
    /**
     * Must go through String.format with the seller id as an integer before use; shareViewUrl
     * above takes an integer the same way.
     */
    public static String shopViewUrl = baseUrl + "index.php?mod=shops&code=view&sellerid=%d";

    public static String downloadAppUrl = baseUrl + "index.php?mod=misc&code=downloadapp";

    // Thumb
    public static String thumbUrl = baseUrl + "api.php?mod=pic&code=thumb&token=%s&url=%s&size=%d";

    // FeedBack
    public static String feedbackUrl = baseUrl + "api.php?mod=feedback&code=submit";

    // APP
    public static String appUpdateUrl = baseUrl + "api.php?mod=app&code=update";

    // Activity
    public static String activityUrl = System.getProperty("nyfavor.activityUrl", "http://www.activity-host.example/plugin.php?id=site_activity:api");

    // APP ICON
    public static String appIconUrl = baseUrl + "static/images/appicon/android.png";

    // Prize
    public static String prizeUrl = baseUrl + "api.php?mod=me&code=prize";
}
