/*
 * Shows one seller's details (name, rating, comment count, logo thumbnail, phone numbers and
 * address), taken from the Seller passed in the launching intent, and wires click listeners for
 * the phone row, logo, address row and comments button. onCreate reads the seller before
 * super.onCreate. initData looks up the views, and setupContent fills them and then asks ApiClient
 * for fuller seller info unless the activity is being restored. The options menu toggles the
 * seller's collected state or shares it. setCollectResult hands the seller id and collection time
 * back to the caller, which SellerListMapActivity reads in onActivityResult.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Seller;
import com.daldenia.nyfavor.model.Store;
import com.daldenia.nyfavor.share.ShareContent;
import com.daldenia.nyfavor.share.ShareUtils;
import com.daldenia.nyfavor.util.ScreenDimens;
import com.daldenia.nyfavor.util.StatusViewHelper;
import com.daldenia.nyfavor.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SellerDetailsActivity extends BaseActivity {
    /**
     * EXTRA_SELLER carries the Serializable Seller into this screen; EXTRA_SELLER_ID and
     * EXTRA_COLLECT_TIME carry the result back out through setCollectResult.
     */
    public static String EXTRA_SELLER = "s";
    public static String EXTRA_SELLER_ID = "pid";
    public static String EXTRA_COLLECT_TIME = "ctime";
    Seller seller;
    protected Store sellerDetails;
    StatusViewHelper statusController;
    MenuItem favoriteItem;
    TextView picNumView;
    WebView aboutView;
    List products;
    private TextView nameView;
    private ViewGroup refreshStatusView;
    private ImageView logoView;
    private TextView telephonesView;
    private TextView addressView;
    private TextView totalView;
    private TextView commentNumView;
    private RatingBar ratingBar;
    private RelativeLayout telephonesLayout, addressLayout;
    private Button viewCommentsButton;
    List comments = new ArrayList();
    private View progressView;
    /**
     * Each listener is built with this activity so it can reach the seller and views. They are
     * attached in setupContent, and the phone listener only when a phone string is built.
     */
    private View.OnClickListener telephoneClickListener = new SellerPhoneClickListener(this);
    private View.OnClickListener logoClickListener = new SellerPicClickListener(this);
    private View.OnClickListener addressClickListener = new SellerMapClickListener(this);
    private View.OnClickListener commentsClickListener = new SellerCommentClickListener(this);


    /**
     * init ui
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_seller_detials);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressView = getLayoutInflater().inflate(R.layout.progressbar,null);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The view_comments resource is formatted with the comment count, so it needs one
        // placeholder that accepts that value.
        String viewCommentsText = String.format(getResources().getString(R.string.view_comments), seller.getCommentNum());
        viewCommentsButton.setText(viewCommentsText);
        aboutView.setBackgroundColor(getResources().getColor(R.color.list_background));
        // The same total drives both the star bar and the numeric text suffixed with 分.
        float rating = seller.getTotal();
        nameView.setText(seller.getName());
        totalView.setText(String.valueOf(seller.getTotal()) + "分");
        commentNumView.setText("(" + String.valueOf(seller.getCommentNum()) + "评价)");
        // The raw logo value is kept as the view's tag, while the image shown comes from the
        // thumbnail URL built below.
        logoView.setTag(seller.getLogo());
        //加载店铺图片

        String logo = seller.getLogo();
        int picSize = ScreenDimens.getInstance().getSmallSize();
        // The thumbnail is requested at the screen's small picture size rather than the full logo.
        String url = ApiClient.getInstance().buildThumbUrl(logo,picSize);

        ImageLoader.getInstance().displayImage(url, logoView);
        ratingBar.setRating(rating);
        addressView.setText(seller.getAddress());
        List<String> tels = seller.getTelephones();
        // A null or empty list hides the whole phone row. Otherwise the numbers are joined with
        // "/": ["111","222"] builds "111/222/", and the trailing slash is cut to give "111/222".
        if(tels != null && tels.size() >0){
            String teleString = "";
                   for(String tel : tels){
                       teleString = teleString+tel +"/";
                   }
              // A list whose only entry is an empty string yields "/" (length 1), so no text or
              // click listener is set and the row stays visible.
              if(teleString.length() >= 2){
                  //去掉调最后一个“/”
                  teleString = teleString.substring(0,teleString.length()-1);
                  telephonesView.setText(teleString);
                  telephonesLayout.setOnClickListener(telephoneClickListener);
              }
            }else {
             //电话号码不存在，隐藏电话图标
            telephonesLayout.setVisibility(View.GONE);
        }


        logoView.setOnClickListener(logoClickListener);
        addressLayout.setOnClickListener(addressClickListener);
        viewCommentsButton.setOnClickListener(commentsClickListener);

        // The status helper wraps refreshStatusView, and its retry listener is built with this
        // activity, like the initial load.
        statusController = new StatusViewHelper(refreshStatusView);
        statusController.setRetryListener(new SellerDetailRetryClickListener(this));
        // A restored instance sends no request here.
        if (savedInstanceState == null) {
            loadSeller();
        }
    }

     /**
      * Fetches the seller's info by id and delivers the response to SellerDetailsLoadListener.
      * Passing this activity pairs the request with the cancelRequests call in onDestroy.
      */
     final void loadSeller(){

         ApiClient.getInstance().loadSellerInfo(this,seller.getId(),new SellerDetailsLoadListener(this));

    }

    /**
     * 返回商家编号和收藏时间给上一个页面
     */
    void setCollectResult() {
        // SellerListMapActivity.onActivityResult only reads the extras with RESULT_OK. A
        // collection time of 0 means not collected, matching the checks in this class.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELLER_ID, seller.getId());
        intent.putExtra(EXTRA_COLLECT_TIME, seller.getCollectionTime());
        setResult(RESULT_OK, intent);
    }


    @Override
    protected void initData() {
        // These lookups need the layout from initViews, and setupContent dereferences every field
        // set here.
        refreshStatusView = (ViewGroup) findViewById(R.id.refresh_status_view);
        logoView =(ImageView) findViewById(R.id.logo_pic) ;
        picNumView = (TextView) findViewById(R.id.pic_num);
        nameView = (TextView) findViewById(R.id.name);
        ratingBar = (RatingBar) findViewById(R.id.totalbar);
        totalView = (TextView) findViewById(R.id.total);
        commentNumView = (TextView) findViewById(R.id.comment_num);
        telephonesLayout =(RelativeLayout) findViewById(R.id.telephones_rl);
        addressLayout = (RelativeLayout) findViewById(R.id.address_rl);
        telephonesView = (TextView) findViewById(R.id.telephones);
        addressView = (TextView) findViewById(R.id.address);
        aboutView = (WebView) findViewById(R.id.about);
        // This reassigns commentNumView, so setupContent writes the count into seller_comment_num
        // instead of comment_num.
        commentNumView = (TextView) findViewById(R.id.seller_comment_num);
        viewCommentsButton = (Button) findViewById(R.id.view_comments);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The seller must be set before super.onCreate because setupContent and the menu read it
        // without null checks. A missing extra fails at once with IllegalArgumentException.
        Intent intent = getIntent();
        if(intent==null|| !intent.hasExtra(EXTRA_SELLER)){
            throw new IllegalArgumentException("必须传入PARAM_SELLER参数");
        }
        seller = (Seller) intent.getSerializableExtra(EXTRA_SELLER);
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_activity_menu, menu);
        favoriteItem =menu.findItem(R.id.collect);
        // Any nonzero collection time shows the filled star.
        if(seller.getCollectionTime()!=0){
            favoriteItem.setIcon(R.drawable.ic_star_on);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Pending requests tagged with this activity are cancelled once it is destroyed.
        super.onDestroy();
        //清空取消网络访问
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId =item.getItemId();
        switch (itemId){
            case R.id.collect:
                if(ApiClient.getInstance().isLoggedIn()){
                    // A collection time of 0 means not yet collected, so collect is 1 (add). Any
                    // other value gives 0 (remove). The callback receives the same flag.
                    boolean notCollected = seller.getCollectionTime()==0;
                    int collect=notCollected?1:0;

                    //收藏操作
                    ApiClient.getInstance().submitCollection(this,1,seller.getId(),collect,new SellerFavoriteCallback(this,collect));
                }else{
                    // When logged out, no request is sent; the user sees a toast, is taken to
                    // LoginActivity and must tap again afterwards.
                    ToastUtils.showShort("用户未登录，请登录后重新点击收藏");
                    //跳转到登录页面
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                }

                break;
            case R.id.share:
                //分享功能
                ShareContent shareContent = new ShareContent();
                // The share text and link both use the share URL from ApiClient. The logo value
                // goes in as the image without the thumbnail conversion used on screen.
                shareContent.setTitle(seller.getName());
                String shareUrl = ApiClient.getInstance().getSellerShareUrl(seller.getId());
                String shareText = "这个不错，看看吧 ：" + seller.getName() + " " + shareUrl;
                shareContent.setText(shareText);
                shareContent.setImageUrl(seller.getLogo());
                shareContent.setUrl(shareUrl);
                ShareUtils.share(this,shareContent);
                break;
            // Up navigation finishes the activity, and the item still reaches the superclass
            // handler below.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
