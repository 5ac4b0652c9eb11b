/*
 * Shows the books of one recommendation list, whose id and title come from the "recommendId" and
 * "title" extras. onCreate starts a single LoadBooksTask that fetches an H5RecommendBook for the
 * id. onPostExecute first hides the empty views, then takes one of three paths. It shows a toast
 * on failure, appends the books and hands them to the adapter, or shows the empty text for an
 * empty list.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.H5RecommendBook;
import com.sollalix.mohism.task.AsyncLoadTask;
import com.sollalix.mohism.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MohismRecommendBookListActivity extends MohismBaseActivity {
    private View emptyContainer;
    private TextView emptyText;
    private String recommendId;
    private com.sollalix.mohism.adapter.RecommendBookAdapter adapter;
    private ListView listView;
    private String title;
    private LoadBooksTask loadTask;
    /**
     * Accumulates every loaded book and is passed whole to the adapter.
     */
    List<H5RecommendBook.DataBean> books = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mohism_recommend_book_list);
        title = getIntent().getStringExtra("title");
        setHeaderTitle(title);
        recommendId = getIntent().getStringExtra("recommendId");
        emptyContainer = findViewById(R.id.empty_container);
        emptyText = (TextView) findViewById(R.id.refresh_empty_text);
        listView = (ListView) findViewById(R.id.recommend_book_list);
        adapter = new com.sollalix.mohism.adapter.RecommendBookAdapter(LayoutInflater.from(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecommendBookItemClickListener(this));
        final LoadBooksTask loadBooksTask = new LoadBooksTask();
        loadTask = loadBooksTask;
        // A one-element array, because fetchBooks reads the id from params[0].
        loadTask.start(new String[]{recommendId});

    }

    final class LoadBooksTask extends AsyncLoadTask {
        private MohismRecommendBookListActivity activity = MohismRecommendBookListActivity.this;

        private H5RecommendBook fetchBooks(String... params) {
            H5RecommendBook result = null;
            try {
                // Any exception is printed and becomes null, which leads to the failure toast.
                result = ApiClient.getInstance().getRecommendBook(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchBooks((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            final com.sollalix.mohism.model.H5RecommendBook data = (com.sollalix.mohism.model.H5RecommendBook) result;
            super.onPostExecute(data);
            // Both empty views are hidden before the result is examined. On failure they stay
            // hidden and only the toast appears.
            activity.hideEmpty();
            // A null result, a non-OK status and missing data all end in the same toast; an empty
            // list shows the empty text.
            if (data == null || !data.isOk() || data.getData() == null) {
                ToastUtil.show(activity, "加载失败，请检查网络或稍后再试");
            } else {
                if (data.getData().size() > 0) {
                    // Appends to books instead of replacing them, then gives the adapter the whole
                    // list.
                    for (H5RecommendBook.DataBean bean : data.getData()){
                        activity.books.add(bean);
                    }
                    activity.adapter.setData(activity.books);
                } else {
                    activity.showEmpty();
                }
            }
        }
    }

    /**
     * Makes only the text visible. emptyContainer keeps whatever visibility hideEmpty gave it.
     */
    public final void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
    }

    public final void hideEmpty() {
        emptyText.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
    }
}
