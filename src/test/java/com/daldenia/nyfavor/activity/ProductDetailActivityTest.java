/*
 * Covers the product detail screen. intent builds the Product a list row hands over, named 商品 plus
 * its pid. open builds the activity and waits until either productDetails is set or the error view
 * shows, so both found and missing products can be tested. The tests cover the deal content with
 * its seller and graphic pages, collecting with and without login, the prize draw, the time-left
 * text and refusals, and reserving before the deal has loaded, then again after recreation.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.model.Product;
import com.daldenia.nyfavor.response.ProductDetailResponse;
import com.daldenia.nyfavor.storage.ApiUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    /** What a product row hands the detail. */
    private static Intent intent(int pid) throws Exception {
        // org.json accepts unquoted keys and single-quoted strings here. Only pid and the name
        // vary, which lets the title and draw checks match 商品 plus pid.
        Product product = Product.fromJson(new JSONObject("{pid:" + pid + ",name:'商品" + pid + "',logo:'',intro:'',"
                + "price:'198',nowprice:'128',total:'4.5',comment_num:2,order_num:0,lon:0,lat:0}"));
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.EXTRA_PRODUCT, product);
    }

    /** The detail as a product row opens it, once its deal has arrived. */
    static ProductDetailActivity open(int pid) throws Exception {
        Backend.server();
        Intent intent = intent(pid);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The name is read from the intent before any reply, so it is checked before waiting.
        assertEquals("商品" + pid, text(root(detail), R.id.name));
        Backend.waitUntil(() -> detail.productDetails != null || detail.findViewById(R.id.no_wifi_ly).isShown());
        return detail;
    }

    /** Job 6 and 7: the deal and its seller, the seller's page, the graphic details page. */
    @Test
    public void detailShowsTheDealAndItsPages() throws Exception {
        ProductDetailActivity detail = open(1);
        View v = root(detail);
        assertEquals("老街火锅", text(v, R.id.seller_name));
        assertEquals("人民路", text(v, R.id.seller_area));
        // Only the day part is fixed; the hours and minutes depend on the current time.
        assertTrue(text(v, R.id.overtime).startsWith("还剩69天"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.comment_layout).getVisibility());
        // Product 1 comes with two comment rows.
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.comments)).getChildCount());

        tap(v, R.id.seller_content_ry);
        // Only the target class of the seller intent is checked; that screen is never built.
        Intent seller = shadowOf(detail).getNextStartedActivity();
        assertEquals(SellerDetailsActivity.class.getName(), seller.getComponent().getClassName());
        tap(v, R.id.view_detail);
        GraphicDetailsActivity graphic = next(detail, GraphicDetailsActivity.class);
        String url = shadowOf((WebView) graphic.findViewById(R.id.graphic_details)).getLastLoadedUrl();
        // The graphic page loads the detail HTML address ending with the product's pid.
        assertTrue(url, url.contains("index.php?mod=product&code=detailhtml") && url.endsWith("&pid=1"));
    }

    /** Job 8: logged out the star sends to login; logged in it collects and returns the change. */
    @Test
    public void collectNeedsLoginAndReturnsTheChange() throws Exception {
        ProductDetailActivity detail = open(2);
        shadowOf(detail).clickMenuItem(R.id.collect);
        // Logged out, the refusal toast is immediate and the login screen is started.
        assertEquals("用户未登录，请登录后重新点击收藏", toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The user logs in after the detail was built, so the session is read when the star is
        // clicked.
        newUser();
        shadowOf(detail).clickMenuItem(R.id.collect);
        assertEquals("收藏成功", awaitToast());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(2, result.getIntExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, -1));
        // The result carries collection time 1 after collecting and 0 after removing; -1 would
        // mean the extra is missing.
        assertEquals(1, result.getLongExtra(ProductDetailActivity.EXTRA_COLLECTION_TIME, -1));
        shadowOf(detail).clickMenuItem(R.id.collect);
        assertEquals("取消收藏成功", awaitToast());
        assertEquals(0, shadowOf(detail).getResultIntent().getLongExtra(ProductDetailActivity.EXTRA_COLLECTION_TIME, -1));
    }

    /** Job 10: a prize product's button joins the draw; a second time says so. */
    @Test
    public void prizeProductJoinsTheDraw() throws Exception {
        newUser();
        ProductDetailActivity detail = open(9);
        // Product 9 is a prize product, so its button reads 参与 rather than a reservation.
        assertEquals("参与", text(root(detail), R.id.btn));
        tap(root(detail), R.id.center_reservation);
        assertEquals("参与抽奖成功", awaitToast());
        DrawActivity draw = next(detail, DrawActivity.class);
        assertEquals("恭喜您! 已成功参加抽奖", text(root(draw), R.id.draw_prompt));
        assertEquals("商品9", text(root(draw), R.id.draw_productname));
        String number = text(root(draw), R.id.draw_num);
        // Product 9's draw number starts with "009".
        assertTrue(number.startsWith("009"));

        // A second join on the same detail is refused but still opens the draw screen, with the
        // same number as before.
        tap(root(detail), R.id.center_reservation);
        assertEquals("已经参与过抽奖", awaitToast());
        draw = next(detail, DrawActivity.class);
        assertEquals("您好! 您已经参加本次抽奖", text(root(draw), R.id.draw_prompt));
        assertEquals(number, text(root(draw), R.id.draw_num));
    }

    /** A deal without pictures keeps the cover; time left counts from now; a refusal shows the error view. */
    @Test
    public void dealRules() throws Exception {
        ProductDetailActivity detail = open(1);
        // Deadline is now plus 2 days, 3 hours and 120 seconds; 120 s gives 2 minutes, hence
        // "还剩2天3小时2分" below.
        long over = System.currentTimeMillis() / 1000 + 2 * 86400 + 3 * 3600 + 120;
        ProductDetailResponse reply = new ProductDetailResponse();
        reply.parse(new JSONObject("{ret:0,msg:'',data:{product_details:{begintime:0,overtime:" + over
                + ",meal:'',purchase_notes:'',type:'normal',seller:{id:1,name:'店',logo:'',total:'4',"
                + "comment_num:0,category_name:'',area:'东城区',lon:0,lat:0,address:''}}}}"));
        // Drives the callback directly with a parsed reply, replacing the loaded deal with this
        // one.
        new ProductDetailCallback(detail).onSuccess(reply);
        assertEquals("还剩2天3小时2分", text(root(detail), R.id.overtime));
        // comment_num is 0 in this reply, so the comment section is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.comment_layout).getVisibility());

        // Pid 999 is unknown; open still returns because the error view shows.
        ProductDetailActivity missing = open(999);
        assertEquals("商品不存在", toast());
        assertTrue(missing.findViewById(R.id.no_wifi_ly).isShown());
    }

    /** Reserve waits for the deal: nothing before it has arrived; after recreation it is loaded again. */
    @Test
    public void reserveWaitsForTheDealWhichIsLoadedAgainAfterRecreation() throws Exception {
        Backend.server();
        newUser();
        String url = ApiUrls.productDetailUrl;
        // A generic array cannot be created directly, so a raw one is used; it gives the lambda
        // below a slot to read.
        ActivityController<ProductDetailActivity>[] opened = new ActivityController[1];
        try {
            // ApiUrls.productDetailUrl is static and shared, so the first load goes to a code the
            // server refuses. The finally block restores it even if an assertion fails, keeping
            // later requests unaffected.
            ApiUrls.productDetailUrl = ApiUrls.baseUrl + "api.php?mod=product&code=none";
            opened[0] = Robolectric.buildActivity(ProductDetailActivity.class, intent(1)).setup();
            Backend.waitUntil(() -> opened[0].get().findViewById(R.id.no_wifi_ly).isShown());
            assertEquals("请求出错，请重试", toast());
        } finally {
            ApiUrls.productDetailUrl = url;
        }
        ActivityController<ProductDetailActivity> controller = opened[0];
        tap(root(controller.get()), R.id.center_reservation);
        // Before the deal has arrived, reserve starts nothing.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());

        // recreate builds a new instance, which loads the deal again from the restored address.
        ProductDetailActivity detail = controller.recreate().get();
        Backend.waitUntil(() -> "老街火锅".equals(text(root(detail), R.id.seller_name)));
        tap(root(detail), R.id.center_reservation);
        // With the deal loaded, reserve opens the order submission screen.
        assertEquals(SubmitOrderActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
