/*
 * Tests of ApiClient and its ApiService that make real HTTP calls to the book server started by
 * TestApp. They check that answers parse, that paging offsets and id order are kept, and how
 * refusals surface. Account-style calls report a refusal as an ok flag with a code. Value calls
 * throw an IOException whose message is the code. setUp resets the base URL before every test.
 * unreachableServerFails depends on the client reading that preference anew on each call.
 */
package com.sollalix.mohism.api;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.model.BookSummary;
import com.sollalix.mohism.model.BookUpdate;
import com.sollalix.mohism.model.MohismBookTopics;
import com.sollalix.mohism.model.PayBalance;
import com.sollalix.mohism.model.UserAdminRoot;
import com.sollalix.mohism.model.UserVipInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final ApiClient client = ApiClient.getInstance();
    private final ApiService api = ApiClient.getApi();
    private String base;

    @Before
    public void setUp() {
        base = TestApp.startServer();
    }

    /**
     * Keeps list order, so comparing with Arrays.asList checks order as well as membership.
     */
    private static List<String> ids(List<? extends BookSummary> books) {
        List<String> ids = new ArrayList<>();
        for (BookSummary b : books) {
            ids.add(b.getId());
        }
        return ids;
    }

    /**
     * commit makes the new URL visible to the very next call.
     */
    private void pointAt(String url) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_base_url", url).commit();
    }

    // The keyword is sent encoded and the answer parses into summaries; the monthly filter is sent.
    @Test
    public void searchSendsKeywordAndParsesBooks() throws IOException {
        List<BookSummary> found = api.searchBooks("守夜人");
        assertEquals(Arrays.asList("xk004"), ids(found));
        assertEquals("星空下的守夜人", found.get(0).getTitle());
        assertEquals("/img/xk004.png", found.get(0).getCover());
        assertEquals(Arrays.asList("mz001", "yc003"), ids(api.searchMonthlyBooks("")));
        // A keyword that itself contains "&monthly=1" finds nothing, which shows it is encoded as
        // one value rather than adding a monthly filter to the query.
        assertTrue(api.searchBooks("墨&monthly=1").isEmpty());
        assertEquals(Arrays.asList("墨子新读"), api.getAutoComplete("墨子").getKeywords());
    }

    // Topic (10) and category (20) pages start at the offset sent.
    @Test
    public void pagesStartAtTheOffset() throws IOException {
        // Twelve topics in all with pages of 10: offset 0 gives 10 and offset 10 gives the last 2.
        assertEquals(10, api.getBookTopics(0).getTopics().size());
        List<MohismBookTopics.TopicsBean> rest = api.getBookTopics(10).getTopics();
        assertEquals(2, rest.size());
        assertEquals("ts-8", rest.get(0).get_id());
        // The category holds 22 books, so offset 20 yields only the 21st and 22nd, lz-30 and
        // lz-31.
        assertEquals(Arrays.asList("lz-30", "lz-31"), ids(api.getCatalogDetail("连载文库", 20).getBooks()));
    }

    // Book updates answer each id in order, null for an unknown one.
    @Test
    public void bookUpdatesKeepTheOrder() throws IOException {
        // The unknown "none" keeps its slot as null, so index i of the answer always matches index
        // i of the ids sent.
        List<BookUpdate> updates = api.getBookUpdates(Arrays.asList("yc003", "none", "mz001"));
        assertEquals(3, updates.size());
        assertEquals("第二章 来信", updates.get(0).getLastChapter());
        assertNull(updates.get(1));
        assertEquals(3, updates.get(2).getChaptersCount());
        assertNotNull(updates.get(2).getUpdated());
    }

    // The token is sent; a known token gets its values, an unknown one ok:false TOKEN_INVALID.
    @Test
    public void tokenCallsAndRefusal() throws IOException {
        // "demo-token" is the token the server accepts without a login.
        UserVipInfo vip = client.fetchVipInfo("demo-token");
        assertTrue(vip.isOk());
        assertTrue(vip.getDueInMs() > 0);
        UserAdminRoot roles = client.fetchAdminRoot("demo-token");
        assertTrue(roles.getBookManager());
        assertFalse(roles.getBlockManager());
        PayBalance balance = client.getBalance("demo-token", true);
        assertEquals(120, balance.getBalance());
        assertEquals(1, balance.getVoucherCount());
        assertEquals(20, client.fetchBeanVoucher("demo-token").getBeanVoucher());
        assertEquals("节日礼券", api.getVouchers("demo-token", 1).getVouchers().get(0).getTitle());
        // Refusal does not throw here; the answer carries ok false and the code instead.
        UserVipInfo refused = client.fetchVipInfo("unknown");
        assertFalse(refused.isOk());
        assertEquals("TOKEN_INVALID", refused.getCode());
        // getVouchers reports refusal the same way, through its code.
        assertEquals("TOKEN_INVALID", api.getVouchers("unknown", 0).getCode());
    }

    // Login parses the account; after the logout call its token is refused.
    @Test
    public void loginThenLogoutEndsTheToken() throws IOException {
        Account account = client.login();
        assertNotNull(account.getToken());
        assertEquals("/img/avatar.png", account.getUser().getAvatar());
        assertTrue(client.fetchVipInfo(account.getToken()).isOk());
        // The token worked a moment ago, so the later refusal shows logout ended it on the server.
        client.logout(account.getToken());
        assertEquals("TOKEN_INVALID", client.fetchAdminRoot(account.getToken()).getCode());
    }

    // A value call refused by the server throws with its code.
    @Test
    public void refusedValueCallThrows() throws IOException {
        assertEquals(3, api.getChapters("mz001").size());
        assertEquals(2, api.getTopicCount("yc003"));
        // Value calls such as getChapters have no ok flag, so a refused one throws with the
        // server's code as message.
        try {
            api.getChapters("none");
            fail();
        } catch (IOException e) {
            assertEquals("NOT_FOUND", e.getMessage());
        }
    }

    // Server unreachable: calls throw (fetchRecommend answers null); the setting is read anew each call.
    @Test
    public void unreachableServerFails() throws IOException {
        int port;
        // Binds a free port and closes it at once, so nothing listens there and the connection is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        pointAt("http://127.0.0.1:" + port);
        try {
            client.fetchVipInfo("demo-token");
            fail();
        } catch (IOException expected) {
        }
        // fetchRecommend swallows the failure and answers null rather than throwing.
        assertNull(client.fetchRecommend("dev", "", ""));
        // Pointing back at the live server works at once, which shows the client does not keep the
        // unreachable URL.
        pointAt(base);
        assertTrue(client.fetchVipInfo("demo-token").isOk());
    }
}
