/*
 * Shows a home tab's topic list with pull-to-refresh and paged loading. onActivityCreated wires
 * the listeners and the adapter, then starts a ReloadTask for the first page. The last-item
 * listener starts a LoadMoreTask, which fetches from an offset equal to the number of topics
 * already held and appends the results. Both tasks share the topics list and the adapter, and both
 * hide every loading indicator when they finish. They re-attach the last-item listener only after
 * a full page of 10, so paging ends once a shorter page arrives.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.MohismBookTopics;
import com.sollalix.mohism.task.AsyncLoadTask;
import com.sollalix.mohism.ui.home.HomeFragment;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：专题
 */
public class MohismHomeSpecialFrament extends HomeFragment {
	PullToRefreshListView refreshListView;
	private ListView topicList;
	View footerView;
	private ProgressBar progressBar;
	LinearLayout emptyView;
	private Button retryButton;
	ReloadTask reloadTask;
	LoadMoreTask loadMoreTask;
	/**
	 * This is the single list of loaded topics: ReloadTask clears and refills it, LoadMoreTask
	 * appends to it, and its size is the offset for the next page.
	 */
	List<MohismBookTopics.TopicsBean> topics = new ArrayList<MohismBookTopics.TopicsBean>();
	private TopicsAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.zssq_home_special_fragment,
				container, false);
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.zssq_special_pull_list);
		topicList = refreshListView.getRefreshableView();
		footerView = inflater.inflate(
				R.layout.zssq_pull_to_refresh_listview_footer, null);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		emptyView = (LinearLayout) rootView
				.findViewById(R.id.zssq_topic_loading_empty);
		retryButton = (Button) rootView
				.findViewById(R.id.zssq_topic_loading_empty_button);
		retryButton.setOnClickListener(new SpecialRefreshClickListener(this));

		// The footer is added here, before setAdapter runs in onActivityCreated, which is the
		// order older ListView versions require.
		topicList.addFooterView(footerView);
		if (AppUtils.canHideFooterDividers()) {
			topicList.setFooterDividersEnabled(false);
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		refreshListView.setOnRefreshListener(new SpecialRefreshListener(this));
		refreshListView.setOnItemClickListener(new SpecialTopicClickListener(
				this));

		adapter = new TopicsAdapter(getActivity().getLayoutInflater());
		topicList.setAdapter(adapter);
		loadTopics();
	}

	final void loadTopics() {
		reloadTask = new ReloadTask();
		// Each call starts a new first-page load; the previous ReloadTask is replaced in the field
		// but not cancelled.
		reloadTask.start(new String[0]);
	}

	/**
	 * This listener stays attached only while the last loaded page was full, so reaching the end
	 * requests more only when more may exist.
	 */
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemListener = new SpecialLoadMoreListener(this);

	@Override
	public  final String getPageName() {
		return "mohism_home_special";
	}

	final class ReloadTask extends AsyncLoadTask {
		private MohismHomeSpecialFrament owner;

		private ReloadTask() {
			owner = MohismHomeSpecialFrament.this;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return loadFirstPageInBackground();
		}

		@Override
		protected final void onPostExecute(Object object) {
			MohismBookTopics list = (MohismBookTopics) object;
			super.onPostExecute(list);
			// A detached fragment has no activity, and returning here keeps the task from touching
			// views that are gone.
			if (owner.getActivity() == null) {
				return;
			}
			owner.hideLoading();
			// On success the list is rebuilt from offset 0; a page of 10 or more keeps the
			// last-item listener, and fewer removes it. An empty or failed response shows the
			// empty view with its retry button.
			if ((list != null) && (list.isOk())) {
				owner.topics.clear();
				int countPerPage = list.getTopics().size();
				if (countPerPage > 0) {
					owner.refreshListView.setVisibility(View.VISIBLE);
					for (MohismBookTopics.TopicsBean topic : list.getTopics()) {
						owner.topics.add(topic);
					}
					owner.adapter.setTopics(owner.topics);
					if (countPerPage < 10) {
						owner.refreshListView.setOnLastItemVisibleListener(null);
					} else {
						owner.refreshListView
								.setOnLastItemVisibleListener(owner.onLastItemListener);
					}
				} else {
					owner.emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				owner.emptyView.setVisibility(View.VISIBLE);
			}
		}

		private MohismBookTopics loadFirstPageInBackground() {
			MohismBookTopics list = null;
			try {
				list = ApiClient.getApi().getBookTopics(0);
				} catch (Exception e) {
				e.printStackTrace();
			}

			return list;
		}
	}

	/**
	 * Runs on every task completion, success or not: it hides the empty view, the progress bar and
	 * the footer, and resets the pull-to-refresh header.
	 */
	public final void hideLoading() {
		emptyView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
		refreshListView.onRefreshComplete();
	}

	final class LoadMoreTask extends AsyncLoadTask {
		private MohismHomeSpecialFrament owner;

		LoadMoreTask() {
			owner = MohismHomeSpecialFrament.this;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return loadMoreInBackground();
		}

		@Override
		protected final void onPostExecute(Object object) {
			MohismBookTopics list = (MohismBookTopics) object;
			super.onPostExecute(list);
			if (owner.getActivity() == null) {
				return;
			}
			owner.hideLoading();
			// A cancelled load stops after hiding the indicators. A failed load shows a toast and
			// returns before the listener is touched, so the listener stays attached.
			if (!isCancelled()) {
				if ((list == null) || (!list.isOk())) {
					ToastUtil.show(owner.getActivity(),
							"加载失败，请检查网络或重试");
					return;
				}
				// With 10 topics held, this page was requested at offset 10. If it returns 10 the
				// listener stays; if it returns 4 or 0, the listener is removed and paging stops.
				int countPerPage = list.getTopics().size();
				if (countPerPage > 0) {
					for (MohismBookTopics.TopicsBean topic : list.getTopics()) {
						owner.topics.add(topic);
					}
					owner.adapter.setTopics(owner.topics);
					if (countPerPage >= 10) {
						owner.refreshListView
								.setOnLastItemVisibleListener(owner.onLastItemListener);
						return;
					}
				}
				owner.refreshListView.setOnLastItemVisibleListener(null);
			}
		}

		private MohismBookTopics loadMoreInBackground() {
			MohismBookTopics list = null;
			try {
				// The offset is the count of topics already held, so the reply continues right
				// after the last one shown.
				list = ApiClient.getApi().getBookTopics(owner.topics.size());
				} catch (Exception e) {
				e.printStackTrace();
			}

			return list;
		}
	}

}
