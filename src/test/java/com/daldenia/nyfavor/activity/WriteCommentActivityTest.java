/*
 * Covers writing a review for a consumed order, with photos picked through ChoosePicActivity and
 * managed on CommentPhotoWallActivity. consumedOrders sets up the precondition through the API: it
 * logs in a new user, buys, verifies the order, then opens the list with order type 1. write opens
 * the review from that list, and pick adds one photo to it. A fresh phone per test keeps exactly
 * one order in each list. Results flow back by finishing a screen and handing its result to the
 * one below with back.
 */
package com.daldenia.nyfavor.activity;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.OrderIdResponse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteCommentActivityTest {

    /**
     * Sends one request through the given lambda, waits for its reply, and requires RET_SUCCESS.
     * The one-slot array lets the anonymous callback assign the reply.
     */
    private static void call(Consumer<Callback> request) {
        BaseResponse[] reply = new BaseResponse[1];
        request.accept(new Callback() {
            @Override public void onSuccess(BaseResponse response) { reply[0] = response; }
            @Override public void onFailure() { }
        });
        Backend.waitUntil(() -> reply[0] != null);
        assertEquals(BaseResponse.RET_SUCCESS, reply[0].getStatus());
    }

    /** A new user's consumed order (bought, confirmed by the seller), listed in the consumed orders. */
    private static OrderListActivity consumedOrders(String phone, int pid) {
        Backend.server();
        logIn(phone);
        Context c = RuntimeEnvironment.getApplication();
        ApiClient api = ApiClient.getInstance();
        String[] orderId = new String[1];
        // The wrapper stores the order id before passing the reply on. So by the time call
        // returns, the id is set for the verification below.
        call(cb -> api.buyProduct(c, pid, 1, new Callback() {
            @Override public void onSuccess(BaseResponse r) { orderId[0] = ((OrderIdResponse) r).getOrderId(); cb.onSuccess(r); }
            @Override public void onFailure() { }
        }));
        // Must follow the purchase, since it needs the order id that the purchase returned.
        call(cb -> api.verifyOrderPassword(c, orderId[0], "888888", cb));
        Intent intent = new Intent(c, OrderListActivity.class).putExtra(OrderListActivity.EXTRA_ORDER_TYPE, 1);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        Backend.waitUntil(() -> orders.adapter.getCount() == 1);
        return orders;
    }

    private static View orderRow(OrderListActivity orders) {
        // Builds a fresh row on each call, so the row shows the order's current state and not an
        // earlier view.
        return orders.adapter.getView(0, null, orders.refreshView.getRefreshableView());
    }

    /** The order's "comment" link opens the review, which waits for the product's aspects. */
    private static WriteCommentActivity write(OrderListActivity orders) {
        orderRow(orders).findViewById(R.id.comment).performClick();
        WriteCommentActivity write = next(orders, WriteCommentActivity.class);
        ListView stars = (ListView) write.findViewById(R.id.star_list);
        // The star list fills only once the product's aspects arrive, and three are expected.
        Backend.waitUntil(() -> stars.getAdapter().getCount() == 3);
        return write;
    }

    /** The add tile opens ChoosePicActivity; the picture comes from the gallery or the camera. */
    private static void pick(WriteCommentActivity write, boolean camera) throws Exception {
        ViewGroup photos = (ViewGroup) write.findViewById(R.id.photo_layout);
        // The last child of the photo layout is taken as the add tile.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        ChoosePicActivity choose = next(write, ChoosePicActivity.class);
        if (camera) {
            tap(root(choose), R.id.take_photo);
            // Until storage is marked mounted, taking a photo only shows a toast and starts
            // nothing. Mounting it lets the second tap start the camera.
            assertEquals("没有SD卡，无法拍照", toast());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
        tap(root(choose), camera ? R.id.take_photo : R.id.pick_photo);
        Intent started = shadowOf(choose).getNextStartedActivity();
        if (camera) {
            // a camera that writes nothing to its output leaves an unreadable picture
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            shadowOf(choose).receiveResult(started, Activity.RESULT_OK, null);
        } else {
            File file = File.createTempFile("pick", ".png");
            // An 8×8 RGB PNG in a temp file gives the gallery result a readable picture at a file
            // URI.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            shadowOf(choose).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        // back finishes the chooser and delivers its result to the review screen, which then shows
        // the photo tile.
        back(write, choose);
    }

    /**
     * Job 9: rate the aspects and the whole, write, add a photo, submit; the order shows its rating.
     * The hotel room (its seller's one comment also rated 4) keeps the other tests' sellers in order.
     */
    @Test
    public void reviewOfConsumedOrderSubmitsWithPhoto() throws Exception {
        OrderListActivity orders = consumedOrders("13911110001", 7);
        CommentListActivity list = CommentListActivityTest.open(0, 7);
        // The product's list holds one earlier comment, which is the baseline for the refresh at
        // the end.
        Backend.waitUntil(() -> list.commentAdapter.getCount() == 1);
        WriteCommentActivity write = write(orders);

        ListView stars = (ListView) write.findViewById(R.id.star_list);
        // Aspect i gets 5 − i stars, so the three rows hold 5, 4 and 3.
        for (int i = 0; i < 3; i++) {
            ((RatingBar) stars.getAdapter().getView(i, null, stars).findViewById(R.id.star_bar)).setRating(5 - i);
        }
        // a row's view recycled for another aspect shows that aspect's stars
        View recycled = stars.getAdapter().getView(0, null, stars);
        // Row 0's view reused for row 1 must show 4, the value set for aspect 1, and not the 5 the
        // view last showed.
        assertEquals(4, ((RatingBar) stars.getAdapter().getView(1, recycled, stars).findViewById(R.id.star_bar)).getRating(), 0);
        shadowOf(write).clickMenuItem(R.id.submit);
        // Submitting with no overall rating is refused, and the content panel stays hidden until a
        // rating is given.
        assertEquals("请先给出总体评价", toast());
        assertEquals(View.GONE, write.commentPanel.getVisibility());
        ((RatingBar) write.findViewById(R.id.total_bar)).setRating(4);
        assertEquals(View.VISIBLE, write.commentPanel.getVisibility());
        shadowOf(write).clickMenuItem(R.id.submit);
        // With a rating but no text, the submit is refused again.
        assertEquals("请填写评价内容", toast());

        pick(write, false);
        // A photo tile turns enabled once its upload has finished. photos.get(0) is the one just
        // picked.
        Backend.waitUntil(() -> write.photos.get(0).isEnabled());
        View tile = ((ViewGroup) write.findViewById(R.id.photo_layout)).getChildAt(0);
        assertEquals(View.GONE, tile.findViewById(R.id.progress).getVisibility());

        type(root(write), R.id.content, "早餐不错，周末不加价。");
        shadowOf(write).clickMenuItem(R.id.submit);
        // The progress dialog stays the latest dialog until the reply arrives and the result
        // dialog replaces it.
        Backend.waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("评论成功！获得15积分", shadowOf(done).getMessage().toString());
        // The positive button finishes the review screen. back then hands its result to the order
        // list, which redraws the row with the rating and without the comment link.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(write::isFinishing);
        back(orders, write);
        RatingBar rating = (RatingBar) orderRow(orders).findViewById(R.id.total);
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals(4f, rating.getRating(), 0f);
        assertEquals(View.GONE, orderRow(orders).findViewById(R.id.comment).getVisibility());

        // pulling the product's comments for newer ones puts the review on top and keeps the rest
        list.onRefresh(list.refreshListView);
        Backend.waitUntil(() -> list.commentAdapter.getCount() == 2);
        View row = CommentListActivityTest.row(list, 0);
        assertEquals("早餐不错，周末不加价。", text(row, R.id.comment));
        assertEquals(1, ((GridView) row.findViewById(R.id.comment_gridview)).getAdapter().getCount());
        // The earlier comment is now second, so the newer entry went in above it.
        assertEquals("小王", text(CommentListActivityTest.row(list, 1), R.id.nickname));
    }

    /** A photo that cannot be read fails: the photo wall offers it for upload again, or deletes it. */
    @Test
    public void failedPhotoIsOfferedAgainAndCanBeDeleted() throws Exception {
        // Uses another new phone, so this test's order is the only one in its list.
        WriteCommentActivity write = write(consumedOrders("13911110002", 7));
        ((RatingBar) write.findViewById(R.id.total_bar)).setRating(5);
        // The camera path leaves a picture that cannot be read, so the upload fails. The tile
        // stays and shows its status image.
        pick(write, true);
        Backend.waitUntil(() -> write.photos.get(0).isVisible());
        ViewGroup photos = (ViewGroup) write.findViewById(R.id.photo_layout);
        assertEquals(View.VISIBLE, photos.getChildAt(0).findViewById(R.id.status_image).getVisibility());

        photos.getChildAt(0).performClick();
        CommentPhotoWallActivity wall = next(write, CommentPhotoWallActivity.class);
        assertEquals("1/1", text(root(wall), R.id.page_text));
        tap(root(wall), R.id.reupload);
        // Confirming the dialog asks for the upload again and closes the wall.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(wall::isFinishing);
        int toasts = ShadowToast.shownToastCount();
        back(write, wall);
        // Handing the wall's result back runs exactly one more upload, which shows one more toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // uploaded again, failed again
        assertEquals("请求出错，请重试", toast());

        photos.getChildAt(0).performClick();
        wall = next(write, CommentPhotoWallActivity.class);
        shadowOf(wall).clickMenuItem(R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // wall is reassigned above, so the lambda captures this effectively final copy instead.
        CommentPhotoWallActivity deleting = wall;
        Backend.waitUntil(deleting::isFinishing);
        back(write, wall);

        // After deletion the photo list is empty and only the add tile is left in the layout.
        assertEquals(0, write.photos.size());
        assertEquals(1, photos.getChildCount());
    }
}
