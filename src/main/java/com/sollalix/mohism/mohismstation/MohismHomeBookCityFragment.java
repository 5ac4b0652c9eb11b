/*
 * Hosts the book-city home tab as a pull-to-refresh WebView and turns navigation requests from the
 * page into native screens. onCreateView builds the start URL, enables JavaScript, attaches the
 * JsBridge and the page client, and loads the page. handleJsUrl takes a URL sent by the page,
 * fills the shared entity and jump fields from its query or its embedded JSON, and then starts the
 * matching activity. getUserInfoJson captures the current account as a JavaScript object literal,
 * which handleJsUrl hands back to a page callback. The parse helpers never throw: on malformed
 * input they print the stack trace and return null or a partly filled map.
 */
package com.sollalix.mohism.mohismstation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.mohism.AppConfig;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.model.BindPhoneEntry;
import com.sollalix.mohism.model.H5Entity;
import com.sollalix.mohism.model.JumpCodeEntrty;
import com.sollalix.mohism.model.NativeEntity;
import com.sollalix.mohism.model.ShareEntrty;
import com.sollalix.mohism.model.User;
import com.sollalix.mohism.ui.AudiobookCategoryActivity;
import com.sollalix.mohism.ui.JsBridge;
import com.sollalix.mohism.ui.ShareDialogBuilder;
import com.sollalix.mohism.ui.home.HomeFragment;
import com.sollalix.mohism.ui.user.AuthLoginActivity;
import com.sollalix.mohism.ui.user.H5BaseWebViewActivity;
import com.sollalix.mohism.ui.user.ModifyUserInfoActivity;
import com.sollalix.mohism.ui.user.UserInfoActivity;
import com.sollalix.mohism.ui.welfare.TaskCenterActivity;
import com.sollalix.mohism.util.AccountManager;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.MonthlyPayHelper;
import com.sollalix.mohism.util.RechargeHelper;
import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.util.ToastUtil;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 首页：书城
 *
 */
@NBSInstrumented
public class MohismHomeBookCityFragment extends HomeFragment {

	private PullToRefreshWebView refreshView;
	private String webUrl;
	protected WebView webView;

	/**
	 * isMonthOpen and monthlyTime are rewritten on every getUserInfoJson call, as are token,
	 * nickname, avatar, userId, imei, channel and version, and they are read only to build its
	 * result.
	 */
	private boolean isMonthOpen = false;
	private long monthlyTime = 0;
	ProgressBar progressBar;
	/**
	 * The fields from jumpType through source carry one request from the parsing step of
	 * handleJsUrl to its dispatch step. The entity fields, jumpType, jumpCodeEntry and targetId
	 * are cleared at the end of each call that is not a callback call.
	 */
	String jumpType;
	H5Entity h5Entity;
	NativeEntity nativeEntity;
	ShareEntrty shareEntity;
	BindPhoneEntry bindPhoneEntry;
	String pageType;
	String pageUrl;
	String title;
	String link;
	String targetId;
	String callback;
	String mobile;
	private String token, nickname, avatar;
	private String userId;
	private String imei, channel;
	private int version;
	JumpCodeEntrty jumpCodeEntry;
	String source;

