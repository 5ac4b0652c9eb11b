/*
 * Turns each content request into a GET (or POST) against the configured server and returns the
 * parsed model. Public methods only build the path, with every query value passed through
 * encodeQuery; call does the connection, status check and Gson parsing, and getValue adds the
 * ok/code check for endpoints that answer a bare JSON object. Results come straight from Gson, so
 * each call yields new objects.
 */
package com.sollalix.mohism.api;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.model.AutoCompleteRoot;
import com.sollalix.mohism.model.BookInfo;
import com.sollalix.mohism.model.BookSummary;
import com.sollalix.mohism.model.BookUpdate;
import com.sollalix.mohism.model.ChapterLink;
import com.sollalix.mohism.model.HotKeywordResult;
import com.sollalix.mohism.model.MohismAllCatalogBean;
import com.sollalix.mohism.model.MohismBookTopicDetail;
import com.sollalix.mohism.model.MohismBookTopics;
import com.sollalix.mohism.model.MohismCatalogDetailBean;
import com.sollalix.mohism.model.RemoteBookShelf;
import com.sollalix.mohism.model.SearchHotWords;
import com.sollalix.mohism.model.SearchPromRoot;
import com.sollalix.mohism.model.SearchResultRoot;
import com.sollalix.mohism.model.VoucherList;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The book server's content calls (books, search, topics, categories, chapters, the user's shelf
 * and vouchers). Every call goes over HTTP to the base URL of the app's setting (default
 * SharedPreferences, key server_base_url), read anew each time, and parses the JSON answer with Gson.
 * A call that fails (no connection, an HTTP status other than 200, unreadable JSON) throws
 * IOException; a call the server refuses answers the model with ok false and the server's code.
 */
public class ApiService
{
    /** Prefix of the image paths the server sends (they start with "/"); also the default base URL. */
    public static final String IMAGE_BASE_URL = "http://127.0.0.1:8090";

    static final String BASE_URL_KEY = "server_base_url";

    /**
     * Gson instances are thread-safe, so one is shared by every call.
     */
    static final Gson GSON = new Gson();

