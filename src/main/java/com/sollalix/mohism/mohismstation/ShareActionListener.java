/*
 * Reports ShareSDK share results as toasts on the book city fragment's activity, which it reaches
 * through the ShareItemListener that created it. A failure or a cancellation each shows a message,
 * while a completed share is silent.
 */
package com.sollalix.mohism.mohismstation;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.mohism.util.ToastUtil;

import java.util.HashMap;

final class ShareActionListener implements PlatformActionListener {

	private ShareItemListener parent;

	ShareActionListener(ShareItemListener shareitemListener) {
		parent = shareitemListener;
	}

	@Override
	public final  void onComplete(Platform platform, int action, HashMap<String, Object> res) {
	}

	@Override
	public final  void onError(Platform platform, int action, Throwable t) {
		ToastUtil.show(parent.fragment.getActivity(), "分享失败");
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		ToastUtil.show(parent.fragment.getActivity(), "分享取消");
	}
}
