/*
 * Shows one product, passed in as a Product extra, and fetches its deal details when the screen is
 * set up. The fetched result, the retry click and the layout listener are handled by helper
 * classes in this same package, which can reach the package-private fields declared here. onCreate
 * must store the product before super.onCreate, and setupContent relies on the views looked up in
 * initData. Clicks open pictures, graphic details, comments, the seller page or a phone list, and
 * the reservation button either joins a draw or opens order submission. The menu offers sharing
 * and a collect toggle whose state is read from the product's collection time.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Deal;
import com.daldenia.nyfavor.model.Product;
import com.daldenia.nyfavor.model.Seller;
import com.daldenia.nyfavor.fragment.PhoneListDialogFragment;
import com.daldenia.nyfavor.share.ShareContent;
import com.daldenia.nyfavor.share.ShareUtils;
import com.daldenia.nyfavor.util.StatusViewHelper;
import com.daldenia.nyfavor.util.ToastUtils;
import com.daldenia.nyfavor.widgets.NFScrollView;
import com.daldenia.nyfavor.widgets.ProgressBarBtnView;
import com.daldenia.nyfavor.widgets.ScrollListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener,
        ScrollListener {
    /**
     * Keys shared with callers: EXTRA_PRODUCT is read in onCreate, and the other two are written
     * into the result by setCollectResult.
     */
    public static String EXTRA_PRODUCT = "p";
    public static String EXTRA_PRODUCT_ID = "pid";
    public static String EXTRA_COLLECTION_TIME = "ctime";
    /**
     * Set once in onCreate from the intent; every method here reads it without a null check.
     */
    Product product;
    private ViewGroup statusView;

    final void loadDetail() {
        // The reply goes to ProductDetailCallback; the request is made with this activity, so
        // onDestroy's cancelRequests(this) is meant to cover it.
        ApiClient.getInstance().loadProductDetails(this, product.getPid(), 
                new ProductDetailCallback(this));
    }

    // 把商品id与收藏时间作为结果返回
    static void setCollectResult(ProductDetailActivity activity) {
        // The caller gets the product id and its collection time, where 0 means not collected and
        // any other value means collected (see onCreateOptionsMenu).
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PRODUCT_ID, activity.product.getPid());
        intent.putExtra(EXTRA_COLLECTION_TIME, activity.product.getCollectionTime());
        // setResult only records the result; the caller receives it when this activity finishes.
        activity.setResult(RESULT_OK, intent);
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_product_detail_main);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Moves topDealLayout to the larger of scrollY and the center bar's top. With the center bar
     * at 600, scrollY 200 gives 600, so it sits exactly over the center bar; scrollY 900 gives
     * 900, so it stays pinned at the visible top.
     */
    @Override
    public final void onScroll(int scrollY) {
        // 顶部布局跟随滚动，但不高于中间布局的位置
        int top = Math.max(scrollY, centerDealLayout.getTop());
        topDealLayout.layout(0, top, topDealLayout.getWidth(), top
                + topDealLayout.getHeight());
    }

    /**
     * Fills the views from the product passed in, so it needs both product, set in onCreate, and
     * the views found in initData.
     */
    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        centerNowPriceText.setText(String.valueOf(product.getNowPrice()));
        centerPriceText.setText(product.getPrice()+"元");
        nameText.setText(product.getName());
        introText.setText(product.getIntro());
        // 预约人数
        orderNumText.setText("已预约 " + product.getOrderNum());
        mealWebView.setBackgroundColor(getResources().getColor(
                R.color.list_background));
        purchaseNotesWebView.setBackgroundColor(getResources().getColor(
                R.color.list_background));
        // For a total of 0 the score text is left empty and the rating bar below shows no stars.
        if (product.getTotal() > 0) {
            totalText.setText(product.getTotal() + "分");
        } else {
            totalText.setText("");
        }
        totalRatingBar.setRating(product.getTotal());
        commentNumText.setText(String.valueOf(product.getCommentNum()) + "人评价");
        Resources res = getResources();
        // view_comments is a format string that receives the comment count as its argument.
        String text = String.format(res.getString(R.string.view_comments),
                product.getCommentNum());
        viewCommentsButton.setText(text);
        scrollView.setScrollListener(this);
        reservationButton.setOnClickListener(this);
        reservationButton.setText("立即预约");
        sellerPhoneButton.setOnClickListener(this);
        sellerContentLayout.setOnClickListener(this);
        viewDetailButton.setOnClickListener(this);
        viewCommentsButton.setOnClickListener(this);
        productImage.setOnClickListener(this);
        commentEntry.setOnClickListener(this);
        // The helper wraps the status view found in initData; pressing retry goes to
        // ProductDetailRetryClickListener.
        stateView = new StatusViewHelper(statusView);
        stateView.setRetryListener(new ProductDetailRetryClickListener(this));
        // The detail is requested on every start, also after recreation, which keeps no deal.
        loadDetail();
    }

    @Override
    protected final void initData() {
        statusView = (ViewGroup) findViewById(R.id.refresh_status_view);

        nameText = (TextView) findViewById(R.id.name);
        productImage = (ImageView) findViewById(R.id.image);
        introText = (TextView) findViewById(R.id.intro);

        sellerNameText = (TextView) findViewById(R.id.seller_name);
        sellerTotalRatingBar = (RatingBar) findViewById(R.id.seller_total_bar);
        sellerTotal = (TextView) findViewById(R.id.seller_total);
        sellerCommentNumText = (TextView) findViewById(R.id.seller_comment_num);
        sellerAreaText = (TextView) findViewById(R.id.seller_area);
        sellerDistanceText = (TextView) findViewById(R.id.seller_distance);
        sellerPhoneButton = (ImageButton) findViewById(R.id.seller_phone);
        sellerContentLayout = (RelativeLayout) findViewById(R.id.seller_content_ry);

        // 中间的信息
        centerPriceText = (TextView) findViewById(R.id.center_price);
        centerPriceText
                .setPaintFlags(centerPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
        centerNowPriceText = (TextView) findViewById(R.id.center_nowprice);
        orderNumText = (TextView) findViewById(R.id.order_num);
        overtimeText = (TextView) findViewById(R.id.overtime);
        totalRatingBar = (RatingBar) findViewById(R.id.totalbar);
        totalText = (TextView) findViewById(R.id.total);
        commentNumText = (TextView) findViewById(R.id.comment_num);
        mealWebView = (WebView) findViewById(R.id.meal);
        commentEntry = (RelativeLayout) findViewById(R.id.comment);
        viewDetailButton = (Button) findViewById(R.id.view_detail);
        purchaseNotesWebView = (WebView) findViewById(R.id.purchase_notes);
        commentLayout = findViewById(R.id.comment_layout);
        commentsContainer = (ViewGroup) findViewById(R.id.comments);
        viewCommentsButton = (Button) findViewById(R.id.view_coments);

        reservationButton = (ProgressBarBtnView) findViewById(R.id.center_reservation);
        scrollView = (NFScrollView) findViewById(R.id.scrollview);

        // 获取中间的 响应滑动的布局
        centerDealLayout = (FrameLayout) findViewById(R.id.center_deal_reservation);
        topDealLayout = (FrameLayout) findViewById(R.id.top_deal_reservation);
        final View detailLy = findViewById(R.id.detial_ly);
        final ProductScrollListener listener = new ProductScrollListener(this);
        // The listener is registered on the detail layout's tree observer, so it runs on that
        // view's layout passes.
        detailLy.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * seller and productDetails are read only under null checks in onClick, so taps made before
     * they are set do nothing.
     */
    protected Seller seller;
    ImageView productImage;
    private TextView nameText;
    private TextView introText;
    TextView sellerNameText;
    RatingBar sellerTotalRatingBar;
    TextView sellerTotal;
    TextView sellerCommentNumText;
    TextView sellerAreaText;
    TextView sellerDistanceText;
    private ImageButton sellerPhoneButton;
    private RelativeLayout sellerContentLayout;
    private TextView centerPriceText;
    private TextView centerNowPriceText;
    private TextView orderNumText;
    TextView overtimeText;
    private RatingBar totalRatingBar;
    private TextView totalText;
    private TextView commentNumText;
    WebView mealWebView;
    private RelativeLayout commentEntry; // 查看评论的总览
    private Button viewDetailButton;
    WebView purchaseNotesWebView;
    View commentLayout; // 具体的评论布局
    ViewGroup commentsContainer;
    private Button viewCommentsButton;
    ProgressBarBtnView reservationButton;
    NFScrollView scrollView;
    private FrameLayout topDealLayout; // 滑动后挪动的layout
    private FrameLayout centerDealLayout; // 固定的 layout
    StatusViewHelper stateView;
    protected Deal productDetails;

    /**
     * One listener serves every view registered in setupContent, dispatching on view id; the
     * comment entry and the view-comments button share identical logic.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.image:
            if (productDetails != null) {
                ArrayList<String> pics = (ArrayList<String>) productDetails
                        .getPics();
                // The photo wall opens only when the deal has at least one picture, passing the
                // list under "u" and 0 under "p".
                if (pics != null && pics.size() > 0) {
                    Intent intent = new Intent(this,
                            PhotoWallActivity.class);
                    intent.putStringArrayListExtra("u", pics);
                    intent.putExtra("p", 0);
                    startActivity(intent);
                }
            }
            break;
        case R.id.view_detail:
            Intent intent = new Intent(this, GraphicDetailsActivity.class);
            intent.putExtra(GraphicDetailsActivity.productIdExtraKey,
                    product.getPid());
            startActivity(intent);
            break;
        case R.id.comment:
            // With no comments only a toast is shown; otherwise the list opens with type 0 and the
            // product id.
            if (product.getCommentNum() == 0) {
                ToastUtils.showShort("暂无评论");
            } else {
                Intent intent2 = new Intent(this, CommentListActivity.class);
                intent2.putExtra(CommentListActivity.typeExtraKey, 0);
                intent2.putExtra(CommentListActivity.idExtraKey,
                        product.getPid());
                startActivity(intent2);
            }
            break;
        case R.id.seller_content_ry:
            if (seller != null) {
                Intent intent2 = new Intent(this, SellerDetailsActivity.class);
                intent2.putExtra(SellerDetailsActivity.EXTRA_SELLER, seller);
                startActivity(intent2);
            }
            break;
        case R.id.seller_phone:
            if (seller != null) {
                ArrayList<String> phones = (ArrayList<String>) seller
                        .getTelephones();
                // The dialog opens only for a non-empty phone list; a null or empty list does
                // nothing.
                if (phones != null && phones.size() != 0) {
                    PhoneListDialogFragment phoneDialog = new PhoneListDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList(PhoneListDialogFragment.phoneListKey,
                            phones);
                    phoneDialog.setArguments(bundle);
                    phoneDialog.show(getSupportFragmentManager(), "phone");
                }
            }
            break;
        case R.id.view_coments:
            if (product.getCommentNum() == 0) {
                ToastUtils.showShort("暂无评论");
            } else {
                Intent intent2 = new Intent(this, CommentListActivity.class);
                intent2.putExtra(CommentListActivity.typeExtraKey, 0);
                intent2.putExtra(CommentListActivity.idExtraKey,
                        product.getPid());
                startActivity(intent2);
            }
            break;
        case R.id.center_reservation:
            // Logged-out users are sent to login and nothing is reserved. This branch reads
            // productDetails' type, so nothing happens before the deal has arrived.
            if (ApiClient.getInstance().isLoggedIn()) {
                if (productDetails == null) {
                    break;
                }
                // 抽奖类商品
                if (productDetails.getType().equals("prize")) {
                    ApiClient.getInstance().joinDraw(
                            this,
                            product.getPid(),
                            new LotteryCallback(this));
                } else {
                    Intent intent3 = new Intent(this, SubmitOrderActivity.class);
                    intent3.putExtra(SubmitOrderActivity.EXTRA_PRODUCT, product);
                    startActivity(intent3);
                }
            } else {
                Intent intent2 = new Intent(this, LoginActivity.class);
                startActivity(intent2);
            }
            break;
        }
    }

    MenuItem favoriteItem;

    /**
     * Both failures throw before super.onCreate, so nothing is built for a missing or non-Product
     * extra; product is assigned first so later setup can read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra(EXTRA_PRODUCT)) {
            throw new IllegalArgumentException("必须传入PARAM_PRODUCT参数");
        }
        Serializable serializable = intent.getSerializableExtra(EXTRA_PRODUCT);
        if (serializable != null && serializable instanceof Product) {
            product = (Product) serializable;
        } else {
            throw new IllegalArgumentException("必须传入有效的PARAM_PRODUCT参数");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The menu is inflated on each call, so the icon reflects collectionTime at that moment:
     * nonzero shows the filled star, zero keeps the menu resource's icon. favoriteItem keeps the
     * item reachable outside this method.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.details_activity_menu, menu);
        // 设置收藏图标状态
        favoriteItem = menu.findItem(R.id.collect);
        if (product.getCollectionTime() != 0) {
            favoriteItem.setIcon(getResources().getDrawable(
                    R.drawable.ic_star_on));
        }
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        return true;
    }
    /**
     * Cancels requests made with this activity once super.onDestroy has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
    }

    /**
     * Every branch falls through to the super call, so its return value is what this method
     * returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home: {
            finish();
            break;
        }
        case R.id.share: {
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(product.getName());
            String shareUrl = ApiClient.getInstance().getProductShareUrl(product.getPid());
            // The share text is the intro, a space, then the share URL, which is also set as the
            // link.
            shareContent.setText(product.getIntro() + " " + shareUrl);
            shareContent.setImageUrl(product.getLogo());
            shareContent.setUrl(shareUrl);
            ShareUtils.share(this, shareContent);
            break;
        }
        case R.id.collect: {
            if (ApiClient.getInstance().isLoggedIn()) {
                // 登录状态
                // 判断是否已  收藏 做反操作
                int collect = 1;
                if (product.getCollectionTime() != 0) {
                    collect = 0; // 反操作
                }
                ApiClient.getInstance().submitCollection(this, 0,
                        product.getPid(), collect, new ProductFavoriteCallback(this,collect));
            } else {
                // Logged-out users get a toast and the login screen; nothing is submitted.
                ToastUtils.showShort("用户未登录，请登录后重新点击收藏");
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
            break;
        }
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
