package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.activity.AboutBenefitNyActivity;
import com.daldenia.nyfavor.activity.FeedBackActivity;
import com.daldenia.nyfavor.base.ActionBarFragment;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.share.ShareContent;
import com.daldenia.nyfavor.share.ShareUtils;
import com.daldenia.nyfavor.util.ToastUtils;

/**
 * "More" tab: share, feedback, about, cache clearing, version display and update check.
 */
public class MoreFragment extends ActionBarFragment implements
		android.view.View.OnClickListener {
	
	/** 分享的界面 */
	private TextView shareView;
	
	/** 反馈的界面 */
	private TextView feedbackView;
	
	/** 关于我们的界面 */
	private TextView aboutView;
	
	/** 清除cache的界面 */
	private TextView cleanCacheView;
	
	/** 显示当前版本的界面 */
	private TextView currentVersionView;
	
	/** 版本更新的界面 */
	private View checkUpdateView;

	/**
	 * Sets up the click listeners and the version label; needs initViews to have run first.
	 */
	@Override
	protected final void restoreState(Bundle paramBundle) {
		// 设置控件的监听按键
		this.shareView.setOnClickListener(this);
		this.feedbackView.setOnClickListener(this);
		this.aboutView.setOnClickListener(this);
		this.cleanCacheView.setOnClickListener(this);
		this.checkUpdateView.setOnClickListener(this);
		// 获取当前的Activity
		FragmentActivity localFragmentActivity = getActivity();
		// 获取包管理器
		PackageManager localPackageManager = localFragmentActivity
				.getPackageManager();
		// 获取包名
		String str = localFragmentActivity.getPackageName();
		// The package being looked up is the app's own; if it is not found, the version label
		// keeps its layout text.
		try {
			// 获取包信息
			PackageInfo localPackageInfo = localPackageManager.getPackageInfo(
					str, 0);
			this.currentVersionView.setText("当前版本：v"
					+ localPackageInfo.versionName);
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
		}
	}

	@Override
	protected final void initViews(View paramView) {
		this.shareView = ((TextView) paramView.findViewById(R.id.share));

		this.feedbackView = ((TextView) paramView.findViewById(R.id.feedback));

		this.aboutView = ((TextView) paramView.findViewById(R.id.about_myapp));

		this.cleanCacheView = ((TextView) paramView
				.findViewById(R.id.clean_cache));

		this.currentVersionView = ((TextView) paramView
				.findViewById(R.id.current_version));

		this.checkUpdateView = paramView.findViewById(R.id.check_for_update);

	}

	@Override
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		handleAction(R.string.more);
	}

	@Override
	public void onClick(View view) {

		int i = view.getId();
		switch (i) {

		// The server URL is used both in the share text and as the share link; the upload URL
		// becomes the share image.
		case R.id.share:
			// 完成分享功能
			ApiClient.getInstance();
			String str1 = ApiClient.getDownloadAppUrl();
			String str2 = getString(R.string.share_app_title);
			String str3 = getString(R.string.share_app_text) + " 下载地址：" + str1;
			ShareContent localShareContent = new ShareContent();
			localShareContent.setTitle(str2);
			localShareContent.setText(str3);

			// 使用服务器链接作为分享链接
			localShareContent.setUrl(str1);
			// 设置图片
			ApiClient.getInstance();
			localShareContent.setImageUrl(ApiClient.getAppIconUrl());
			ShareUtils.share(getActivity(), localShareContent);
			break;
		case R.id.feedback:
			// 反馈的点击事件监听函数
			Intent localIntent5 = new Intent(getActivity(),
					FeedBackActivity.class);
			startActivity(localIntent5);
			break;

		case R.id.about_myapp:
			// 关于我们的点击事件监听函数
			Intent localIntent4 = new Intent(getActivity(),
					AboutBenefitNyActivity.class);
			startActivity(localIntent4);
			break;

		// Clears ImageLoader's memory and disc caches; the toast is shown straight after, with no
		// check of the result.
		case R.id.clean_cache:
			// 清除缓存的点击事件监听函数
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
			ToastUtils.showShort("清除缓存成功");
			break;

		// The result is handled by UpdateCheckCallback, which shows a dialog or a toast.
		case R.id.check_for_update:
			// 检查版本更新
			ApiClient.getInstance().checkUpdate(getActivity(),
					new UpdateCheckCallback(this));
			break;

		}

	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.fragment_more,
				paramViewGroup, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance();
		ApiClient.cancelRequests(getActivity());
	}

	@Override
	public void onHiddenChanged(boolean paramBoolean) {
		super.onHiddenChanged(paramBoolean);

		// paramBoolean is false only when the fragment becomes visible again.
		if (paramBoolean == false)
			handleAction(R.string.more);

	}
}
