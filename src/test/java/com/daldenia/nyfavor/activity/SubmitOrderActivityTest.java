/*
 * Follows an order from a product's detail through the reservation form to the new order's detail.
 * It checks that reserving first sends a logged-out user to login. It also checks that the count
 * and total agree on both screens.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.daldenia.nyfavor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    /** Job 11: reserve (login first), count and total at the now price, submit, the new order's detail. */
    @Test
    public void reserveOpensTheNewOrder() throws Exception {
        ProductDetailActivity detail = ProductDetailActivityTest.open(1);
        tap(root(detail), R.id.center_reservation);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        newUser();
        tap(root(detail), R.id.center_reservation);
        SubmitOrderActivity submit = next(detail, SubmitOrderActivity.class);
        View v = root(submit);
        // Minus at the starting count of 1 leaves the count at 1.
        tap(v, R.id.minus);
        assertEquals("1", text(v, R.id.count));
        tap(v, R.id.plus);
        // Plus brings the count to 2 and the total to 2 × 128.0 = 256.0, the figures the order
        // detail repeats.
        assertEquals("256.0元", text(v, R.id.total_price));

        tap(v, R.id.submit);
        assertEquals("下单成功", awaitToast());
        OrderDetailsActivity details = next(submit, OrderDetailsActivity.class);
        assertEquals("商品1", text(root(details), R.id.name));
        assertEquals("总价：256.0元     数量：2", text(root(details), R.id.price_and_num));
        assertEquals("未消费", text(root(details), R.id.order_status));
    }
}
