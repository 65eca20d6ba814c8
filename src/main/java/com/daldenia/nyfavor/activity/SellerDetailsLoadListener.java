/*
 * Fills the seller details screen from the detail reply. On success it hides the status view and
 * stores the details. It then loads the about HTML and shows the picture count. Finally it builds
 * the product and comment rows by hand into plain layouts, from the adapters' views. On error it
 * shows the server message and the status view's error state.
 */
package com.daldenia.nyfavor.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.CommentListAdapter;
import com.daldenia.nyfavor.adapter.ProductListAdapter;
import com.daldenia.nyfavor.callback.Callback;
import com.daldenia.nyfavor.response.BaseResponse;
import com.daldenia.nyfavor.response.SellerDetailResponse;
import com.daldenia.nyfavor.util.ScreenDimens;
import com.daldenia.nyfavor.util.ToastUtils;

import java.util.ArrayList;

final class SellerDetailsLoadListener implements Callback {
    final SellerDetailsActivity activity;

    SellerDetailsLoadListener(SellerDetailsActivity activity) {
        this.activity = activity;
    }

    public final void onFailure() {
        activity.statusController.showLoading();
    }

    public final void onSuccess(BaseResponse response) {

        int j;
        if(response.getStatus() ==  BaseResponse.RET_SUCCESS)
        {
            activity.statusController.hide();
            SellerDetailResponse sellerDetailResponse = (SellerDetailResponse)response;
            activity.sellerDetails = sellerDetailResponse.getSellerDetails();
            // The HTML is loaded as text/html in UTF-8, with no base URL and no history URL.
            activity.aboutView.loadDataWithBaseURL(null, activity.sellerDetails.getHtml(), "text/html", "utf-8", null);
            // The cast needs getPictures to return an ArrayList. A null or empty list leaves the
            // count view as laid out.
            ArrayList list = (ArrayList) activity.sellerDetails.getPictures();
            if(list != null && list.size() > 0 )
            {
                activity.picNumView.setText(String.valueOf(list.size()));
            }

            activity.products = activity.sellerDetails.getProducts();

            ProductListAdapter productListAdapter = new ProductListAdapter(activity);
            LinearLayout productsLayout = (LinearLayout)activity.findViewById(R.id.products);
            productListAdapter.setItems(activity.products);
            // Each adapter view is made with no convertView or parent. It is tagged with its
            // Product for ProductClickListener and added after its divider, so n products give 2n
            // children.
            for(j = 0; j < productListAdapter.getCount(); j++)
            {
                View view = productListAdapter.getView(j, null, null);
                view.setTag(productListAdapter.getItem(j));
                view.setOnClickListener(new ProductClickListener(this));

                // divider line above each product row
                ImageView imageView = new ImageView(activity);
                imageView.setBackgroundResource(R.drawable.com_tenpay_android_bg_bank_line);
                productsLayout.addView(imageView);
                // Height is set after addView, because the view's layout params are null until it
                // is added; 3 is in pixels.
                imageView.getLayoutParams().height = 3;

                productsLayout.addView(view);
            }

            activity.comments = activity.sellerDetails.getComments();
            // Comment width is the screen width minus dp2px(62). For example, if that gives 124 on
            // a 720px screen, the width is 596px.
            int width = ScreenDimens.getInstance().dp2px(62.0F);
            width = ScreenDimens.getInstance().getScreenWidth() - width;
            CommentListAdapter commentListAdapter = new CommentListAdapter(activity, width);
            ViewGroup commentsLayout = (ViewGroup)activity.findViewById(R.id.comments);
            commentListAdapter.setItems(activity.comments);
            // Comment rows go in as views only, with no tag or click handler.
            for(j = 0; j < commentListAdapter.getCount(); j++)
            {
                commentsLayout.addView(commentListAdapter.getView(j, null, null));
            }
        }
        else
        {
            ToastUtils.showShort(response.getResultMessage());
            activity.statusController.showError();
        }



    }
}
