/*
 * Lists products with a thumbnail, name, intro, current price, struck-through original price,
 * order count and a distance text that LocationUtils derives from the product's coordinates. Items
 * are keyed by product id: getItemId returns it, and removeItem and setCollectionTime find a
 * product by it and act on the first match only. Removing a product refreshes the list, while
 * setting a collection time does not.
 */
package com.daldenia.nyfavor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.ListDataAdapter;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Product;
import com.daldenia.nyfavor.util.LocationPoint;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.ScreenDimens;

public final class ProductListAdapter extends ListDataAdapter {
    
    public ProductListAdapter(Context context) {
        super(context);
    }
    
    /**
     * The size is read once before the loop, and the loop breaks right after its single removal,
     * so the shortened list is never indexed again. An unknown pid leaves the list and the view
     * unchanged.
     */
    public final void removeItem(int pid) {
        if (items == null) {
            return;
        }

        int size = items.size();
        for (int i = 0; i < size; ++i) {
            if (((Product) items.get(i)).getPid() == pid) {
                items.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
    
    /**
     * Stores the product's collection time. There is no refresh, since getView shows nothing
     * that depends on it.
     */
    public final void setCollectionTime(int pid, long collectionTime) {
        if (items == null) {
            return;
        }

        int size = items.size();
        for (int i = 0; i < size; ++i) {
            if (((Product) items.get(i)).getPid() == pid) {
                ((Product) items.get(i)).setCollectionTime(collectionTime);
                break;
            }
        }
    }
    
    @Override
    public final long getItemId(int position) {
        // With no items there is no product to ask, so -1 is returned; otherwise the id is the
        // product's pid, not its position.
        if (items == null || items.size() == 0) {
            return -1;
        }else {
            return ((Product) items.get(position)).getPid();
        }
    }
    

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_productlist, null);
            holder = new ProductHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.intro = (TextView) convertView.findViewById(R.id.intro);
            holder.nowPrice = (TextView) convertView.findViewById(R.id.nowprice);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            // The strike-through flag is added only when the row is created; recycled rows keep
            // it, so a rebind does not set it again.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        Product product = (Product) items.get(position);

        holder.name.setText(product.getName());
        holder.intro.setText(product.getIntro().toString());
        // Each price is shown as its number followed by a fixed currency suffix.
        holder.nowPrice.setText(String.valueOf(product.getNowPrice()) + "元");
        holder.price.setText(String.valueOf(product.getPrice()) + "元");
        
        
        String imgUrl = product.getLogo();

        // The thumbnail URL is built for the small size and stored as the logo's tag before the
        // image load begins.
        int size = ScreenDimens.getInstance().getSmallSize();
        imgUrl = ApiClient.getInstance().buildThumbUrl(imgUrl, size);

        holder.logo.setTag(imgUrl);
        ImageLoader.getInstance().displayImage(imgUrl, holder.logo,
                ImageLoadListener.getInstance());
        holder.orderNum.setText("已预约 " + product.getOrderNum());
        LocationUtils locationUtils = LocationUtils.getInstance();
        // LocationPoint takes the longitude first, then the latitude.
        LocationPoint lp = new LocationPoint(product.getLon(), product.getLat());
        holder.distance.setText(locationUtils.getDistanceText(lp));
        return convertView; 
    }
}
