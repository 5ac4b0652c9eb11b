/*
 * Runs the book search screen. The user types in a custom action-bar field or picks a suggestion,
 * a history entry or a hot word, and performSearch records the keyword in history and starts a
 * background task whose results drive showState. The all/monthly filter (monthMode) selects which
 * search API the task calls and which empty-result layout appears. Search history and both
 * hot-word lists are cached through AppUtils.readObject/writeObject and reloaded in onCreate. The
 * adapters and tasks are inner classes that read and write the activity's fields directly, so they
 * rely on the views onCreate assigns.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stats.search.BookCacheStore;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.mohism.AppConfig;
import com.sollalix.mohism.IntentBuilder;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.task.AsyncLoadTask;
import com.sollalix.mohism.adapter.BookResultAdapter;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.AutoCompleteRoot;
import com.sollalix.mohism.model.BookSummary;
import com.sollalix.mohism.model.HotKeywordResult;
import com.sollalix.mohism.model.SearchHotWords;
import com.sollalix.mohism.model.SearchPromRoot;
import com.sollalix.mohism.model.SearchResultRoot;
import com.sollalix.mohism.ui.CustomSearchActivity;
import com.sollalix.mohism.ui.search.DimensionSearchActivity;
import com.sollalix.mohism.util.AccountManager;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.util.ToastUtil;
import com.sollalix.mohism.widget.AutoFlowView;
import com.sollalix.mohism.widget.NewAutoFlowView;
import com.sollalix.mohism.widget.SearchEditText;
import com.sollalix.mohism.widget.SearchFixListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主页面
 */
@NBSInstrumented
public class MohismNewSearchActivity extends MohismBaseActivity implements View.OnClickListener {

    /**
     * Edit-box text captured when the last ExactSearchTask started; publishResults also accepts
     * suggestions whose source text equals it, not only the live text.
     */
    String lastKeyword;
    SearchEditText searchEdit;
    View cancelButton;
    ListView resultList;
    View overlay;

    SearchFixListView promptList;
    SearchHistoryAdapter historyAdapter;
    BookResultAdapter bookAdapter;

    private String keyword;

    private ImageView filterArrow;

    /**
     * Search history, newest first; before adding, performSearch drops the last entry when 11 or
     * more are held, so a list that starts within 11 stays within 11, and the list is written back
     * to search_history.txt.
     */
    List<String> historyWords;


    private View defaultPanel;
    private View emptyPanel; // 为空搜索的提示文案
    private LinearLayout monthResultLayout;  // 包月小说 空搜索结果
    private LinearLayout allResultLayout;  // 全部小说 空搜索结果
    private LinearLayout dimensionEntry;  // 标签搜索入口
    private TextView keywordLabel;

    private View searchBar; // 状态栏下的搜索条
    private InputMethodManager inputMethodManager;

    private View clearButton;
    private ListView historyList;
    private RelativeLayout hotWordsLayout;
    private RelativeLayout newHotWordsLayout;
    AutoFlowView hotWordsFlow;
    private NewAutoFlowView newHotWordsFlow;
    private TextView hotWordsRefresh;

    /**
     * Defaults to full-screen mode, where the keyboard opens and the user types a keyword.
     */
    public static Intent createIntent(Context context) {
        return createIntent(context, MODE_FULLSCREEN);
    }

    private TextView filterLabel;

    /**
     * The mode travels as the "search_mode" extra; query mode also needs a "keyword" string extra,
     * which onCreate reads and strips of '%'.
     */
    public static Intent createIntent(Context context, int searchMode) {
        return new IntentBuilder().setClass(context, MohismNewSearchActivity.class).put("search_mode", searchMode).build();
    }