    /**
     * Sends the request and parses the answer into the given type.
     */
    static <T> T call(String method, String path, Type type) throws IOException
    {
        // Read on every call, so a changed server setting takes effect on the next request without
        // a restart.
        String base = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())
                .getString(BASE_URL_KEY, IMAGE_BASE_URL);
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        conn.setRequestMethod(method);
        // Milliseconds: 10 s to connect, 20 s between reads; a timeout surfaces as an IOException
        // subclass.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try {
            // getResponseCode is what sends the request; any status but 200, including other 2xx
            // codes, counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
            }
            Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
            try {
                T answer = GSON.fromJson(in, type);
                // Gson answers null for an empty body, which would otherwise reach callers as a
                // null model.
                if (answer == null) {
                    throw new IOException("empty answer for " + path);
                }
                return answer;
            } catch (JsonParseException e) {
                // Wrapped so callers handle one exception type for network and parse failures
                // alike.
                throw new IOException(e);
            } finally {
                // The reader closes before the outer finally disconnects, whichever way the parse
                // ends.
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Same as call with GET; every read-only endpoint goes through here.
     */
    static <T> T get(String path, Type type) throws IOException
    {
        return call("GET", path, type);
    }

    /**
     * A query value, URL-encoded; null is sent as an empty value.
     */
    static String encodeQuery(String value) throws IOException
    {
        // URLEncoder form-encodes: a space becomes "+", "/" becomes "%2F". The named-charset
        // overload declares UnsupportedEncodingException, an IOException, hence the throws.
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * The answer of a call that only returns a value: a refusal becomes an IOException with its code.
     */
    private static JsonObject getValue(String path) throws IOException
    {
        JsonObject answer = get(path, JsonObject.class);
        // A missing ok counts as a refusal. Example: {"ok":false,"code":"E1"} throws IOException
        // with message E1; {"ok":false} throws one with "refused: " and the path.
        if (!answer.has("ok") || !answer.get("ok").getAsBoolean()) {
            throw new IOException(answer.has("code") ? answer.get("code").getAsString() : "refused: " + path);
        }
        return answer;
    }

    public AutoCompleteRoot getAutoComplete(String word) throws IOException
    {
        return get("/books/auto-complete?query=" + encodeQuery(word), AutoCompleteRoot.class);
    }

    /**
     * All books matching the keyword, in a list the caller may change.
     */
    public List<BookSummary> searchBooks(String keyword) throws IOException
    {
        // Same request as getSearchResult; only the book list is kept.
        return getSearchResult(keyword).getBooks();
    }

    /**
     * The monthly (包月) books matching the keyword, in a list the caller may change.
     */
    public List<BookSummary> searchMonthlyBooks(String keyword) throws IOException
    {
        // Differs from getSearchResult only by the monthly=1 parameter.
        SearchResultRoot root = get("/books/search?monthly=1&query=" + encodeQuery(keyword),
                SearchResultRoot.class);
        return root.getBooks();
    }

    public SearchPromRoot getSearchProm(String keyword) throws IOException
    {
        return get("/books/search-prom?query=" + encodeQuery(keyword), SearchPromRoot.class);
    }

    public SearchResultRoot getSearchResult(String keyword) throws IOException
    {
        return get("/books/search?query=" + encodeQuery(keyword), SearchResultRoot.class);
    }

    public HotKeywordResult getHotKeywords() throws IOException
    {
        return get("/books/hot-words", HotKeywordResult.class);
    }

    public SearchHotWords getSearchHotWords() throws IOException
    {
        return get("/books/search-hot-words", SearchHotWords.class);
    }

    /**
     * The page of (at most) 10 topics that starts at the given offset.
     */
    public MohismBookTopics getBookTopics(int start) throws IOException
    {
        // start is an offset, not a page number: the second page starts at 10.
        return get("/topics?start=" + start, MohismBookTopics.class);
    }

    public MohismBookTopicDetail getTopicDetail(String topicId) throws IOException
    {
        return get("/topics/" + encodeQuery(topicId), MohismBookTopicDetail.class);
    }

    /**
     * The number of topics about a book (tag = the book id).
     */
    public int getTopicCount(String tag) throws IOException
    {
        // Goes through getValue, so a refusal throws before count is read.
        return getValue("/topics/count?tag=" + encodeQuery(tag)).get("count").getAsInt();
    }

    public BookInfo getBookInfo(String bookId) throws IOException
    {
        return get("/books/" + encodeQuery(bookId), BookInfo.class);
    }

    public MohismAllCatalogBean getAllCatalog() throws IOException
    {
        return get("/catalog", MohismAllCatalogBean.class);
    }

    /**
     * The page of (at most) 20 books of a category that starts at the given offset.
     */
    public MohismCatalogDetailBean getCatalogDetail(String majorCate, int start) throws IOException
    {
        // majorCate is sent as the press parameter; start counts books, so the third page starts
        // at 40.
        return get("/catalog/books?press=" + encodeQuery(majorCate) + "&start=" + start,
                MohismCatalogDetailBean.class);
    }

    /**
     * One entry per id, in the order of the ids; null for a book the server does not know.
     */
    public List<BookUpdate> getBookUpdates(List<String> bookIds) throws IOException
    {
        StringBuilder ids = new StringBuilder();
        for (String id : bookIds) {
            // Each id is encoded before joining, so a comma inside an id becomes %2C and cannot
            // split it. Example: ["a b", "c"] gives ids=a+b,c.
            ids.append(ids.length() == 0 ? "" : ",").append(encodeQuery(id));
        }
        // The anonymous TypeToken subclass keeps the List<BookUpdate> element type that erasure
        // would lose.
        return get("/books/updates?ids=" + ids, new TypeToken<List<BookUpdate>>() {}.getType());
    }

    public RemoteBookShelf getUserShelf(String token) throws IOException
    {
        return get("/user/shelf?token=" + encodeQuery(token), RemoteBookShelf.class);
    }

    /**
     * The vouchers in one state: 0 available, 1 overdue, 2 used.
     */
    public VoucherList getVouchers(String token, int state) throws IOException
    {
        return get("/user/vouchers?token=" + encodeQuery(token) + "&state=" + state, VoucherList.class);
    }

    /**
     * A book's chapters (title and link), in a list the caller may change.
     */
    public List<ChapterLink> getChapters(String bookId) throws IOException
    {
        // Only the chapters member of the ok answer is parsed, a second Gson pass over the
        // already-read tree.
        return GSON.fromJson(getValue("/books/" + encodeQuery(bookId) + "/chapters").get("chapters"),
                new TypeToken<List<ChapterLink>>() {}.getType());
    }

    /**
     * The text of the chapter a ChapterLink's link names.
     */
    public String getChapterBody(String link) throws IOException
    {
        // The link is passed as a query value, encoded like any other.
        return getValue("/chapter?link=" + encodeQuery(link)).get("body").getAsString();
    }
}
