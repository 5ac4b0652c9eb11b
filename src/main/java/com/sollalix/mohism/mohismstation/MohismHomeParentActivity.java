package com.sollalix.mohism.mohismstation;

import android.content.Context;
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
		com.umeng.update.b_2.a(this);
		
		if(needsForceUpdate()) {
			com.umeng.update.b_2.a(new UpdateDialogListener(this));;
		}
	}
	
	private boolean needsForceUpdate() {
		boolean needsForceUpdate = false;
		try {
			int forceLine = Integer
					.parseInt(com.umeng.a.b_2
							.b(this,
									"force_update_until_version"));
			int currVersion = AccountManager.getVersionCode((Context) this);
			needsForceUpdate = forceLine > currVersion;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return needsForceUpdate;
	}

	
}
