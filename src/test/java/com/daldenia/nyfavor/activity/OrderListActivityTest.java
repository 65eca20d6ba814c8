/*
 * Checks the order list and the order detail. buy places orders through ApiClient, waiting for
 * each reply, and open builds the list for a type extra. The first test pages eleven unconsumed
 * orders, then verifies one from its detail with the shop password. The second verifies a single
 * order and follows it into the consumed list, where a rated result swaps the review button for
 * the rating.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.model.Purchase;
import com.daldenia.nyfavor.response.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** Orders product 1 as the submit screen does. */
    static void buy(int times) {
        for (int i = 0; i < times; i++) {
            // A one-element array lets the anonymous callback hand out its reply, since it can
            // only capture effectively final locals. onFailure leaves it null, so a failed order
            // keeps the wait polling.
            BaseResponse[] reply = new BaseResponse[1];
            ApiClient.getInstance().buyProduct(RuntimeEnvironment.getApplication(), 1, 1, new Callback() {
                @Override public void onSuccess(BaseResponse response) { reply[0] = response; }
                @Override public void onFailure() { }
            });
            // Waiting on each reply keeps the orders strictly one after another.
            Backend.waitUntil(() -> reply[0] != null);
        }
    }

    /** Mine -> unconsumed (0) or consumed (1). */
    static OrderListActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra(OrderListActivity.EXTRA_ORDER_TYPE, type);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /** Jobs 12 and 13: the paged list, a row's detail, the shop password, the list updated. */
    @Test
    public void sellerVerifiesAnOrderFromTheList() {
        Backend.server();
        newUser();
        buy(11);
        OrderListActivity list = open(0);
        // The first page holds ten of the eleven orders.
        Backend.waitUntil(() -> list.adapter.getCount() == 10);
        // Calling the end-of-list hook directly requests the next page, which brings the eleventh
        // order.
        list.onLastItemVisible();
        Backend.waitUntil(() -> list.adapter.getCount() == 11);
        View row = list.adapter.getView(0, null, null);
        // The price prints as a double (128.0), and the leading spaces are part of the text.
        assertEquals("  总价：128.0元     数量：1", text(row, R.id.price_and_num));

        ListView listView = list.refreshView.getRefreshableView();
        // The pull header occupies list position 0, so position 1 is the first order.
        shadowOf(listView).performItemClick(1); // row 0 after the pull header
        OrderDetailsActivity details = next(list, OrderDetailsActivity.class);
        View v = root(details);
        // The detail fills in after its own request; a non-empty telephone signals that it has
        // arrived.
        Backend.waitUntil(() -> !text(v, R.id.telephone).isEmpty());
        assertEquals("未消费", text(v, R.id.order_status));

        type(v, R.id.shop_pwd, "123456");
        tap(v, R.id.verify);
        // The shop password 123456 is refused and 888888 is accepted.
        assertEquals("验证失败", awaitToast());
        type(v, R.id.shop_pwd, "888888");
        tap(v, R.id.verify);
        assertEquals("验证成功", awaitToast());
        // Once verified, the confirmation time is shown, starting with a four-digit year, and the
        // verify controls are hidden.
        assertTrue(text(v, R.id.order_time).startsWith("订单确定时间：20"));
        assertEquals(View.GONE, v.findViewById(R.id.verify_layout).getVisibility());

        details.onBackPressed();
        back(list, details);
        // Ten orders remain unconsumed after one is verified, exactly one page.
        assertEquals(10, list.adapter.getCount());
    }

    /** Job 12: a consumed, unrated order offers the review and shows its rating after. */
    @Test
    public void consumedOrderOffersTheReview() {
        Backend.server();
        newUser();
        buy(1);
        OrderListActivity open = open(0);
        Backend.waitUntil(() -> open.adapter.getCount() == 1);
        // An unconsumed order shows no review button.
        assertEquals(View.GONE, open.adapter.getView(0, null, null).findViewById(R.id.comment).getVisibility());
        Purchase order = (Purchase) open.adapter.getItem(0);
        // Built straight from the adapter's Purchase instead of through a tap, so no list position
        // is involved.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra(OrderDetailsActivity.EXTRA_PURCHASE, order)).setup().get();
        type(root(details), R.id.shop_pwd, "888888");
        tap(root(details), R.id.verify);
        assertEquals("验证成功", awaitToast());

        OrderListActivity consumed = open(1);
        Backend.waitUntil(() -> consumed.adapter.getCount() == 1);
        consumed.adapter.getView(0, null, null).findViewById(R.id.comment).performClick();
        // The review screen is never run: its intent is read here and a result is delivered by
        // hand.
        Intent write = shadowOf(consumed).getNextStartedActivity();
        assertEquals(WriteCommentActivity.class.getName(), write.getComponent().getClassName());
        Purchase rated = (Purchase) write.getSerializableExtra(WriteCommentActivity.EXTRA_PURCHASE);
        // A total on the returned Purchase is what marks it as rated.
        rated.setTotal(4);
        shadowOf(consumed).receiveResult(write, Activity.RESULT_OK,
                new Intent().putExtra(WriteCommentActivity.EXTRA_PURCHASE, rated));
        // The rebuilt row is checked right after the result, with no wait: the rating shows and
        // the review button is gone.
        View row = consumed.adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.total).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.comment).getVisibility());
    }
}
