/*
 * Account tab screen that shows either a logged-in panel or a login prompt, and sends taps to the
 * login, account, collection and order screens. The logged-in panel holds the name, the order
 * counts, the collection count and the points. restoreState relies on initViews having run,
 * because it dereferences the views that initViews looks up. Each onResume reads the login state
 * from ApiClient and, when logged in, asks for user info. MineInfoCallback fills userInfo and the
 * counters later, so the taps that depend on counts do nothing until that reply arrives.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.CollectionsActivity;
import com.daldenia.nyfavor.activity.LoginActivity;
import com.daldenia.nyfavor.activity.MyAccountActivity;
import com.daldenia.nyfavor.activity.OrderListActivity;
import com.daldenia.nyfavor.base.ActionBarFragment;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.UserInfo;

/**
 * The fragment is its own click listener, and onClick tells the views registered in restoreState
 * apart by their id.
 */
public class MineFragment extends ActionBarFragment implements
		android.view.View.OnClickListener {

	/** 登录按钮 */
	private Button loginButton;
	/** 收藏信息的布局 */
	private RelativeLayout collectLayout;
	/** 未付款的布局 */
	private LinearLayout unpaidLayout;
	/** 已经消费的布局 */
	private LinearLayout consumeLayout;
	/**
	 * 已经登录的个人信息的界面
	 */
	LinearLayout isLoginLayout;
	/**
	 * 没有已经登录的信息的界面
	 */
	RelativeLayout noLoginLayout;

	/** 用户名字 */
	TextView userNameView;
	/** 已经支付的订单数量 */
	TextView orderNumYetView;

	/** 未支付的订单数量 */
	TextView orderNumNoView;

	/** 收藏的数量 */
	TextView collectionNumView;

	/** 用户积分的数量 */
	TextView integralView;

	/** 用户使用的数据结构 */
	protected UserInfo userInfo;

	@Override
	protected final void restoreState(Bundle savedInstanceState) {
		this.loginButton.setOnClickListener(this);
		this.collectLayout.setOnClickListener(this);
		this.isLoginLayout.setOnClickListener(this);
		this.unpaidLayout.setOnClickListener(this);
		this.consumeLayout.setOnClickListener(this);
	}

	@Override
	protected final void initViews(View contentView) {

		// 获取界面的控件成员
		loginButton = ((Button) contentView
				.findViewById(R.id.btn_minefrg_login));
		collectLayout = ((RelativeLayout) contentView
				.findViewById(R.id.rl_minefrag_collect));
		unpaidLayout = ((LinearLayout) contentView
				.findViewById(R.id.rl_minefrag_consume_no));
		consumeLayout = ((LinearLayout) contentView
				.findViewById(R.id.rl_minefrag_consume));

		// 获取布局的成员
		isLoginLayout = ((LinearLayout) contentView.findViewById(R.id.is_login));
		noLoginLayout = ((RelativeLayout) contentView.findViewById(R.id.no_login));

		// 获取文本的控件
		userNameView = ((TextView) contentView.findViewById(R.id.user_name));
		orderNumYetView = ((TextView) contentView
				.findViewById(R.id.order_num_yet));
		orderNumNoView = ((TextView) contentView.findViewById(R.id.order_num_no));
		collectionNumView = ((TextView) contentView
				.findViewById(R.id.collection_num));
		integralView = ((TextView) contentView.findViewById(R.id.integral));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The mine title string is given to handleAction here and again each time onHiddenChanged
		// reports that the fragment is shown.
		handleAction(R.string.mine);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The login button opens LoginActivity without checking the current login state.
		case R.id.btn_minefrg_login:
			// 用户登录的点击事件监听
			System.out.println("登录按钮");
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		// Does nothing until loadUserInfo has filled userInfo, because MyAccountActivity is passed
		// that object.
		case R.id.is_login:
			// 进入个人信息的界面
			if (this.userInfo != null) {
				Intent accountIntent = new Intent(getActivity(),
						MyAccountActivity.class);
				accountIntent.putExtra(MyAccountActivity.EXTRA_USER_INFO, this.userInfo);
				startActivity(accountIntent);
			}
			break;
		// The collection, unpaid and consumed entries follow one pattern. When logged out they
		// open LoginActivity. When logged in they go on only if userInfo has arrived and its count
		// is above zero, so a collection count of 0 makes the tap do nothing.
		case R.id.rl_minefrag_collect:
			// 进入收藏界面，未登录时进入登录界面
			if (!ApiClient.getInstance().isLoggedIn()) {
				startActivity(new Intent(getActivity(),
						LoginActivity.class));
				return;
			}
			if ((this.userInfo == null) || (this.userInfo.getCollectionNum() <= 0))
				return;
			startActivity(new Intent(getActivity(),
					CollectionsActivity.class));
			break;
		case R.id.rl_minefrag_consume_no:
			System.out.println("点击了未消费模块");
			if (!ApiClient.getInstance().isLoggedIn()) {
				startActivity(new Intent(getActivity(),
						LoginActivity.class));
				return;
			}
			if ((this.userInfo == null) || (this.userInfo.getOrderNumNo() <= 0))
				return;

			// 点击“未消费”跳转至订单列表界面
			Intent unpaidIntent = new Intent(getActivity(),
					OrderListActivity.class);
			// Order type 0 is sent for the unpaid entry, and 1 for the consumed entry below.
			unpaidIntent.putExtra(OrderListActivity.EXTRA_ORDER_TYPE, 0);
			startActivity(unpaidIntent);
			break;
		case R.id.rl_minefrag_consume:
			if (!ApiClient.getInstance().isLoggedIn()) {
				startActivity(new Intent(getActivity(),
						LoginActivity.class));
				return;
			}
			if ((this.userInfo == null) || (this.userInfo.getOrderNumYet() <= 0))
				return;

			// 点击“已消费”项跳转到订单列表界面
			Intent consumedIntent = new Intent(getActivity(),
					OrderListActivity.class);
			consumedIntent.putExtra(OrderListActivity.EXTRA_ORDER_TYPE, 1);
			startActivity(consumedIntent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mine,
				container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The host activity is passed to cancelRequests when the fragment is destroyed; it is the
		// same context that onResume gives to loadUserInfo.
		ApiClient.cancelRequests(getActivity());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// hidden is true when hiding, so this runs only when the fragment is shown again.
		if (hidden == false)
			handleAction(R.string.mine);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The login state is read on every resume, so returning from LoginActivity switches the
		// panels and reloads user info with no other signal needed.
		if (ApiClient.getInstance().isLoggedIn()) {
			// 如果用户已经登录了
			this.isLoginLayout.setVisibility(View.VISIBLE);
			this.noLoginLayout.setVisibility(View.GONE);

			// 获取用户信息
			ApiClient.getInstance().loadUserInfo(getActivity(),
					new MineInfoCallback(this));
			// Returning here skips the logged-out reset below; the logged-in counters are filled
			// only when MineInfoCallback gets its reply.
			return;
		}
		this.isLoginLayout.setVisibility(View.GONE);
		this.noLoginLayout.setVisibility(View.VISIBLE);
		// 初始化用户数据
		this.collectionNumView.setText("0");
		this.orderNumYetView.setText("");
		this.orderNumNoView.setText("");
	}
}
