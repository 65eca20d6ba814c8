package com.daldenia.nyfavor.fragment;

import static com.daldenia.nyfavor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.daldenia.nyfavor.Backend;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.SellerDetailsActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellerListFragment2Test {

    private static void collect(int sellerId) {
        BaseResponse[] reply = new BaseResponse[1];
        ApiClient.getInstance().submitAction(RuntimeEnvironment.getApplication(), 1, sellerId, 1, new Callback() {
            @Override public void onSuccess(BaseResponse response) { reply[0] = response; }
            @Override public void onFailure() { }
        });
        Backend.waitUntil(() -> reply[0] != null);
    }

    private static String name(SellerListFragment2 tab, int position) {
        return text(tab.adapter.getView(position, null, tab.listView.getRefreshableView()), R.id.name);
    }

    /** Job 8: the collected sellers, last collected first; long press removes one; uncollecting in the detail drops its row. */
    @Test
    public void collectedSellersLastFirstAndRemovable() {
        Backend.server();
        newUser();
        collect(1);
        collect(3);
        collect(2);
        SellerListFragment2 tab = new SellerListFragment2();
        TabHost.show(tab);
        Backend.waitUntil(() -> tab.adapter.getCount() == 3);
        assertEquals("海味自助餐厅", name(tab, 0));
        assertEquals("老街火锅", name(tab, 2));

        ListView rows = tab.listView.getRefreshableView();
        int first = rows.getHeaderViewsCount();
        View row = rows.getChildAt(first);
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, first, 2);
        ContextMenuBuilder menu = new ContextMenuBuilder(tab.getActivity());
        row.createContextMenu(menu);
        assertEquals("取消收藏", menu.getItem(0).getTitle().toString());
        tab.onContextItemSelected(menu.getItem(0));
        assertEquals("取消收藏成功！", awaitToast());
        assertEquals(2, tab.adapter.getCount());
        assertEquals("星光影城", name(tab, 0));

        rows.performItemClick(null, first, 3);
        SellerDetailsActivity detail = next(tab.getActivity(), SellerDetailsActivity.class);
        shadowOf(detail).clickMenuItem(R.id.collect);
        assertEquals("产品取消收藏成功", awaitToast());
        detail.finish();
        back(tab.getActivity(), detail);
        assertEquals(1, tab.adapter.getCount());
        assertEquals("老街火锅", name(tab, 0));
    }
}