	void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 处理网页通过 URL 发来的调用
	 */
	void handleJsUrl(String url) {
		// All substring tests below run on the decoded text, so encoded braces, '?' or '&' in the
		// query are matched as literal characters.
		String decodedUrl = URLDecoder.decode(url);
		HashMap<String, String> map = new HashMap<String, String>();
		// A URL that has "callback" but not "getUserInfo" only refreshes the user fields and
		// records the callback name, and the callback is not invoked here. When "login" also
		// appears, the login screen opens.
		if (decodedUrl.contains("callback") && !decodedUrl.contains("getUserInfo")) {
			getUserInfoJson();
			parseQuery(decodedUrl, map);
			callback = map.get("callback");
			if (callback != null && decodedUrl.contains("login")) {
				startActivity(AuthLoginActivity.createIntent(getActivity()));
			}
		} else if (decodedUrl.contains("getUserInfo")) {
			// For example, a URL ending in getUserInfo?callback=cb makes the page run
			// javascript:cb({nick:"...",token:"...",...}). Nothing is sent when the query has no
			// callback key.
			String userInfo = getUserInfoJson();
			parseQuery(decodedUrl, map);
			String userInfoCallback = map.get("callback");
			if (userInfoCallback != null && userInfo != null) {
				webView.loadUrl("javascript:" + userInfoCallback + "(" + userInfo + ")");
			}
		} else {
			// The entity type is chosen by substring and the first match wins. "native" is tested
			// before "share", then "userBehavior", and anything else is read as an H5 entity;
			// within "native", "personalinfo" means a phone-binding entry. A parse failure yields
			// null, so none of the branches below runs for that URL.
			if (decodedUrl.contains("native")) {
				if (decodedUrl.contains("personalinfo")) {
					bindPhoneEntry = parseBindPhoneEntry(decodedUrl);
				} else {
					nativeEntity = (NativeEntity) parseNativeOrH5Entity(decodedUrl, false);
				}
			} else if (decodedUrl.contains("share")) {
				shareEntity = parseShareEntity(decodedUrl);
			} else if (decodedUrl.contains("userBehavior")) {
				jumpCodeEntry = parseJumpCodeEntry(decodedUrl);
			} else {
				h5Entity = (H5Entity) parseNativeOrH5Entity(decodedUrl, true);
			}
			// Only one entity is set per call, and they are checked in the order share, H5,
			// phone-binding, native, jump-code. A share request opens the share dialog and clears
			// jumpType, so the dispatch below does nothing for it.
			if (shareEntity != null) {
				String shareTitle = shareEntity.getTitle();
				String content = shareEntity.getContent();
				String icon = shareEntity.getIcon();
				String shareLink = shareEntity.getLink();
				new ShareDialogBuilder(getActivity(), new ShareItemListener(this,
						shareTitle, content, shareLink, icon)).create().show();
				nativeEntity = null;
				h5Entity = null;
				shareEntity = null;
				bindPhoneEntry = null;
				jumpType = null;
				jumpCodeEntry = null;
				targetId = null;
			} else if (h5Entity != null) {
				// Integer.parseInt throws NumberFormatException for a null or non-numeric code.
				// The catch then skips h5EntityId, but the fields already copied stay set and
				// still drive the jump.
				try {
					jumpType = h5Entity.getJumpType();
					link = h5Entity.getLink();
					pageType = h5Entity.getPageType();
					title = h5Entity.getTitle();
					source = h5Entity.getSource();
					MyApplication.setJumpCode(Integer.parseInt(h5Entity.getCode()));
					MyApplication.h5EntityId = h5Entity.getId();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (bindPhoneEntry != null) {
				jumpType = bindPhoneEntry.getJumpType();
				mobile = bindPhoneEntry.getMobile();
				pageType = bindPhoneEntry.getPageType();
			} else if (nativeEntity != null) {
				// targetId and source are copied before the code is parsed, so a bad code still
				// leaves the native jump able to proceed.
				try {
					title = nativeEntity.getTitle();
					jumpType = nativeEntity.getJumpType();
					pageType = nativeEntity.getPageType();
					targetId = nativeEntity.getId();
					source = nativeEntity.getSource();
					MyApplication.setJumpCode(Integer.parseInt(nativeEntity.getCode()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (jumpCodeEntry != null) {
				try {
					// A jump-code entry only updates the app-wide jump code; it sets no jumpType,
					// so no screen is opened.
					jumpCodeEntry.getCode();
					MyApplication.setJumpCode(Integer.parseInt(jumpCodeEntry.getCode()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// title, link, pageType, source and mobile are never reset in this method. A value
			// from an earlier call is therefore still seen when the current entity did not set it.
			if (jumpType != null) {
				if (jumpType.equals("webview")) {
					if (title != null && link != null) {
						// A t timestamp, platform and clientId are appended after '&' when the
						// link already has a query and after '?' otherwise. For example, a/b?id=3
						// becomes a/b?id=3&t=<millis>&platform=android&clientId=<clientId>.
						if (link.contains("?")) {
							pageUrl = URLDecoder.decode(link) + "&t=" + System.currentTimeMillis()
									+ "&platform=android&clientId=" + AppConfig.clientId;
						} else {
							pageUrl = URLDecoder.decode(link) + "?t=" + System.currentTimeMillis()
									+ "&platform=android&clientId=" + AppConfig.clientId;
						}
						startActivity(H5BaseWebViewActivity.createIntent(getActivity(), title, pageUrl));
						nativeEntity = null;
						h5Entity = null;
						shareEntity = null;
						bindPhoneEntry = null;
						jumpCodeEntry = null;
						jumpType = null;
					}
				} else if (jumpType.equals("native") && pageType != null) {
					// Native pages are chosen by pageType, and any value not listed falls to
					// default and opens nothing.
					switch (pageType) {
						case "bookDetail":
						// Both detail types open the same book info screen keyed by targetId, and
						// source, when present, goes in as the mFromRank extra.
						case "cartoonDetail": {
							if (targetId != null) {
								Intent intent = MohismBookInfoActivity.createIntent(getActivity(), targetId);
								if (source != null) {
									intent.putExtra("mFromRank", source);
								}
								startActivity(intent);
							}
							break;
						}
						case "baseRecharge": {
							// Recharge, personal center and monthly pay all require isLogin;
							// without it they open the login screen instead.
							if (AccountManager.isLogin()) {
								new RechargeHelper(getActivity()).start();
							} else {
								getActivity().startActivity(AuthLoginActivity.createIntent(getActivity()));
							}
							break;
						}
						case "personalCenter": {
							if (AccountManager.isLogin()) {
								if (AccountManager.getAccount() != null
										&& AccountManager.getAccount().getToken() != null) {
									Intent intent = UserInfoActivity.createIntent(getActivity(),
											AccountManager.getAccount().getToken());
									getActivity().startActivity(intent);
								}
							} else {
								getActivity().startActivity(AuthLoginActivity.createIntent(getActivity()));
							}
							break;
						}
						case "listenBook": {
							startActivity(AudiobookCategoryActivity.createIntent(getActivity()));
							break;
						}
						case "tasks": {
							// The task case checks only that an account object exists, not
							// isLogin, before it opens the task center with bindSuccess set to
							// true.
							if (AccountManager.getAccount() == null) {
								startActivity(AuthLoginActivity.createIntent(getActivity()));
								break;
							}
							Intent intent = new Intent(getActivity(), TaskCenterActivity.class);
							intent.putExtra("bindSuccess", true);
							startActivity(intent);
							break;
						}
						case "personalinfo": {
							try {
								Intent intent = new Intent(getActivity(), ModifyUserInfoActivity.class);
								// mobile comes from the phone-binding entry parsed for
								// "personalinfo" URLs, and nickname_updated_time is always passed
								// as 0.
								intent.putExtra("phoneNumber", mobile);
								intent.putExtra("nickname_updated_time", 0L);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
						case "login": {
							// The login case acts only when no account exists, showing a toast and
							// opening login; with an account it does nothing.
							if (AccountManager.getAccount() == null) {
								ToastUtil.show(getActivity(), "请登录后再发布");
								startActivity(AuthLoginActivity.createIntent(getActivity()));
							}
							break;
						}
						case "monthlyPay": {
							if (AccountManager.isLogin()) {
								new MonthlyPayHelper(getActivity()).start();
							} else {
								getActivity().startActivity(AuthLoginActivity.createIntent(getActivity()));
							}
							break;
						}
						case "category": {
							// category passes title as the majorCate extra, and recommend needs
							// both targetId and title before it opens its list.
							if (title != null) {
								Intent intent = new Intent(getActivity(), MohismAllCatalogDetailActivity.class);
								intent.putExtra("majorCate", title);
								getActivity().startActivity(intent);
							}
							break;
						}
						case "recommend": {
							if (targetId != null && title != null) {
								Intent intent = new Intent(getActivity(),
										MohismRecommendBookListActivity.class);
								intent.putExtra("title", title);
								intent.putExtra("recommendId", targetId);
								getActivity().startActivity(intent);
							}
							break;
						}
						default:
							break;
					}
				}
			}
			// This clearing runs after every dispatch, so the next call starts with no leftover
			// entity, jump type or target.
			bindPhoneEntry = null;
			nativeEntity = null;
			h5Entity = null;
			shareEntity = null;
			jumpType = null;
			jumpCodeEntry = null;
			targetId = null;
		}
	}

	void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)

	{
		View rootView = inflater.inflate(R.layout.zssq_home_bookcity,
				container, false);
		// The fragment registers on the event bus here and unregisters in onDestroyView, so every
		// view creation is paired with that teardown.
		BusProvider.getInstance().register(this);

		refreshView = (PullToRefreshWebView) rootView
				.findViewById(R.id.bookcity_webView);
		webView = refreshView.getRefreshableView();
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		try {
			// Remote debugging of WebView content exists from API 19, and it is switched on only
			// when the app is built debuggable.
			if (Build.VERSION.SDK_INT >= 19) {
				WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags
						& ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}
			webView.setVerticalScrollBarEnabled(false);
			WebSettings webSetting = webView.getSettings();
			// The page needs JavaScript and DOM storage. The JsBridge is exposed to it as
			// ZssqAndroidApi, and BookCityWebViewClient receives its navigations along with a
			// reference to this fragment.
			webSetting.setJavaScriptEnabled(true);
			webSetting.setDomStorageEnabled(true);
			webSetting.setAppCacheEnabled(false);
			webView.addJavascriptInterface(new JsBridge(getActivity(), webView),
					"ZssqAndroidApi");
			webView.setWebViewClient(new BookCityWebViewClient(this));
			refreshView
					.setOnRefreshListener(new BookCityRefreshListener(this));

			// String.format fills the %s in the template with System.currentTimeMillis(), so each
			// load gets a fresh t value. clientId is then appended after '&' or '?', depending on
			// whether the template already holds a query.
			if ("https://th5.bookcity.example/mose?t=%s&platform=android".contains("clientId=")) {
				webUrl = String.format("https://th5.bookcity.example/mose?t=%s&platform=android",
						System.currentTimeMillis());
			} else {
				if ("https://th5.bookcity.example/mose?t=%s&platform=android".contains("?")) {
					webUrl = String.format("https://th5.bookcity.example/mose?t=%s&platform=android",
							System.currentTimeMillis()) + "&clientId="
							+ AppConfig.clientId;
				} else {
					webUrl = String.format("https://th5.bookcity.example/mose?t=%s&platform=android",
							System.currentTimeMillis()) + "?clientId="
							+ AppConfig.clientId;
				}
			}
			if (webUrl.contains("video")) {
			}
			if ("包月专区".equals(null)
					&& AccountManager.getAccount() != null
					&& AccountManager.getAccount().getUser() != null
					&& AccountManager.getAccount().getUser().getGender() != null) {
				if (AccountManager.getAccount() != null
						&& AccountManager.getAccount().getToken() != null) {
					webUrl = webUrl + "&token=" + AccountManager.getAccount().getToken()
							+ "&clientId=" + AppConfig.clientId;
				}
			}

			if ("https://th5.bookcity.example/mose?t=%s&platform=android".contains("summersale")) {
				if (AccountManager.getAccount() != null
						&& AccountManager.getAccount().getToken() != null) {
					webUrl = "https://th5.bookcity.example/mose?t=%s&platform=android&version=2&token="
							+ AccountManager.getAccount().getToken();
				} else {
					webUrl = "https://th5.bookcity.example/mose?t=%s&platform=android"
							+ "&version=2&token=";
				}
				StatisticsUtil.record(getActivity());
			}
			// Any exception while configuring or loading is printed and swallowed, so the inflated
			// view is still returned, possibly with an empty page.
			webView.loadUrl(webUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public final String getPageName() {
		return "mohism_home_bookcity";
	}

	/**
	 * Every field is reset first, so a logged-out user yields null token, userId, nickname and
	 * avatar and false/0 monthly values rather than an earlier user's data. Nickname, avatar and
	 * the stored monthly flag and time are filled only when the user has both a nickname and an
	 * avatar. The result is a JavaScript object literal with unquoted keys, not strict JSON, and
	 * every value, version included, is emitted as a quoted string.
	 */
	final String getUserInfoJson() {
		Account account = AccountManager.getAccount();
		User user = null;
		token = userId = nickname = avatar = null;
		isMonthOpen = false;
		monthlyTime = 0;
		if (account != null) {
			user = account.getUser();
			token = account.getToken();
			userId = user == null ? null : user.getId();
		}
		channel = AccountManager.getChannel(getActivity());
		version = AccountManager.getVersionCode(getActivity());
		imei = AccountManager.getDeviceId(getActivity());
		if (user != null && user.getNickname() != null
				&& user.getAvatar() != null) {
			isMonthOpen = AppUtils.getBoolean(getActivity(),
					"user_account_monthly", false);
			monthlyTime = AppUtils.getLong(getActivity(),
					"user_account_monthly_time", 0L);
			nickname = user.getNickname();
			avatar = user.getAvatar();
		}
		return "{nick:\"" + escapeJs(nickname) + "\",token:\"" + escapeJs(token) + "\",userId:\""
				+ escapeJs(userId) + "\",IMEI:\"" + escapeJs(imei) + "\",version:\"" + version
				+ "\",channel:\"" + escapeJs(channel) + "\",avatar:\"" + escapeJs(avatar)
				+ "\",isMonthOpen:\"" + isMonthOpen + "\",isMonthTime:\""
				+ monthlyTime + "\"}";
	}

	/**
	 * 转义拼入 JS 字符串字面量的值，null 仍输出为 "null"
	 */
	private static String escapeJs(String value) {
		// A null value becomes the bare word null, which the caller wraps in quotes, so the page
		// receives the string "null" rather than a JavaScript null.
		if (value == null) {
			return "null";
		}
		// Backslashes are doubled first so that the backslashes added by the later replacements
		// are not doubled again. For example, a"b becomes a\"b, and a line break becomes \n.
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("%", "\\x25").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Reads everything after the first '?', or the whole string when there is none since indexOf
	 * gives -1, splits it on '&' and then on '=', and stores key/value pairs. A key with no value
	 * maps to "". The inner loop steps two at a time, so k=a=b stores k→a and b→"". Later
	 * duplicates overwrite earlier ones, and an exception leaves the map as far as it got.
	 */
	private static void parseQuery(String query, HashMap map) {
		try {
			String[] queryArrs = query.substring(query.indexOf("?") + 1).split("&");

			for (int i = 0; i < queryArrs.length; i++) {
				String item = queryArrs[i];

				String[] itemArrs = item.split("=");

				for (int j = 0; j < itemArrs.length; j++) {
					String key = itemArrs[j];

					map.put(key, j + 1 < itemArrs.length ? itemArrs[(j + 1)] : "");
					j++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static BindPhoneEntry parseBindPhoneEntry(String query) {
		BindPhoneEntry bindPhoneEntry = null;
		try {
			// The JSON is the text from the first '{' through the first '}', so the payload must
			// be a single flat object. Without both braces, substring throws and null is returned.
			String json = query
					.substring(query.indexOf("{"), query.indexOf("}") + 1);
			Gson gson = new Gson();
			bindPhoneEntry = NBSGsonInstrumentation.fromJson(gson, json,
					BindPhoneEntry.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bindPhoneEntry;
	}

	private static Object parseNativeOrH5Entity(String query,
												boolean isWeiH5) {
		// isWeiH5 selects H5Entity when true and NativeEntity otherwise, and the caller casts the
		// result to match. The same brace extraction and null-on-failure rule applies.
		Object entry = null;
		try {
			String json = query
					.substring(query.indexOf("{"), query.indexOf("}") + 1);
			Gson gson = new Gson();
			if (isWeiH5) {
				entry = NBSGsonInstrumentation.fromJson(gson, json, H5Entity.class);
				} else {
				entry = NBSGsonInstrumentation.fromJson(gson, json, NativeEntity.class);
				}
		} catch (Exception e) {
				e.printStackTrace();
			}
		return entry;
	}

	static ShareEntrty parseShareEntity(String query) {
		ShareEntrty shareEntrty = null;
		try {
			// Uses the same first-'{'-to-first-'}' extraction as parseBindPhoneEntry, and returns
			// null when it fails.
			String json = query
					.substring(query.indexOf("{"), query.indexOf("}") + 1);
			Gson gson = new Gson();
			shareEntrty = NBSGsonInstrumentation.fromJson(gson, json,
					ShareEntrty.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shareEntrty;
	}

	static JumpCodeEntrty parseJumpCodeEntry(String query) {
		JumpCodeEntrty jumpCodeEntry = null;
		try {
			// Uses the same flat-object extraction; a missing brace or bad JSON gives null, which
			// handleJsUrl treats as no jump code.
			String json = query
					.substring(query.indexOf("{"), query.indexOf("}") + 1);
			Gson gson = new Gson();
			jumpCodeEntry = NBSGsonInstrumentation.fromJson(gson, json,
					JumpCodeEntrty.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jumpCodeEntry;
	}

}
