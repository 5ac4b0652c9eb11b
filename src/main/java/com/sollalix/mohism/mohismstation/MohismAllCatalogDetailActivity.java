/*
 * Shows the books of one category in a paged pull-to-refresh list. onCreate reads the majorCate
 * extra and wires the list, footer, refresh and click listeners, then loadCategory runs
 * FirstPageTask, which requests from offset 0. MoreBooksTask requests from the current bookList
 * size and appends the result. Both tasks share bookList, footerView, emptyText and the adapter; a
 * page of 20 or more books attaches lastItemListener for the next page, and a shorter page removes
 * it.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.MohismCatalogDetailBean;
import com.sollalix.mohism.task.AsyncLoadTask;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class MohismAllCatalogDetailActivity extends MohismBaseActivity
{
    /**
     * Holds every book loaded so far, in order; its size is the offset of the next page request.
     */
    ArrayList<MohismCatalogDetailBean.BooksBean> bookList=new ArrayList<>();
    View footerView;             //加载时的页脚
    String category;
    TextView emptyText;          //空view显示的文字
    private ListView listView;          //显示类别的数据
    private ProgressBar loadingBar;      //加载的动画
    private PullToRefreshListView pullListView;   //分类的数据分页的整的view
    private BookCatalogAdapter adapter;

    /**
     * Created once, then attached or removed after each page depending on that page's size.
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener= new CatalogLoadMoreListener(this);    /*上拉事件接口*/
    /**
     * Replaced each time loadCategory runs.
     */
    FirstPageTask initialLoadTask;
    MoreBooksTask loadMoreTask;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.catalog_detail_main);


        // getExtras() must be non-null and carry majorCate; the value is used both as the header
        // title and as the request category.
        category = getIntent().getExtras().getString("majorCate");
        setHeaderTitle(category);
        pullListView = (PullToRefreshListView) findViewById(R.id.pullListView);
        listView = pullListView.getRefreshableView();
        emptyText = (TextView) findViewById(R.id.emptytext);
        loadingBar = (ProgressBar) findViewById(R.id.loadingbar);
        // Added as a footer before setAdapter is called, because older ListView versions require
        // footers to be added before the adapter is set.
        footerView = getLayoutInflater().inflate(R.layout.listview_footerview, null);
        listView.addFooterView(footerView);
        // The divider under the footer is turned off only where AppUtils reports that the platform
        // supports it.
        if (AppUtils.canHideFooterDividers())
            this.listView.setFooterDividersEnabled(false);

        pullListView.setOnRefreshListener(new CatalogDetailRefreshListener(this));  //刷新监听
        pullListView.setOnItemClickListener(new CatalogBookClickListener(this));
        adapter =new BookCatalogAdapter(LayoutInflater.from(this));
        this.listView.setAdapter(this.adapter);

        loadCategory();
    }
    /**
     * Starts a fresh first-page load; the category is passed as the single String that
     * fetchFirstPage reads at index 0.
     */
    final void loadCategory()
    {
        this.initialLoadTask = new FirstPageTask();
        this.initialLoadTask.start(new String[]{category});
    }

    /*加载首页的数据*/
    final class FirstPageTask extends AsyncLoadTask
    {
        private MohismAllCatalogDetailActivity activity = MohismAllCatalogDetailActivity.this;

        @Override
        protected final Object doInBackground(Object[] params)
        {
            return fetchFirstPage((String[])params);
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            MohismCatalogDetailBean bean = (MohismCatalogDetailBean)obj;
            super.onPostExecute(bean);
            // Loading indicators are reset and the refresh spinner is stopped before the result is
            // inspected, so every outcome leaves the screen out of its loading state.
            this.activity.emptyText.setVisibility(View.GONE);
            this.activity.loadingBar.setVisibility(View.GONE);
            this.activity.footerView.setVisibility(View.GONE);
            this.activity.pullListView.onRefreshComplete();
            if ((bean != null) && (bean.isOk()) && (bean.getBooks() != null))
            {
                // Clearing here makes a pull-to-refresh replace the list instead of appending to
                // it.
                this.activity.bookList.clear();
                int count = bean.getBooks().size();
                if (count > 0)
                {
                    this.activity.pullListView.setVisibility(View.VISIBLE);
                    Iterator item = bean.getBooks().iterator();
                    while (item.hasNext())
                    {
                        MohismCatalogDetailBean.BooksBean book = (MohismCatalogDetailBean.BooksBean)item.next();
                        this.activity.bookList.add(book);
                    }
                    this.activity.adapter.setData(this.activity.bookList);
                    // A page with fewer than 20 books detaches load-more: 12 books detach it,
                    // while 20 keep it attached.
                    if (count < 20)
                    {
                        activity.pullListView.setOnLastItemVisibleListener(null);
                    }
                    else
                    {
                        activity.pullListView.setOnLastItemVisibleListener(activity.lastItemListener);
                        return;
                    }
                }
                else
                {
                    // An empty result and a failed request show the same text asking the user to
                    // pull down and retry.
                    this.activity.pullListView.setVisibility(View.GONE);
                    this.activity.emptyText.setVisibility(View.VISIBLE);
                    this.activity.emptyText.setText("哇哦～网络开小差了，请下拉重试～～");
                }
            }
            else
            {
                this.activity.pullListView.setVisibility(View.GONE);
                this.activity.emptyText.setVisibility(View.VISIBLE);
                this.activity.emptyText.setText("哇哦～网络开小差了，请下拉重试～～");
            }
        }
        /**
         * Any exception becomes null, which onPostExecute treats as a failure and answers with the
         * retry message.
         */
        private MohismCatalogDetailBean fetchFirstPage(String... categories)
        {
            MohismCatalogDetailBean ret=null;
            try
            {
                // Offset 0 requests the first page.
                ret = ApiClient.getApi().getCatalogDetail(categories[0], 0);
            }
            catch (Exception e)
            {
               e.printStackTrace();
                ret = null;
            }
            return ret;
        }
    }

    /*加载更多的数据*/
    final class MoreBooksTask extends AsyncLoadTask
    {
        private MohismAllCatalogDetailActivity activity = MohismAllCatalogDetailActivity.this;

        @Override
        protected final Object doInBackground(Object[] params)
        {
            return fetchMore((String[])params);
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            MohismCatalogDetailBean bean = (MohismCatalogDetailBean)obj;
            super.onPostExecute(bean);
            // The same UI reset as the first-page task, done before the cancellation check so the
            // indicators are cleared even for a cancelled task.
            this.activity.emptyText.setVisibility(View.GONE);
            this.activity.loadingBar.setVisibility(View.GONE);
            this.activity.footerView.setVisibility(View.GONE);
            this.activity.pullListView.onRefreshComplete();
            // A cancelled load adds no books and shows no toast.
            if (!isCancelled())
            {
                if ((bean != null) && (bean.isOk()) && (bean.getBooks() != null))
                {
                    int count = bean.getBooks().size();
                    if (count > 0)
                    {
                        this.activity.pullListView.setVisibility(View.VISIBLE);
                        Iterator item = bean.getBooks().iterator();
                        while (item.hasNext())
                        {
                            MohismCatalogDetailBean.BooksBean book = (MohismCatalogDetailBean.BooksBean)item.next();
                            // Books are appended after the existing ones; unlike the first page,
                            // nothing is cleared.
                            this.activity.bookList.add(book);
                        }
                        this.activity.adapter.setData(this.activity.bookList);
                        // Example: with 20 books already shown and 20 more arriving, 40 are shown,
                        // the listener stays and the next request uses offset 40.
                        if (count < 20)
                        {

                            activity.pullListView.setOnLastItemVisibleListener(null);
                        }
                        else
                        {
                            activity.pullListView.setOnLastItemVisibleListener(activity.lastItemListener);
                            return;
                        }
                    }
                    else
                    {

                        // An empty page means there is nothing more to load, so load-more is
                        // removed.
                        activity.pullListView.setOnLastItemVisibleListener(null);
                    }
                }
                else
                {
                    // On failure the books already shown are kept and a toast reports the error;
                    // the last-item listener is left as it was.
                    ToastUtil.show(this.activity, "加载失败，请检查网络或重试");
                }
            }
        }
        private MohismCatalogDetailBean fetchMore(String... categories)
        {
            MohismCatalogDetailBean ret = null;
            try
            {
                // The offset is the current bookList size; with 40 books loaded, the request
                // starts at position 40.
                ret = ApiClient.getApi().getCatalogDetail(categories[0], this.activity.bookList.size());
            }
            catch (Exception e)
            {
               // A thrown exception leaves ret null, which onPostExecute handles as a failure.
               e.printStackTrace();

            }

            return ret;
        }
    }

}
