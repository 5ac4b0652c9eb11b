/*
 * Runs the app's home screen: a fragment tab host with four tabs whose action bar icons follow the
 * selected tab, plus an event-bus subscriber that keeps the cached account in step with logins,
 * resumes and shelf refreshes. onCreate builds the action bar and tabs, registers on the bus,
 * replays stored push subscribe and unsubscribe records, and starts background tasks for VIP,
 * admin-role, bean-voucher and recommendation data, with a config fetch posted 3 s later. The
 * `account` field is shared state: onCreate, onResume and onLoginEvent set it, the inner tasks
 * read its token, and onDestroy clears it after unregistering from the bus. Back presses exit on a
 * second press within 2000 ms, or through a dialog while audio is playing.
 */
package com.sollalix.mohism.mohismstation;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.squareup.otto.Subscribe;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.api.dns.HttpDnsConfig;
import com.sollalix.mohism.data.hotwords.SearchHotWordsLoader;
import com.sollalix.mohism.db.AccountInfo;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.errorlog.ErrorLogParam;
import com.sollalix.mohism.event.ApkDownloadEvent;
import com.sollalix.mohism.event.BookShelfRefreshEvent;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.ChargeEvent;
import com.sollalix.mohism.event.HideAdEvent;
import com.sollalix.mohism.event.LoginSuccessEvent;
import com.sollalix.mohism.event.NotificationReadEvent;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.model.BeanVoucher;
import com.sollalix.mohism.model.RecommendInfo;
import com.sollalix.mohism.model.ResultServer;
import com.sollalix.mohism.model.UserAdminRoot;
import com.sollalix.mohism.model.UserVipInfo;
import com.sollalix.mohism.model.SollalixOnlineConfig;
import com.sollalix.mohism.push.BookSubRecord;
import com.sollalix.mohism.push.BookUnSubRecord;
import com.sollalix.mohism.reader.txt.ScanTxtFileActivity;
import com.sollalix.mohism.task.AsyncLoadTask;
import com.sollalix.mohism.ui.SettingsActivity;
import com.sollalix.mohism.ui.WifiActivity;
import com.sollalix.mohism.ui.home.HomeActivity;
import com.sollalix.mohism.ui.home.HomeTransparentActivity;
import com.sollalix.mohism.ui.user.AuthLoginActivity;
import com.sollalix.mohism.ui.user.MyMessageActivity;
import com.sollalix.mohism.ui.user.UserFollowWeixinActivity;
import com.sollalix.mohism.ui.user.UserInfoActivity;
import com.sollalix.mohism.util.AccountManager;
import com.sollalix.mohism.util.AccountStore;
import com.sollalix.mohism.util.AccountSyncTask;
import com.sollalix.mohism.util.AdPlaybackUtils;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.RechargeDialog;
import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.util.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Serves as the click listener for the action bar search icon and dispatches every click by view
 * id, including sidebar entries that this listener handles.
 */
