/*
 * Base activity for home screens. On creation it asks the update agent to check for a new version,
 * and when a forced update applies it installs UpdateDialogListener on the update dialog.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Bundle;

import com.sollalix.mohism.util.AccountManager;

/**
 * 首页父Activity，检查更新提示
 *
 */
public class MohismHomeParentActivity extends MohismBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.update.UmengUpdateAgent.update(this);
		
		if(needsForceUpdate()) {
			com.umeng.update.UmengUpdateAgent.setDialogListener(new UpdateDialogListener(this));
		}
	}
	
	/**
	 * Compares the remote force_update_until_version with the installed version code, so 120
	 * against 118 gives true. A missing or non-numeric value throws and yields false.
	 */
	private boolean needsForceUpdate() {
		boolean needsForceUpdate = false;
		try {
			int forceLine = Integer
					.parseInt(com.umeng.analytics.MobclickAgent
							.getConfigParams(this,
									"force_update_until_version"));
			int currVersion = AccountManager.getVersionCode(this);
			needsForceUpdate = forceLine > currVersion;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return needsForceUpdate;
	}

	
}
