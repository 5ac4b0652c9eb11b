/*
 * Lists categories: onCreate shows a progress bar, hides the list and starts CatalogLoadTask,
 * which calls ApiClient.getApi().getAllCatalog() in the background. When a successful result with
 * a non-empty press list arrives, onPostExecute swaps the progress bar for the list, copies every
 * PressBean into pressList and hands that list to the adapter. Item clicks go to
 * CatalogItemClickListener.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.MohismAllCatalogBean;
import com.sollalix.mohism.task.AsyncLoadTask;

import java.io.IOException;
import java.util.ArrayList;

public class MohismAllCatalogActivity extends MohismBaseActivity
{
    /**
     * Backing list given to the adapter; it is cleared before being refilled so entries are not
     * duplicated.
     */
    ArrayList<MohismAllCatalogBean.PressBean> pressList=new ArrayList<>();
    private ListView catalogList;// 分类列表
    private ProgressBar loadingBar;  //加载动画
    private PressCatalogAdapter adapter;//适配器

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_catalog_main);
        setHeaderTitle("所有分类");
        catalogList = (ListView) findViewById(R.id.catalog_list);
        loadingBar = (ProgressBar) findViewById(R.id.loadingbar);

        adapter =new PressCatalogAdapter(getLayoutInflater());
        catalogList.setAdapter(adapter);

        loadingBar.setVisibility(View.VISIBLE);
        catalogList.setVisibility(View.GONE);
        // An empty String array is passed because the catalog request takes no arguments.
        new CatalogLoadTask().start(new String[0]);
        catalogList.setOnItemClickListener(new CatalogItemClickListener(this));
    }
    final class CatalogLoadTask extends AsyncLoadTask
    {
        /**
         * Outer activity captured so onPostExecute can reach its views, list and adapter.
         */
        private MohismAllCatalogActivity activity = MohismAllCatalogActivity.this;

        @Override
        protected final Object doInBackground(Object... objects)
        {
            return fetchCatalog();
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            MohismAllCatalogBean ret = (MohismAllCatalogBean) obj;
            super.onPostExecute(ret);

            // All four conditions must hold; a null bean, ok false, or a null or empty press list
            // leaves the loading bar showing and the list hidden.
            if (ret != null && ret.isOk() && ret.getPress() != null && (ret.getPress().size() > 0))
            {
                //加载动画消失，显示listview
                activity.loadingBar.setVisibility(View.GONE);
                activity.catalogList.setVisibility(View.VISIBLE);
                activity.pressList.clear();


                for (MohismAllCatalogBean.PressBean item : ret.getPress())
                {
                    activity.pressList.add(item);
                }
                // The adapter gets the same pressList object on every successful load.
                activity.adapter.setData(activity.pressList);
            }
        }

        /**
         * Returns null when the API call throws IOException, after printing the stack trace;
         * onPostExecute treats null as a failure.
         */
        private MohismAllCatalogBean fetchCatalog()
        {
            MohismAllCatalogBean ret = null;
            try
            {
                ret = ApiClient.getApi().getAllCatalog();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return ret;
        }
    }
}