@NBSInstrumented
public class MohismHomeActivity extends MohismHomeParentActivity implements
		View.OnClickListener {
	private ActionBar actionBar;
	private DownloadManager downloadManager = null;
	/**
	 * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
	 * press always shows the hint.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Tab index 1 is the bookshelf because the tabs are added in the order special, bookshelf,
	 * BOOKCITY, mine, and onBackPressed relies on that index.
	 */
	MohismFragmentTabHost tabHost = null;
	private ImageView tabIcon;
	private ImageView searchIcon;
	/**
	 * Null means logged out. Each inner task reads its token when it finishes, so the value can
	 * change while a request is in flight.
	 */
	private Account account;

	static {
		HomeActivity.class.getSimpleName();
	}

	public MohismHomeActivity() {
		new ArrayList<Integer>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_tab);
		// This local shadows the field. The open event is recorded only when a token exists.
		Account account = AccountManager.getAccount();
		if ((account != null) && (account.getToken() != null)) {
			AccountManager.recordEvent(account.getToken(), "fl-open");
		}
		// "download" is the string value of Context.DOWNLOAD_SERVICE.
		this.downloadManager = ((DownloadManager) getSystemService("download"));
		if (MyApplication.getInstance().getAccount() != null) {
			boolean debugMode = MyApplication.debugMode;
		}
		// The custom view from action_bar_home_2 supplies the search and tab icons that
		// TabChangeListener later updates.
		this.actionBar = getSupportActionBar();

		this.actionBar.setDisplayShowTitleEnabled(false);
		this.actionBar.setDisplayShowHomeEnabled(false);
		this.actionBar.setCustomView(R.layout.action_bar_home_2);
		this.actionBar.setDisplayShowCustomEnabled(true);
		this.searchIcon = ((ImageView) this.actionBar.getCustomView().findViewById(
				R.id.ab_home_search_icon));
		this.tabIcon = ((ImageView) this.actionBar.getCustomView().findViewById(
				R.id.ab_home_tab_icon));
		this.searchIcon.setOnClickListener(this);
		this.tabHost = ((MohismFragmentTabHost) findViewById(android.R.id.tabhost));
		// setup must run before any addTab. Tab fragments are placed into R.id.color_layout.
		this.tabHost.setup(this, getSupportFragmentManager(), R.id.color_layout);
		this.tabHost.setOnTabChangedListener(new TabChangeListener());
		// The tag strings passed to newTabSpec must match the literals compared in
		// TabChangeListener.onTabChanged, or that tab falls into its hide branch.
		this.tabHost.addTab(
				this.tabHost.newTabSpec("special").setIndicator(
						getLayoutInflater().inflate(
								R.layout.tab_item_home_tab_left, null)),
				MohismHomeSpecialFrament.class, null);
		this.tabHost.addTab(
				this.tabHost.newTabSpec("bookshelf").setIndicator(
						getLayoutInflater().inflate(
								R.layout.tab_item_home_tab_mid, null)),
				MohismHomeShelfFragment.class, null);
		this.tabHost.addTab(
				this.tabHost.newTabSpec("BOOKCITY").setIndicator(
						getLayoutInflater().inflate(
								R.layout.tab_item_home_tab_center, null)),
				MohismHomeBookCityFragment.class, null);
		this.tabHost.addTab(
				this.tabHost.newTabSpec("mine").setIndicator(
						getLayoutInflater().inflate(
								R.layout.tab_item_home_tab_right, null)),
				MohismHomeUserFragment.class, null);
		StatisticsUtil.initStatistics(this);
		// Registration lets the @Subscribe methods below receive events. onDestroy undoes it.
		BusProvider.getInstance().register(this);
		this.account = AccountManager.getAccount();
		// A one-time seeding step. On the first run each read record becomes a subscription record
		// keyed "book:" plus its book id, for example ids 12 and 34 give "book:12" and "book:34".
		// The flag is then set, so later launches skip this step even if new records appear.
		boolean pushRecordsSeeded = AppUtils.getBoolean(this, "bookPushRecords", false);
		if (!pushRecordsSeeded) {
			List readRecords = BookReadRecord.getAll();
			if ((readRecords != null) && (!readRecords.isEmpty())) {
				Iterator iterator = readRecords.iterator();
				while (iterator.hasNext())
					BookSubRecord.create("book:"
							+ ((BookReadRecord) iterator.next())
									.getBookId());
			}
			AppUtils.putBoolean(this, "bookPushRecords", true);
		}
		// Subscriptions are replayed before unsubscriptions. The stored records are not removed
		// here, so the same calls repeat on every onCreate.
		syncSubRecords();
		syncUnsubRecords();
		// A Handler created in onCreate posts to the main looper, so the runnable fires on the UI
		// thread about 3000 ms later.
		new Handler().postDelayed(new FetchConfigRunnable(this), 3000);
		SearchHotWordsLoader.load();
		// Only a logged-in account starts these tasks, each of which reads its token as the first
		// argument. The bean-voucher task also needs a token and runs while either the per-token
		// flag is unset or AccountManager reports the voucher unchecked. For token "abc" the flag
		// key is "beanabc".
		if (this.account != null) {
			ToastUtil.trackEvent("launch");
			new VipInfoTask().start(new String[] { this.account.getToken() });
			new AdminRootTask().start(new String[] { this.account.getToken() });
			if ((this.account.getToken() != null)
					&& ((!AppUtils.getBoolean(this, "bean"
							+ this.account.getToken(), false)) || (!AccountManager
							.isVoucherChecked(this))))
				new BeanVoucherTask().start(new String[] { this.account.getToken() });
		}
		AccountManager.refreshAccount(this);

		// An extra of "nonsupport" only shows the unsupported-format toast. Any other non-null
		// value is forwarded unchanged as "file_name" in an ACTION_READ_TXT intent.
		String extra = getIntent().getStringExtra("file_name");
		if (extra != null)
			if ("nonsupport".equals(extra)) {
				ToastUtil.showToast(this, "很抱歉，暂不支持此格式的图书");
			} else {
				Intent readTxtIntent = new Intent("com.sollalix.mohism.ACTION_READ_TXT");
				readTxtIntent.putExtra("file_name", extra);
				startActivity(readTxtIntent);
			}
		// RecommendTask ignores its arguments, so an empty array is enough.
		new RecommendTask().start(new String[0]);

		new Handler().postDelayed(new DelayedStartRunnable(this), 10000L);
		AppUtils.putInt(
				this,
				"advert_chapter",
				StatisticsUtil.getAdvertChapter(this));
		ErrorLogParam.initErrorLogSystemParam(this, this);
	}

	/**
	 * Reads the META-INF/DATA entry of the installed APK, or returns null
	 * when it is missing or cannot be read.
	 */
	private String readApkDataEntry() {
		ZipFile file = null;
		String data;
		// sourceDir is the path of the installed APK, which is a zip archive and can be opened
		// directly.
		String apkPath = getApplicationInfo().sourceDir;

		try {
			file = new ZipFile(apkPath);
			Enumeration<? extends ZipEntry> entries = file.entries();
			ZipEntry zipEntry = null;
			// A linear scan that stops at the first entry with an exactly matching name.
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.getName().equals("META-INF/DATA")) {
					zipEntry = entry;
					break;
				}

			}
			if (zipEntry != null) {
				BufferedReader reader = null;
				reader = new BufferedReader(new InputStreamReader(
						file.getInputStream(zipEntry)));
				StringBuilder lines = new StringBuilder();
				String line = reader.readLine();
				// Lines are appended with no separators, so line breaks are lost: content "a\nb"
				// yields "ab". The reader uses the platform default charset.
				while (line != null) {
					lines.append(line);
					line = reader.readLine();
				}
				reader.close();

				data = lines.toString();

			} else {

				data = null;
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			data = null;
		} finally {
			// The ZipFile is closed on every path, including after an exception.
			if (file != null) {
				try {
					file.close();
				} catch (IOException closeException) {
					closeException.printStackTrace();
				}
			}
		}

		return data;
	}

	private void syncUnsubRecords() {
		// Each record's pushId is unsubscribed on its own. A failure is swallowed, so one bad
		// record does not stop the rest.
		for (BookUnSubRecord localBookUnSubRecord : BookUnSubRecord.getAll()) {
			try {
				com.xiaomi.mipush.sdk.MiPushClient
						.unsubscribe(getApplicationContext(),
								localBookUnSubRecord.pushId, null);
			} catch (Exception localException) {
			}
		}
	}

	private void syncSubRecords() {
		// Same per-record pattern as syncUnsubRecords, using subscribe.
		for (BookSubRecord localBookSubRecord : BookSubRecord.getAll()) {
			try {
				com.xiaomi.mipush.sdk.MiPushClient.subscribe(
						getApplicationContext(), localBookSubRecord.pushId,
						null);
			} catch (Exception localException) {
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Every enter call needs a matching onClickEventExit. That is why each early return below
		// calls exit itself.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.sidebar_home_user:
			// A logged-out user is sent to login with request code 100 and source HOME.
			// onLoginEvent uses the HOME source to skip the book sync.
			if (account != null) {
				startActivity(UserInfoActivity
						.createIntent(this, account.getToken()));
			} else {
				Intent user = AuthLoginActivity.createLoginIntent(this);
				user.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
				startActivityForResult(user,100);
				 
			}
			break;
		case R.id.home_sidebar_my_book:	
			startActivity(new Intent(this, ScanTxtFileActivity.class));
			break;
		case R.id.home_sidebar_my_cache:	
			// The cache screen needs a mounted SD card with more than 20000 KB free. Exactly 20000
			// KB is rejected.
			if(!AppUtils.isSdCardMounted()){
				ToastUtil.showToast(this, "无法使用，请检查SD卡是否挂载");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if(AppUtils.getSdCardFreeKb()<=20000){
				ToastUtil.showToast(this, "SD卡剩余容量不足");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			
			startActivity(new Intent(this, WifiActivity.class));
			break;
		case R.id.home_sidebar_my_login:
			if(account != null){
				(new AccountSyncTask(this,account.getToken())).start(false);
			}else{
			startActivityForResult(AuthLoginActivity.createLoginIntent(this), 100);
			}
			break;
		case R.id.home_sidebar_weixin_subscribe:
			com.umeng.analytics.MobclickAgent.onEvent(this, "home_feedback_click");
			startActivity(UserFollowWeixinActivity.createIntent(this,
					"主页菜单"));
			break;
		case R.id.sidebar_home_msg_center:
			// Before opening messages, this records the entry time and copies the current
			// getUnimpNotif value into the account's previous value. It then saves that value and
			// posts NotificationReadEvent so subscribers can clear their badges.
			if (account != null) {
				AppUtils.putLong(this, "key_enter_msg_time",
						System.currentTimeMillis());
				AccountInfo accountInfo = AccountInfo
						.getOrCreate(account.getToken());
				accountInfo.setPrevUnimpNotif(AccountStore.getInstance(
						this).getUnimpNotif());
				accountInfo.save();
				com.umeng.analytics.MobclickAgent.onEvent(this, "view_notification");
				BusProvider.getInstance().post(new NotificationReadEvent());
				Intent intent = new Intent(this, MyMessageActivity.class);
				startActivity(intent);
			} else {
				startActivityForResult(AuthLoginActivity.createLoginIntent(this), 100);
			}
			break;
		case R.id.sidebar_home_night_mode: {
			Intent intent = new Intent(this, HomeTransparentActivity.class);
			// The state is read from "customer_night_theme", and both keys are always written
			// together. The label and icon are set on the clicked view and show the mode the next
			// tap switches to, so turning night on shows day_mode. The extra onThemeChange is 1
			// for night on and 0 for off.
			boolean isNightTheme = AppUtils.getBoolean(this,
					"customer_night_theme", false);
			if (isNightTheme) {
				((TextView) view.findViewById(R.id.sidebar_home_night_mode_text)).setText(R.string.night_mode);
				((ImageView) view.findViewById(R.id.sidebar_home_night_mode_icon))
						.setImageResource(R.drawable.icon_menu_night);
				AppUtils.putBoolean(this, "customer_night_theme", false);
				AppUtils.putBoolean(this, "night_mode", false);
				StatisticsUtil.onNightModeOff(this);
				intent.putExtra("onThemeChange", 0);
			} else {
				((TextView) view.findViewById(R.id.sidebar_home_night_mode_text)).setText(R.string.day_mode);
				((ImageView) view.findViewById(R.id.sidebar_home_night_mode_icon))
						.setImageResource(R.drawable.icon_menu_morning);
				AppUtils.putBoolean(this, "customer_night_theme", true);
				AppUtils.putBoolean(this, "night_mode", true);
				com.umeng.analytics.MobclickAgent.onEvent(this, "start_night_theme_home");
				StatisticsUtil.onNightModeOn(this);
				intent.putExtra("onThemeChange", 1);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
			break;
		}		
		case R.id.home_sidebar_setting:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
		// This is the last case, so control falls through to the exit call without a break.
		case R.id.ab_home_search_icon:
			startActivity(MohismNewSearchActivity
					.createIntent(this));
			StatisticsUtil.trackClick(this, "专题右上角搜索点击");
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {
		try {
				// On the bookshelf in edit mode, a back press leaves bulk mode but does not
				// return. The same press still goes on to the playback check and exit hint.
				if (this.tabHost.getCurrentTab() == 1) {
					MohismHomeShelfFragment shelfFragment = (MohismHomeShelfFragment) getSupportFragmentManager()
							.findFragmentByTag(this.tabHost.getCurrentTabTag());
					if (shelfFragment.isEditMode())
						shelfFragment.exitBulkMode();
				}
			long startTime = System.currentTimeMillis();
			// The playback state is refreshed before it is read, so isPlaying reflects the current
			// audio.
			AdPlaybackUtils.refreshPlaybackState();
			if (AdPlaybackUtils.isPlaying()) {
				AlertDialog.Builder dialog=new AlertDialog.Builder(this);
				dialog.setMessage("即将退出听书，有声小说是否继续播放？");
				dialog.setPositiveButton("都关了", new StopAudioExitClickListener(this))
						.setNegativeButton("继续放", new KeepAudioExitClickListener(this)).show();

			}else if (startTime - lastBackPressTime > 2000) {
				lastBackPressTime = startTime;
				Toast.makeText(this,R.string.exit_hint, Toast.LENGTH_SHORT).show();
			
			} else {
				
					try {
						if (MyApplication.exitTracking) {
							// The exit event is recorded before super.onBackPressed finishes the
							// activity.
							AccountManager.recordExitEvent(this, "7");
						}
						super.onBackPressed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Subscribe
	public void onBookShelfRefresh(BookShelfRefreshEvent bookShelfRefreshEvent) {
		if (this.account != null)
			saveAccount(this.account);
	}

	@Subscribe
	public void onApkDownload(ApkDownloadEvent apkDownloadEvent) {
		ToastUtil.showToast(this, "正在下载");
	}

	@Subscribe
	public void onLoginEvent(LoginSuccessEvent loginEvent) {
		try {
			this.account = loginEvent.getAccount();
			if (this.account != null) {
				String str = this.account.getToken();
				if (this.account.getUser() == null)
					;
				// The loop body runs once, because both of its paths end in break. Book sync is on
				// unless the login came from the HOME source. After saving, the bean-voucher task
				// starts only when a token exists and its "bean" flag is unset. Unlike onCreate,
				// this path does not consult isVoucherChecked.
				for (boolean syncBook = true; ; syncBook = false) {
					if (loginEvent.getSource() == AuthLoginActivity.Source.HOME)
						syncBook = false;
					saveAccount(this.account);
					if (str != null) {
						new AccountSyncTask(this, str).start(syncBook);
					}
					if ((this.account.getToken() == null)
							|| (AppUtils.getBoolean(this, "bean"
									+ this.account.getToken(), false)))
						break;
					new BeanVoucherTask().start(new String[] { this.account
							.getToken() });
					break;
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Subscribe
	public void onChargeEvent(ChargeEvent chargeEvent) {
		// The recharge dialog appears only while AccountManager has an account.
		if (AccountManager.getAccount() != null) {
			RechargeDialog localRechargeDialog = new RechargeDialog(this);
			localRechargeDialog.show();
		}
	}

	private void saveAccount(Account account) {
		AccountStore.getInstance(this).save(account);
	}

	@Override
	public void onResume() {
		super.onResume();
		// HTTP DNS is enabled only when the online parameter equals "1". A missing or other value
		// turns it off on every resume.
		HttpDnsConfig.setUseHttpDns("1".equals(com.umeng.analytics.MobclickAgent.getConfigParams(this,
				"use_http_dns")));
		// Reloading the account on each resume means a logout done in another screen clears the
		// field here.
		Account account = AccountManager.getAccount();
		if (account != null) {
			this.account = account;
			if (account.getUser() == null)
				;
		} else {
			this.account = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		// Unregistering pairs with the register call in onCreate, so no bus events reach this
		// finished activity.
		BusProvider.getInstance().unregister(this);
		this.account = null;
		AppUtils.putInt(this, "search_hot_words_date", 0);
	}

	/**
	 * Fetches admin roles for the token in args[0] off the main thread. An IOException yields
	 * null, and the result is then ignored.
	 */
	final class AdminRootTask extends AsyncLoadTask {

		AdminRootTask() {
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfString) {
			return loadAdminRoot((String[]) paramArrayOfString);
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			UserAdminRoot localUserAdminRoot = (UserAdminRoot) paramObject;
			super.onPostExecute(localUserAdminRoot);
			
			// An ok result copies the block and book manager values onto the current user and
			// pushes the account to MyApplication. Any exception in this step, such as no account,
			// is swallowed.
			if ((localUserAdminRoot != null) && (localUserAdminRoot.isOk())) {
				try {
					Account localAccount = AccountManager.getAccount();
					localAccount.getUser().setBlockManager(
							localUserAdminRoot.getBlockManager());
					localAccount.getUser().setBookManager(
							localUserAdminRoot.getBookManager());
					MyApplication.getInstance().updateAccount(localAccount);
				} catch (Exception localException) {
				}
			}

		}

		private UserAdminRoot loadAdminRoot(String... paramVarArgs) {
			UserAdminRoot localUserAdminRoot = null;
			try {
				localUserAdminRoot = ApiClient.getInstance().fetchAdminRoot(
						paramVarArgs[0]);
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}

			return localUserAdminRoot;

		}
	}

	/**
	 * Fetches the bean voucher for the token in args[0]. Any exception yields null, and null
	 * changes nothing.
	 */
	final class BeanVoucherTask extends AsyncLoadTask {

		BeanVoucherTask() {

		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfString) {
			return loadBeanVoucher((String[]) paramArrayOfString);
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			BeanVoucher localBeanVoucher = (BeanVoucher) paramObject;
			super.onPostExecute(localBeanVoucher);
			if (localBeanVoucher != null) {
				// Any non-null reply records the time, even when isOk is false.
				AppUtils.putLong(MohismHomeActivity.this,
						"new_user_login_time",
						System.currentTimeMillis());
				if (localBeanVoucher.isOk()) {
					// A non-zero voucher sets the per-token "bean" flag, so onCreate and
					// onLoginEvent stop requesting it. A zero voucher leaves the flag unset, so
					// the request repeats on later launches.
					if ((localBeanVoucher.getBeanVoucher() != 0)
							&& (MohismHomeActivity.this.account != null)
							&& (MohismHomeActivity.this.account
									.getToken() != null))
						AppUtils.putBoolean(MohismHomeActivity.this,
								"bean"
										+ MohismHomeActivity.this.account
												.getToken(), true);
					// The voucher is added to the stored balance: a balance of 50 and a voucher of
					// 20 store 70.
					AppUtils.putInt(MohismHomeActivity.this,
							"user_bean_balance",
							AppUtils.getInt(
									MohismHomeActivity.this, "user_bean_balance", 0)
									+ localBeanVoucher.getBeanVoucher());
				}
			}

		}

		private BeanVoucher loadBeanVoucher(String... paramVarArgs) {
			BeanVoucher localBeanVoucher = null;
			try {
				localBeanVoucher = ApiClient.getInstance().fetchBeanVoucher(
						paramVarArgs[0]);
			} catch (Exception localException) {
				localException.printStackTrace();

			}
			return localBeanVoucher;

		}
	}

	/**
	 * Fetches the online config. A server-error flag shows a notice dialog, but only while the
	 * activity is not finishing, since a dialog needs a live window.
	 */
	final class FetchConfigTask extends AsyncLoadTask {

		FetchConfigTask() {
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return loadOnlineConfig();
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			SollalixOnlineConfig localSollalixOnlineConfig = (SollalixOnlineConfig) paramObject;
			super.onPostExecute(localSollalixOnlineConfig);
			if ((localSollalixOnlineConfig != null)
					&& (localSollalixOnlineConfig.isServerError())
					&& (!MohismHomeActivity.this.isFinishing()))
				new AlertDialog.Builder(
						MohismHomeActivity.this).setTitle("通知").setMessage(localSollalixOnlineConfig.getServerError()).setPositiveButton("确定", null).show();

		}

		private SollalixOnlineConfig loadOnlineConfig() {
			SollalixOnlineConfig localSollalixOnlineConfig;
			try {
				localSollalixOnlineConfig = ApiClient.getInstance()
						.fetchOnlineConfig();
			} catch (Exception localException) {
				localException.printStackTrace();
				localSollalixOnlineConfig = null;
			}
			return localSollalixOnlineConfig;
		}
	}

	final class RecommendTask extends AsyncLoadTask {
		RecommendTask() {
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfString) {
			ResultServer localResultServer;
			// When AccountManager says to skip, no request is made and the result is null.
			if (AccountManager.shouldSkipRecommend(MohismHomeActivity.this)) {
				localResultServer = null;
			} else {
				RecommendInfo localRecommendInfo = RecommendInfo
						.getInfoFromJson(readApkDataEntry());
				String str = "";
				String op = "";
				if (localRecommendInfo != null) {
					str = localRecommendInfo.getRecommended();
					op = localRecommendInfo.getOp();
				}
				String str2 = AccountManager
						.getDeviceId(MohismHomeActivity.this);
				localResultServer = ApiClient.getInstance().fetchRecommend(str2, str, op);

			}
			return localResultServer;

		}
	}

	final class TabChangeListener implements
			TabHost.OnTabChangeListener {
		/**
		 * Holds the enclosing activity to reach its private action bar and icon fields.
		 */
		private MohismHomeActivity activity;

		private TabChangeListener() {
			this.activity = MohismHomeActivity.this;
		}

		@Override
		public final void onTabChanged(String tabLabel) {
			// Every tab change first turns the show/hide animation off. Only special, bookshelf and BOOKCITY set an
			// icon. Any other tag, including "mine", goes to the else branch.
			this.activity.actionBar.setShowHideAnimationEnabled(false);
			if ("special".equals(tabLabel)) {
				this.activity.tabIcon
						.setImageResource(R.drawable.tab_icon_specialcolonye);
				this.activity.searchIcon.setVisibility(View.VISIBLE);
				this.activity.actionBar.show();
			} else if ("bookshelf".equals(tabLabel)) {
				this.activity.tabIcon
						.setImageResource(R.drawable.tab_icon_bookshelfye);
				// Search is hidden only on the bookshelf.
				this.activity.searchIcon.setVisibility(View.GONE);
				
				this.activity.actionBar.show();
			} else if ("BOOKCITY".equals(tabLabel)) {
				this.activity.tabIcon
						.setImageResource(R.drawable.tab_icon_bookcityye);
				this.activity.searchIcon.setVisibility(View.VISIBLE);
				this.activity.actionBar.show();
			} else {
				this.activity.actionBar.hide();
			}
		}
	}

	/**
	 * Fetches VIP info for the token in args[0]. An IOException yields null, which is ignored.
	 */
	final class VipInfoTask extends AsyncLoadTask {

		VipInfoTask() {
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfString) {
			return loadVipInfo((String[]) paramArrayOfString);
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			UserVipInfo localUserVipInfo = (UserVipInfo) paramObject;
			super.onPostExecute(localUserVipInfo);
			if (localUserVipInfo != null) {
				if (localUserVipInfo.isOk()) {
					// The due time in ms is stored as "remove_ad_duration" on every ok reply,
					// including zero. Only a positive value posts HideAdEvent.
					AppUtils.putLong(MohismHomeActivity.this,
							"remove_ad_duration",
							localUserVipInfo.getDueInMs());
					if (localUserVipInfo.getDueInMs() > 0L)
						BusProvider.getInstance().post(
								new HideAdEvent());
				} else if ("TOKEN_INVALID".equals(localUserVipInfo.getCode())) {
					ToastUtil.showToast(MohismHomeActivity.this, "帐号无效或过期，请退出登录后重试");
				}
			}
		}

		private UserVipInfo loadVipInfo(String... paramVarArgs) {
			UserVipInfo localUserVipInfo = null;
			try {
				localUserVipInfo = ApiClient.getInstance().fetchVipInfo(
						paramVarArgs[0]);
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			return localUserVipInfo;

		}
	}
}
