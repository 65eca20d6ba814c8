/*
 * Shows a pull-to-refresh list of comments for the item given by the launching Intent's type and
 * id extras, and loads pages through ApiClient. onCreate checks those extras before handing over
 * to BaseActivity. initData looks up the views, and setupContent wires the adapter and listeners
 * and starts the first load only on a fresh start. A pull-down calls loadComments with command 1
 * and reaching the last row calls it with command 2; each uses an item id from the adapter as the
 * paging anchor. onDestroy cancels requests still tagged with this activity.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.CommentListAdapter;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Comment;
import com.daldenia.nyfavor.util.ScreenDimens;
import com.daldenia.nyfavor.util.StatusViewHelper;

import java.util.List;

public class CommentListActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Number of comments requested in every call, whatever the command.
     */
    private int pageSize = 10;

    /**
     * Both keys must be present in the launching Intent; onCreate reads each of them as an int.
     */
    public static String typeExtraKey = "t";
    public static String idExtraKey = "id";

    private int type;
    private int id;

    protected View footerView;

    PullToRefreshListView refreshListView;
    CommentListAdapter commentAdapter;
    StatusViewHelper loadStateView;
    private ViewGroup statusView;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_comment_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        // The adapter width is the screen width minus the value returned for 62; for example, a
        // 1080 px screen with a result of 186 gives a width of 894.
        int horizontal = ScreenDimens.getInstance().dp2px(62.0F);

        int columnWidth = ScreenDimens.getInstance().getScreenWidth()
                - horizontal;

        commentAdapter = new CommentListAdapter(this, columnWidth);
        refreshListView.setAdapter(commentAdapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLastItemVisibleListener(this);

        loadStateView = new StatusViewHelper(statusView);
        loadStateView.setRetryListener(new CommentRetryClickListener(this));

        // Skipped when the activity is rebuilt from saved state, so recreation does not issue
        // another first-page request.
        if (savedInstanceState == null) {
            loadComments(0, true);
        }
    }

    @Override
    protected final void initData() {
        statusView = (ViewGroup) findViewById(R.id.refresh_status_view);
        refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // The extras are checked before super.onCreate, so a bad launch throws before any
        // base-class setup runs.
        if (!intent.hasExtra(typeExtraKey)) {
            throw new IllegalArgumentException("必须传入PARAM_TYPE参数");
        }

        if (!intent.hasExtra(idExtraKey)) {
            throw new IllegalArgumentException("必须传入PARAM_ID参数");
        }

        type = intent.getIntExtra(typeExtraKey, -1);

        // Only 0 and 1 pass; a type of 2, or a missing value read as -1, throws.
        if (type == -1 || type != 1 && type != 0) {
            throw new IllegalArgumentException("传入的PARAM_TYPE参数无效!");
        }

        id = intent.getIntExtra(idExtraKey, -1);

        if (id == -1) {
            throw new IllegalArgumentException("传入的PARAM_ID参数无效!");
        }
        footerView = getLayoutInflater().inflate(R.layout.footer_loading,
                null);

        super.onCreate(savedInstanceState);
    }

    // command: 0 首次加载, 1 下拉刷新, 2 加载更多
    final void loadComments(final int command, boolean showLoading) {
        // The anchor id stays 0 for a first load or when the adapter is empty. Otherwise a refresh
        // uses the first item's id and load-more uses the last, so with 10 items command 2 reads
        // index 9.
        long commentId = 0;
        if (command != 0
                && commentAdapter != null && commentAdapter.getCount() > 0) {
            List<Comment> commentList = commentAdapter.getItems();
            commentId = commentList.get(command == 1?0:(command == 2?commentList.size() - 1:0)).getId();
        }

        // A new CommentListLoadCallback is built for each request and carries the command and the
        // showLoading flag.
        ApiClient.getInstance().loadComments(this,type,id,command,commentId,pageSize,
                new CommentListLoadCallback(this, command, showLoading));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after the base teardown and cancels the requests that were started with this
        // activity as their first argument.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public void onLastItemVisible() {
        // Load-more never shows the full-screen loading state.
        loadComments(2,false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }

            default:
                break;
        }

        // Home finishes the screen but still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Refresh passes false for showLoading; only the first load in setupContent passes true.
        loadComments(1, false);

    }

}
