/*
 * More tab with actions to share the app, open the feedback and about screens, clear the image
 * caches and ask the server for an update. The fragment is its own click listener, registered in
 * restoreState on the views found in initViews, so restoreState relies on initViews having run
 * first. restoreState also writes the installed version name, read from PackageManager, into the
 * version label. An update check goes through ApiClient and is answered by UpdateCheckCallback,
 * which can show a dialog in this fragment's child fragment manager.
 */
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

	@Override
	protected final void restoreState(Bundle savedInstanceState) {
		// 设置控件的监听按键
		this.shareView.setOnClickListener(this);
		this.feedbackView.setOnClickListener(this);
		this.aboutView.setOnClickListener(this);
		this.cleanCacheView.setOnClickListener(this);
		this.checkUpdateView.setOnClickListener(this);
		// 获取当前的Activity
		FragmentActivity activity = getActivity();
		// 获取包管理器
		PackageManager packageManager = activity
				.getPackageManager();
		// 获取包名
		String packageName = activity.getPackageName();
		// If the package lookup throws, the stack trace is printed and the version label is left
		// unchanged.
		try {
			// 获取包信息
			PackageInfo packageInfo = packageManager.getPackageInfo(
					packageName, 0);
			// For example, a versionName of 2.1 is shown as 当前版本：v2.1.
			this.currentVersionView.setText("当前版本：v"
					+ packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void initViews(View contentView) {
		this.shareView = ((TextView) contentView.findViewById(R.id.share));

		this.feedbackView = ((TextView) contentView.findViewById(R.id.feedback));

		this.aboutView = ((TextView) contentView.findViewById(R.id.about_myapp));

		this.cleanCacheView = ((TextView) contentView
				.findViewById(R.id.clean_cache));

		this.currentVersionView = ((TextView) contentView
				.findViewById(R.id.current_version));

		this.checkUpdateView = contentView.findViewById(R.id.check_for_update);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The more title string is passed to handleAction on attach and again each time
		// onHiddenChanged reports that the fragment is shown.
		handleAction(R.string.more);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// The app download URL is used both in the share text and as the share link; the app icon URL
		// becomes the share image.
		case R.id.share:
			// 完成分享功能
			String downloadUrl = ApiClient.getDownloadAppUrl();
			String title = getString(R.string.share_app_title);
			// The share text is the share_app_text string, followed by the 下载地址： label and the
			// same download URL that is set as the link below.
			String text = getString(R.string.share_app_text) + " 下载地址：" + downloadUrl;
			ShareContent content = new ShareContent();
			content.setTitle(title);
			content.setText(text);

			// 使用服务器链接作为分享链接
			content.setUrl(downloadUrl);
			// 设置图片
			content.setImageUrl(ApiClient.getAppIconUrl());
			ShareUtils.share(getActivity(), content);
			break;
		case R.id.feedback:
			// 反馈的点击事件监听函数
			startActivity(new Intent(getActivity(),
					FeedBackActivity.class));
			break;

		case R.id.about_myapp:
			// 关于我们的点击事件监听函数
			startActivity(new Intent(getActivity(),
					AboutBenefitNyActivity.class));
			break;

		// The shared ImageLoader instance empties its memory cache first and then its disc cache,
		// and only after both calls is the success toast shown.
		case R.id.clean_cache:
			// 清除缓存的点击事件监听函数
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
			ToastUtils.showShort("清除缓存成功");
			break;

		// UpdateCheckCallback receives this fragment so that it can show the update dialog in this
		// fragment's child fragment manager.
		case R.id.check_for_update:
			// 检查版本更新
			ApiClient.getInstance().checkUpdate(getActivity(),
					new UpdateCheckCallback(this));
			break;

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_more,
				container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The host activity is passed to cancelRequests when the fragment is destroyed; it is the
		// same context that checkUpdate was given.
		ApiClient.cancelRequests(getActivity());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// hidden is false only when the fragment becomes visible again.
		if (hidden == false)
			handleAction(R.string.more);

	}
}