    // ===================================================
    // 保持状态
    // ===================================================

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null keyword is saved, with every '%' removed; onCreate puts it back into the
        // edit box.
        if (keyword != null) {
            String putKeyword = keyword.replace("%", "");
            if (putKeyword != null) {
                outState.putString("saved_keyword", putKeyword);
            }
        }
    }

    // ================== ================== ==================
    // 状态控制
    // ================== ================== ==================

    private static final int MODE_FULLSCREEN = 1;
    /**
     * Query mode searches straight away with the intent's keyword instead of waiting for input,
     * and fetchResults then uses getSearchResult rather than the all/monthly calls.
     */
    private static final int MODE_QUERY = 2;

    /**
     * Read once from the intent; any value other than MODE_FULLSCREEN is handled as query mode by
     * onCreate and fetchResults.
     */
    private int searchMode;
    /**
     * True when the caller passed monthSearch; it hides the filter control and the hot-word area
     * and makes monthMode start as true.
     */
    boolean monthSearch ;
    /**
     * Current filter choice: true sends full-screen searches to searchMonthlyBooks and selects the
     * monthly empty-result layout.
     */
    boolean monthMode = false ;
    /**
     * Picks which of each pair of result statistics onResults logs; cleared in onDestroy.
     */
    boolean monthSearchStarted = false ;
    boolean searchStarted = false ;
    boolean h5Jump = false ;

    @Override
    public boolean onSearchRequested() {
        return super.onSearchRequested();

    }

    private View closeButton;  // 关闭按钮

    private TextView monthOption;
    private TextView allOption;
    private PopupWindow filterPopup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.setSourceCode(1000);
        setContentView(R.layout.search_mohism_activity);
        ButterKnife.inject(this);


        Intent intent = getIntent();

        // finish() only schedules closing, so the rest of onCreate still runs; the flag is cleared
        // so the next search page opens normally.
        try {
            // 标记为需关闭时直接结束页面
            if (MyApplication.closeSearchPage) {
                finish();
                MyApplication.closeSearchPage = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent != null) {
            // A missing extra falls back to full-screen mode.
            searchMode = intent.getIntExtra("search_mode", MODE_FULLSCREEN);
            monthSearch = intent.getBooleanExtra("monthSearch", false);
            if(monthSearch)
                monthMode = true ;

            String useHistory = intent.getStringExtra("searchparam");
            if ("h5jump".equals(useHistory)) {
                h5Jump = true;


            }

            // Applied at the very end of onCreate as a submitted search.
            initialKeyword = intent.getStringExtra("searchKeyword");
        }

        // In query mode the "keyword" extra must be present; every '%' is removed before use.
        if (searchMode == MODE_QUERY)
            this.keyword = intent.getStringExtra("keyword").replace("%", "");


        LayoutInflater inflater = LayoutInflater.from(this);
        // The title bar is inflated on its own and handed to setCustomActionBar, so its widgets
        // (filter label, arrow, edit box, close and cancel buttons) are looked up on title, not on
        // the activity.
        View title = inflater.inflate(R.layout.search_input_message, null, false);
        dimensionEntry = (LinearLayout) this.findViewById(R.id.bottom_search_layout);
        keywordLabel = (TextView) this.findViewById(R.id.keyword_label);
        dimensionEntry.setOnClickListener(this);


        filterLabel = (TextView)title.findViewById(R.id.filter_labels);
        filterArrow = ((ImageView)title.findViewById(R.id.filter_arrow));
        filterLabel.setOnClickListener(this);
        // Monthly entry fixes the filter, so the all/monthly toggle is hidden.
        if (monthSearch) {
            filterLabel.setVisibility(View.GONE);
            filterArrow.setVisibility(View.GONE);
        }

        this.setCustomActionBar(title);


        // One prompt adapter is both the list's data source and its click handler, and is also
        // given to the edit box's input listener.
        SearchPromptAdapter promptAdapter = new SearchPromptAdapter();
        promptList = (SearchFixListView) findViewById(R.id.normal_search_list);
        promptList.setAdapter(promptAdapter);
        promptList.setOnItemClickListener(promptAdapter);

        searchEdit = (SearchEditText) title.findViewById(R.id.search_edit_note);
        searchEdit.setOnUserInputListener(new SearchTextChangeListener(this, promptAdapter));
        closeButton = title.findViewById(R.id.close_button);
        cancelButton = title.findViewById(R.id.cancel_button);
        defaultPanel = findViewById(R.id.panel_default);

        emptyPanel = findViewById(R.id.panel_notfound);
        monthResultLayout = (LinearLayout) findViewById(R.id.month_result_layout);
        allResultLayout = (LinearLayout) findViewById(R.id.all_result_layout);
        View customSearch = findViewById(R.id.customSearch);
        searchBar = findViewById(R.id.search_bar);


        cancelButton.setOnClickListener(this);
        customSearch.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        resultList = (ListView) findViewById(R.id.result_list);
        bookAdapter = new BookResultAdapter(inflater);
        resultList.setAdapter(bookAdapter);
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));

        // 恢复保存的数据
        if (savedInstanceState != null) {
            // Restoring happens before the editor-action, text-watcher and focus listeners below
            // are attached, so those listeners are not yet in place when this text is set.
            keyword = savedInstanceState.getString("saved_keyword");
            if (keyword != null)
                searchEdit.setTextByCode(keyword);
        }
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));


        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        overlay = findViewById(R.id.search_overlay);
        overlay.setOnTouchListener(new SearchTouchListener(this));
        clearButton = findViewById(R.id.clear_search_button);
        clearButton.setOnClickListener(new ClearSearchHistoryClickListener(this));
        historyList = (ListView) findViewById(R.id.search_history_list);
        // Cached history, or null when nothing has been stored yet, in which case an empty list is
        // used.
        historyWords = (List<String>) AppUtils.readObject(AppConfig.SEARCH_CACHE_PATH, "search_history.txt");
        if (historyWords == null) {
            historyWords = new ArrayList<String>();
        }
        // With no history the clear button starts disabled; performSearch re-enables it and
        // clearHistory disables it again.
        if (historyWords.size() == 0)
            setClearButtonEnabled(false);

        historyAdapter = new SearchHistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(historyAdapter);
        // 状态切换

        if (searchMode != MODE_FULLSCREEN) {
            // Query mode: the intent keyword is searched at once, not as a submitted search, so
            // the keyword label is left unchanged, and the keyboard is hidden.
            searchEdit.setTextByCode(keyword.replace("%", ""));
            performSearch(false, false);
            hideKeyboard();
        } else {
            // Full-screen mode: show the search bar and keep the soft keyboard visible, with the
            // window resized around it.
            searchBar.setVisibility(View.VISIBLE);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            searchEdit.requestFocus();
        }

        hotWordsLayout = (RelativeLayout) findViewById(R.id.hotwords_layout);
        newHotWordsLayout = (RelativeLayout) findViewById(R.id.new_hotwords_layout);
        hotWordsFlow = (AutoFlowView) findViewById(R.id.background_container);
        newHotWordsFlow = (NewAutoFlowView) findViewById(R.id.new_hot_container);

        findViewById(R.id.main_search_layout).setOnClickListener(new SearchCatalogEntryClickListener(this));
        findViewById(R.id.line_left).setOnClickListener(new HotwordMoreClickListener(this));


        hotWordsRefresh = (TextView) findViewById(R.id.refresh_text);
        // Hot words are fetched when the cache file is missing or the stored flag is still 0; the
        // flag is set to 1 before fetching, so later launches read the cache once a fetch has
        // written it, and a launch that finds no file fetches again.
        if (AppUtils.readObject(AppConfig.SEARCH_CACHE_PATH, "search_hotword.txt") == null || AppUtils.getInt(this, "search_hot_words_date", 0) == 0) {
            AppUtils.putInt(this, "search_hot_words_date", 1);
            new HotKeywordTask().start(new String[]{});
        } else {
            // Cached words are the AutoFlowView.Word list that HotKeywordTask stored, each with
            // show set to 0.
            List<AutoFlowView.Word> history = (List<AutoFlowView.Word>) AppUtils.readObject(AppConfig.SEARCH_CACHE_PATH,
                    "search_hotword.txt");
            hotWordsLayout.setVisibility(View.GONE);
            hotWordsFlow.setWords(history);
            hotWordsFlow.setOnItemClickListener(new HotRecommendWordCallback(this));
            hotWordsRefresh.setOnClickListener(new RecommendSwitchClickListener(this));
        }

        // Same cache-or-fetch rule for the second hot-word list, with its own cache path, file and
        // flag.
        if (AppUtils.readObject(AppConfig.HOT_SEARCH_CACHE_PATH, "hot_search_hotword.txt") == null || AppUtils.getInt(this, "new_search_hot_words_date", 0) == 0) {
            AppUtils.putInt(this, "new_search_hot_words_date", 1);
            new HotWordsTask().start(new String[]{});
        } else {
            List<AutoFlowView.Word> history = (List<AutoFlowView.Word>) AppUtils.readObject(AppConfig.HOT_SEARCH_CACHE_PATH,
                    "hot_search_hotword.txt");
            newHotWordsLayout.setVisibility(View.GONE);
            newHotWordsFlow.setWords(history);
            newHotWordsFlow.setOnItemClickListener(new SearchHotwordCallback(this));
        }

        // Applied last, after all views exist, because applyKeyword runs a submitted search that
        // touches the overlay, prompt list and label.
        if(initialKeyword != null)
            applyKeyword(initialKeyword) ;

        // Runs after everything else in onCreate, so monthly entry ends with the hot-word area
        // hidden.
        if (monthSearch) {
            // 如果是包月入口跳转的，默认包月搜索，热词区域隐藏
            hotWordsLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Intent "searchKeyword"; null means no search is started on open.
     */
    private String initialKeyword ;

    /**
     * Clickable, enabled and focusable change together, so the clear button neither reacts nor
     * takes focus while history is empty.
     */
    void setClearButtonEnabled(boolean b) {
        clearButton.setClickable(b);
        clearButton.setEnabled(b);
        clearButton.setFocusable(b);
    }

    // 清空搜索历史
    void clearHistory() {
        historyWords.clear();
        historyAdapter.notifyDataSetChanged();
        // The empty list overwrites the cache file, so cleared history stays cleared after a
        // restart.
        AppUtils.writeObject(historyWords, AppConfig.SEARCH_CACHE_PATH, "search_history.txt");
        setClearButtonEnabled(false);
    }

    /**
     * The current keyword must be non-null here; it is sent with '%' removed as the "AddBookKey"
     * extra.
     */
    private void openCustomSearch() {
        StatisticsUtil.logEvent(this, "全网精确找书");

        Intent intent = new Intent(this, CustomSearchActivity.class);
        String putKeyword = keyword.replace("%", "");
        if (putKeyword != null) {
            intent.putExtra("AddBookKey", putKeyword);
        }

        startActivity(intent);
    }

    /**
     * Used for history taps and the intent's searchKeyword: hides the overlay, fills the box
     * without user input and runs a submitted search, so the keyword label is updated too.
     */
    void applyKeyword(String keyword) {
        overlay.setVisibility(View.GONE);
        searchEdit.setTextByCode(keyword);
        performSearch(true, false);
    }

    /**
     * submitted controls only whether the keyword label is updated; checkPromptList picks
     * ExactSearchTask, which also records lastKeyword for the prompt filter. The text is trimmed
     * and stripped of '%', e.g. "  50% off " becomes "50 off".
     */
    void performSearch(boolean submitted, boolean checkPromptList) {
        promptList.setVisibility(View.GONE);
        String keywordText = searchEdit.getText().toString().trim();
        keywordText = keywordText.replace("%", "");
        this.keyword = keywordText;

        // 关键字匹配到跳转规则时直接打开对应页面
        Intent matchIntent = AppUtils.getKeywordIntent(keyword, this);
        // A match returns here, so the keyword is not added to history, submitted is left as it
        // was and no network search starts.
        if(keyword != null && matchIntent != null){

            startActivity(matchIntent);
            return ;
        }
        this.submitted = true ;

        //点击搜索更新历史记录
        String keyword = this.keyword;
        // Example with 11 saved words and a new keyword: the last is removed (10 left) and the
        // keyword goes to the front (11). A keyword already present is removed first, leaving 10,
        // so nothing is trimmed and it simply moves to the front.
        if (historyWords.contains(keyword))
            historyWords.remove(keyword);
        if (historyWords.size() >= 11)
            historyWords.remove(historyWords.size() - 1);
        historyWords.add(0, keyword);
        historyAdapter.notifyDataSetChanged();
        AppUtils.writeObject(historyWords, AppConfig.SEARCH_CACHE_PATH, "search_history.txt");
        setClearButtonEnabled(true);

        hideKeyboard();
        //开始搜索
        if (AppUtils.isNetworkAvailable(MohismNewSearchActivity.this)) {
            // SEARCHING shows the default panel and hides results until the task's onResults picks
            // the final state.
            showState(SEARCHING);
            if (checkPromptList)
                new ExactSearchTask().start(new String[]{this.keyword});
            else
                new SearchTask().start(new String[]{this.keyword});
        } else {
            ToastUtil.show(this,R.string.toast_netdown);
        }

        // Only submitted searches write the keyword label.
        if(submitted && this.keyword!=null)
            keywordLabel.setText(this.keyword);
    }

    /**
     * Every branch sits between the trace engine's enter and exit calls; the try blocks log and
     * swallow failures so those branches still reach the exit call.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            // Cancel closes this page and opens a fresh full-screen search, passing monthSearch on
            // so a monthly entry keeps its fixed filter.
            case R.id.cancel_button:
                try {
                    finish();
                    Intent in = createIntent(this, MODE_FULLSCREEN);
                    if(monthSearch){
                        in.putExtra("monthSearch", true) ;
                    }
                    startActivity(in);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Opens tag search, passing the current keyword when one has been set.
            case R.id.bottom_search_layout:
                try {
                    Intent intent = new Intent(MohismNewSearchActivity.this, DimensionSearchActivity.class);
                    if(keyword != null)
                        intent.putExtra("dimension_keyword", keyword);

                    StatisticsUtil.logEvent(this, "标签搜索入口");
                    startActivity(intent);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.filter_labels:
            try {
                // 点击筛选
                View popView = this.getLayoutInflater().inflate(R.layout.search_filter_pop, null);
                allOption = ((TextView) popView.findViewById(R.id.all_option));
                monthOption = ((TextView) popView.findViewById(R.id.month_option));

                // The option matching the label text is drawn white and the other grey; "全部" means
                // all books, any other label means monthly.
                if (filterLabel.getText().equals("全部")) {
                    monthOption.setTextColor(Color.parseColor("#999999"));
                    allOption.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    monthOption.setTextColor(Color.parseColor("#ffffff"));
                    allOption.setTextColor(Color.parseColor("#999999"));
                }
                // The arrow shows its checked image while the popup is open; setMonthFilter
                // restores it when dismissing.
                filterArrow.setImageDrawable(getResources().getDrawable(R.drawable.male_bar_checked));
                allOption.setOnClickListener(this);
                monthOption.setOnClickListener(this);

                // Width comes from a dimension resource and height wraps content; focusable and
                // outside-touchable with a transparent background lets taps outside close the
                // popup.
                filterPopup = new PopupWindow(popView, getResources().getDimensionPixelSize(R.dimen.pop_filter_width), WindowManager.LayoutParams.WRAP_CONTENT);
                filterPopup.setFocusable(true);
                filterPopup.setOutsideTouchable(true);

                filterPopup.setBackgroundDrawable(new ColorDrawable(0));
                filterPopup.getContentView().setFocusableInTouchMode(true);
                filterPopup.getContentView().setFocusable(true);

                int[] location = new int[2];
                filterLabel.getLocationOnScreen(location);
                // Placed with no gravity at absolute screen coordinates: 5dp left of the label and
                // 15dp below the status bar.
                filterPopup.showAtLocation(filterLabel, 0, location[0] -AccountManager.dip2px(this,5F), AccountManager.getStatusBarHeight(this)+AccountManager.dip2px(this.getApplicationContext(),15F));
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

            // Recolor first, then setMonthFilter updates the mode, closes the popup and reruns the
            // search.
            case R.id.all_option:
                try {
                    monthOption.setTextColor(Color.parseColor("#999999"));
                    allOption.setTextColor(Color.parseColor("#ffffff"));
                    setMonthFilter(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.month_option:
                try {
                    monthOption.setTextColor(Color.parseColor("#ffffff"));
                    allOption.setTextColor(Color.parseColor("#999999"));
                    setMonthFilter(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.customSearch:
                openCustomSearch();
                break;
            case R.id.custom_search_title:
                openCustomSearch();
                break;

            case R.id.close_button:
                // 关闭按钮点击事件
                this.finish();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Both choices hide the hot-word area. With a keyword already set, a plain SearchTask reruns
     * it under the new filter without touching history, the submitted flag or the keyword label.
     */
    void setMonthFilter(boolean month) {
        try {
            if (month) {
                monthMode = true;
                filterLabel.setText("包月");
                hotWordsLayout.setVisibility(View.GONE);
            } else {
                monthMode = false;
                filterLabel.setText("全部");
                hotWordsLayout.setVisibility(View.GONE);
            }
            // filterPopup stays null until the filter label has been tapped once.
            if (filterPopup != null) {
                filterPopup.dismiss();
                filterArrow.setImageDrawable(getResources().getDrawable(R.drawable.male_bar));

            }

            if (this.keyword != null)
                new SearchTask().start(new String[]{this.keyword});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides hiding the soft keyboard, this hides the search bar, drops focus from the edit box
     * and sets the window's input mode to hidden; the input manager is fetched on first use and
     * reused.
     */
    final void hideKeyboard() {
        searchBar.setVisibility(View.GONE);
        searchEdit.clearFocus();
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Panel states for showState; each one sets the visibility of the default panel, empty panel,
     * result list and tag-search entry.
     */
    private static final int SEARCHING = 0;
    private static final int NORMALLIST = 1;
    private static final int FAILED = 2;
    private static final int NOTFOUND = 3;

    private void showState(int state) {

        switch (state) {
            case SEARCHING:
                defaultPanel.setVisibility(View.VISIBLE);
                emptyPanel.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                dimensionEntry.setVisibility(View.GONE);
                break;
            case NORMALLIST:
                defaultPanel.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                if (!monthSearch && !monthMode ) {
                    dimensionEntry.setVisibility(View.GONE);
                } else {
                    dimensionEntry.setVisibility(View.GONE);
                }
                break;
            case FAILED:
                defaultPanel.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                dimensionEntry.setVisibility(View.GONE);
                break;
            // The monthly empty layout is shown when either monthSearch or monthMode is on,
            // otherwise the all-books one.
            case NOTFOUND:
                defaultPanel.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.VISIBLE);
                if (!monthSearch && !monthMode ) {
                    monthResultLayout.setVisibility(View.GONE);
                    allResultLayout.setVisibility(View.VISIBLE);
                } else {
                    monthResultLayout.setVisibility(View.VISIBLE);
                    allResultLayout.setVisibility(View.GONE);
                }

                resultList.setVisibility(View.GONE);
                dimensionEntry.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Lists historyWords directly, so whoever changes that list must call notifyDataSetChanged, as
     * performSearch and clearHistory do; tapping a row reruns that word as a submitted search.
     */
    public final class SearchHistoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        class ViewHolder {
            @InjectView(R.id.history_word)
            TextView word;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

        private MohismNewSearchActivity activity;

        public SearchHistoryAdapter() {
            activity = MohismNewSearchActivity.this;
        }

        public final int getCount() {
            return activity.historyWords.size();
        }

        public final Object getItem(int position) {
            return activity.historyWords.get(position);
        }

        public final long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call and convertView is not reused; an out-of-range
         * position leaves the row's text unset.
         */
        public final View getView(int pos, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View itemView = inflater.inflate(R.layout.search_history_item, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            if (pos >= 0 && pos < activity.historyWords.size()) {
                holder.word.setText(activity.historyWords.get(pos));
            }
            return itemView;
        }

        /**
         * Out-of-range taps are ignored; for a valid tap the source code and statistics are
         * recorded after applyKeyword has already started the search.
         */
        public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            if (pos >= 0 && pos < activity.historyWords.size()) {
                String word = activity.historyWords.get(pos);
                activity.applyKeyword(word);

                MyApplication.setSourceCode(1004);
                com.umeng.analytics.MobclickAgent.onEvent(activity, "search_history_word_click", word);
                StatisticsUtil.logEvent(activity, "搜索历史");
            }
        }
    }

    /**
     * Holds autocomplete suggestions produced by PromptFilter; getFilter creates the filter once
     * and reuses it, and tapping a suggestion puts it into the box and runs a submitted search.
     */
    public final class SearchPromptAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, Filterable {

        /**
         * Replaced, not edited in place, by publishResults; it may be a subList view of the
         * filter's result list.
         */
        private List<String> prompts = new ArrayList<String>();
        private PromptFilter promptFilter;

        class ViewHolder {
            @InjectView(R.id.prompt_text)
            TextView label;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

        public final int getCount() {
            return prompts.size();
        }

        /**
         * Returns null rather than throwing for positions outside the list.
         */
        public final Object getItem(int position) {
            if (position >= 0 && position < prompts.size()) {
                return prompts.get(position);
            } else {
                return null;
            }
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int pos, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View itemView = inflater.inflate(R.layout.search_prompt_item, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            if (pos >= 0 && pos < prompts.size()) {
                holder.label.setText(prompts.get(pos));
            }
            return itemView;
        }

        public final Filter getFilter() {
            if (promptFilter == null) {
                promptFilter = new PromptFilter();
            }
            return promptFilter;
        }

        final class PromptFilter extends Filter {

            /**
             * Runs on the filter's worker thread, so the autocomplete network call does not block
             * the UI. The result list ends as [suggestions..., box text, constraint]: the two
             * texts are always added, and suggestions are fetched and inserted ahead of them only
             * when the box is non-empty.
             */
            @Override
            protected final FilterResults performFiltering(CharSequence constraint) {

                String pureWord = getActivity().searchEdit.getText().toString(); // 输入框内的文字
                String constraintWord = constraint.toString();

                List<String> list = new ArrayList<String>();
                list.add(pureWord);
                list.add(constraintWord);

                AutoCompleteRoot autoCompleteRoot = null;
                if (TextUtils.isEmpty(pureWord) == false) {// 有正文内容时才联想提示
                    try {
                        // A failed request is logged and leaves just the two appended texts.
                        autoCompleteRoot = ApiClient.getApi().getAutoComplete(pureWord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (autoCompleteRoot != null && autoCompleteRoot.getKeywords() != null) {
                        list.addAll(0, autoCompleteRoot.getKeywords());
                    }
                }

                FilterResults fr = new FilterResults();
                fr.values = list;
                fr.count = list.size();
                return fr;
            }

            /**
             * Runs on the UI thread. Suggestions are kept only when at least one exists and the
             * box text they were fetched for still equals the current box text or lastKeyword;
             * otherwise prompts becomes empty. Example: ["hello","help","he","he"] with the box
             * still "he" gives prompts ["hello","help"]; if the box now reads "hel" and
             * lastKeyword differs, prompts is empty.
             */
            @Override
            protected final void publishResults(CharSequence charSequence, FilterResults filterresults) {  //更新搜索提示列表
                List<String> list = (List<String>) filterresults.values;
                if (list != null) {
                    int totalCount = list.size(); // list 的构成为【联想的文字集，输入框的文字，过滤的文字】

                    if (totalCount >= 2) {
                        String boxText = list.get(totalCount - 2); // 发起联想时输入框内的文字

                        int cut;
                        if ((totalCount <= 2)
                                || (!boxText.equals(getActivity().searchEdit.getText().toString())
                                && !boxText.equals(getActivity().lastKeyword))) {
                            cut = 0;
                        } else {
                            cut = 2;
                        }

                        if (cut == 2) {
                            prompts = list.subList(0, totalCount - cut);
                        } else {
                            prompts = new ArrayList<String>();
                        }
                        // An empty list invalidates the data set; any other result only signals a
                        // change.
                        if (prompts.isEmpty()) {
                            notifyDataSetInvalidated();
                        } else {
                            notifyDataSetChanged();
                        }

                        getActivity().promptList.setVisibility(View.GONE); // 数据变化时隐藏列表
                        if (getActivity().promptList.getVisibility() == View.VISIBLE) {
                            getActivity().emptyPanel.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        /**
         * The list is hidden even for an out-of-range tap; a valid tap runs the word as a
         * submitted search.
         */
        public final void onItemClick(AdapterView<?> adapterview, View view, int pos, long id) {
            getActivity().promptList.setVisibility(View.GONE);
            if (pos >= 0 && pos < prompts.size()) {
                String newWord = prompts.get(pos);
                getActivity().searchEdit.setTextByCode(newWord);
                getActivity().performSearch(true, false);
            }
        }

        final MohismNewSearchActivity getActivity() {
            return MohismNewSearchActivity.this;
        }
    }

    /**
     * The first back press only closes a visible prompt list; leaving the page needs a press while
     * it is hidden.
     */
    @Override
    public void onBackPressed() {
        boolean leavePage = false;
        if (promptList.getVisibility() == View.VISIBLE) {
            promptList.setVisibility(View.GONE);
        } else {
            leavePage = true;
        }
        if (leavePage) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        monthSearchStarted = false;
        searchStarted = false;
        monthMode = false;
        h5Jump = false;
        super.onDestroy();
    }

    /**
     * Searches for the keyword passed as the only start argument; fetchResults returns null on any
     * failure, which onResults turns into the FAILED state and a toast, while an empty list gives
     * NOTFOUND.
     */
    class SearchTask extends AsyncLoadTask {

        final MohismNewSearchActivity activity = MohismNewSearchActivity.this;
        private String plainKeyword = "";

        private SearchTask() {
        }

        /**
         * shown is fixed to false here, so while loading the cancel button is disabled and
         * invisible, the prompt list is hidden, and the overlay appears only if nothing has been
         * submitted yet.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            boolean shown = false;

            cancelButton.setEnabled(false);
            cancelButton.setVisibility(shown && searchEdit.isFocused() ? View.VISIBLE : View.INVISIBLE);


            if (overlay != null) {
                if (shown) {
                    overlay.setVisibility(View.GONE);
                } else {
                    if(!submitted)
                        overlay.setVisibility(View.VISIBLE);
                    promptList.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected Object doInBackground(Object... args) {
            return fetchResults((String[]) args);
        }

        @Override
        protected void onPostExecute(Object result) {
            onResults((List<BookSummary>) result);
        }

        /**
         * shown is fixed to true here, so on completion the cancel button is re-enabled, visible
         * only while the edit box has focus, and the overlay is hidden.
         */
        protected void onResults(List<BookSummary> results) {
            super.onPostExecute(results);
            boolean shown = true;

            cancelButton.setEnabled(true);
            cancelButton.setVisibility(shown && searchEdit.isFocused() ? View.VISIBLE : View.INVISIBLE);

            if (overlay != null) {
                if (shown) {
                    overlay.setVisibility(View.GONE);
                } else {
                    if(!submitted)
                        overlay.setVisibility(View.VISIBLE);
                    promptList.setVisibility(View.GONE);
                }
            }

            if (results != null) {

                // An empty result leaves the adapter's previous books in place and only logs the
                // no-result statistics; showState(NOTFOUND) below hides the list.
                if (bookAdapter == null || results.size() <= 0) {
                    try {
                        // 统计
                        if (monthMode) {
                            StatisticsUtil.logEvent(MohismNewSearchActivity.this, "搜索包月无结果展示次数");
                        } else {
                            StatisticsUtil.logEvent(MohismNewSearchActivity.this, "搜索全部无结果展示次数");
                        }
                        if (monthSearchStarted) {
                            StatisticsUtil.logEvent(MohismNewSearchActivity.this, "包月搜索无结果展示次数");
                        } else {
                            StatisticsUtil.logEvent(MohismNewSearchActivity.this, "搜索全部无结果展示次数");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        bookAdapter.setBooks(results);
                        // 统计
                        if (monthMode) {
                            StatisticsUtil.logEvent(MohismNewSearchActivity.this, "搜索包月有结果展示次数");
                        } else {
                            StatisticsUtil.logEvent(MohismNewSearchActivity.this, "搜索全部有结果展示次数");
                        }
                        if (monthSearchStarted) {
                            StatisticsUtil.logEvent(MohismNewSearchActivity.this, "包月搜索有结果展示次数");
                        } else {
                            StatisticsUtil.logEvent(MohismNewSearchActivity.this, "搜索全部有结果展示次数");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted rather than run now, so the scroll to the top happens after this callback
                // returns.
                new Handler().post(new ScrollToTopRunnable(this));
                // plainKeyword keeps its initial value when keyword is null; otherwise it is
                // keyword with '%' removed, and it is what BookCacheStore.save records.
                if (keyword != null)
                    plainKeyword = keyword.replace("%", "");

                // A non-empty result is cached with the flag false and extra "0"; an empty one
                // with true and extra "1".
                if (results.size() > 0) {
                    showState(NORMALLIST);
                    BookCacheStore.save(MohismNewSearchActivity.this, plainKeyword, false,
                            AppUtils.getSearchExtra(MohismNewSearchActivity.this, "0"));
                } else {
                    showState(NOTFOUND);
                    BookCacheStore.save(MohismNewSearchActivity.this, plainKeyword, true,
                            AppUtils.getSearchExtra(MohismNewSearchActivity.this, "1"));
                }

            } else {
                showState(FAILED);
                ToastUtil.show(MohismNewSearchActivity.this,R.string.toast_loadfail);
            }
        }

        /**
         * Full-screen mode calls the monthly or all-books search according to monthMode and, when
         * the promotion call returns an entry, inserts it at index 0 so it heads the list. Other
         * modes read the books from getSearchResult. Any exception is logged and null is returned.
         */
        private List<BookSummary> fetchResults(String... args) {
            try {
                if (searchMode == MODE_FULLSCREEN) {
                    List<BookSummary> results ;
                    if(monthMode){
                        results = ApiClient.getApi().searchMonthlyBooks(args[0]);

                    }else{
                        results = ApiClient.getApi().searchBooks(args[0]);
                    }

                    SearchPromRoot searchPromRoot = ApiClient.getApi().getSearchProm(args[0]);
                    if(searchPromRoot!=null){
                        if(searchPromRoot.getProm()!=null){
                            results.add(0,searchPromRoot.getProm());
                        }
                    }
                    return results;
                } else {
                    SearchResultRoot root = ApiClient.getApi().getSearchResult(args[0]);
                    if (root != null)
                        return root.getBooks();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Set by performSearch once a search gets past the keyword redirect and never cleared in this
     * class; SearchTask reads it to keep the overlay hidden.
     */
    boolean submitted = false;

    /**
     * Same search as SearchTask, but records the box text as lastKeyword before running, so prompt
     * results fetched for that text are still accepted by publishResults.
     */
    final class ExactSearchTask extends SearchTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lastKeyword = searchEdit.getText().toString();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onResults((List<BookSummary>) result);
        }

        @Override
        protected void onResults(List<BookSummary> results) {
            super.onResults(results);
        }
    }

    /**
     * Fetches the first hot-word list; on success it caches the words as AutoFlowView.Word objects
     * with show 0 and displays the raw strings, and on a null result shows a network toast.
     * Exceptions while building or showing the words are logged.
     */
    final class HotKeywordTask extends AsyncLoadTask {

        final MohismNewSearchActivity activity = MohismNewSearchActivity.this;

        @Override
        protected final Object doInBackground(Object... params) {
            return fetchHotKeywords();
        }

        @Override
        protected final void onPostExecute(Object result) {
            HotKeywordResult hkResult = (HotKeywordResult) result;
            try {
                if (hkResult != null) {
                    List<AutoFlowView.Word> tmpWords = new ArrayList<>();
                    String[] strs = hkResult.getHotWords();
                    for (String str : strs) {
                        AutoFlowView.Word word = new AutoFlowView.Word();
                        word.show = 0;
                        word.content = str;
                        tmpWords.add(word);
                    }
                    AppUtils.writeObject(tmpWords, AppConfig.SEARCH_CACHE_PATH,
                            "search_hotword.txt");
                    hotWordsLayout.setVisibility(View.GONE);
                    hotWordsFlow.setWords(hkResult.getHotWords());
                    hotWordsFlow.setOnItemClickListener(new HotKeywordClickCallback(this));
                    // This path installs HotKeywordClickCallback and HotKeywordSwitchClickListener, unlike
                    // the cached path in onCreate.
                    hotWordsRefresh.setOnClickListener(new HotKeywordSwitchClickListener(this));


                } else {
                    ToastUtil.show(MohismNewSearchActivity.this,"网络不给力！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Catches Throwable, so errors during the request as well as exceptions come back as null.
         */
        private HotKeywordResult fetchHotKeywords() {
            try {
                return ApiClient.getApi().getHotKeywords();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Fetches the second hot-word list: each bean's word goes into a string array for display and
     * into a Word with show 0 for the cache file that onCreate reads.
     */
    final class HotWordsTask extends AsyncLoadTask {

        final MohismNewSearchActivity activity = MohismNewSearchActivity.this;

        @Override
        protected final Object doInBackground(Object... params) {
            return fetchHotKeywords();
        }

        @Override
        protected final void onPostExecute(Object result) {
            SearchHotWords hkResult = (SearchHotWords) result;
            if (hkResult != null) {
                List<AutoFlowView.Word> tmpWords = new ArrayList<>();

                List<SearchHotWords.SearchHotWordsBean> searchHotWords = hkResult.getSearchHotWords();
                String[] strs = new String[searchHotWords.size()];
                for (int i = 0; i < searchHotWords.size(); i++) {
                    strs[i] = searchHotWords.get(i).getWord();
                    AutoFlowView.Word word = new AutoFlowView.Word();
                    word.show = 0;
                    word.content = searchHotWords.get(i).getWord();
                    tmpWords.add(word);
                }
                AppUtils.writeObject(tmpWords, AppConfig.HOT_SEARCH_CACHE_PATH,
                        "hot_search_hotword.txt");
                newHotWordsLayout.setVisibility(View.GONE);
                newHotWordsFlow.setWords(strs);
                newHotWordsFlow.setOnItemClickListener(new HotwordClickCallback(this));

            } else {
                ToastUtil.show(MohismNewSearchActivity.this,
                        "网络不给力！");
            }
        }


        private SearchHotWords fetchHotKeywords() {
            try {
                return ApiClient.getApi().getSearchHotWords();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
