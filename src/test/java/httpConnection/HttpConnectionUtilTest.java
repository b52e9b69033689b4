/*
 * Tests HttpConnectionUtil against a TestBackend with an empty seed and an extra /v1/echo route
 * that answers with the request's own parameters. Answers arrive on callbacks, so tests wait with
 * TestBackend.waitFor until one has fired.
 */
package httpConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectionUtilTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("{}");
        // The echoed params come back as the answer's data, so the test can check what was posted.
        backend.route("/v1/echo", call -> call.json(Backend.ok(Backend.GSON.toJsonTree(call.params))));
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void theSettingSwapsTheCodedHostAndFormsArePosted() {
        final AtomicReference<String> answer = new AtomicReference<>();
        // The call reaches /v1/echo although the URL names another host, has a doubled slash and a
        // capital E.
        HttpConnectionUtil.getJsonJsonwithDialog(RuntimeEnvironment.getApplication(), "https://api.shop.example//v1/Echo",
                new String[]{"MemberId", "Pass"}, new String[]{"7", "a b"}, null, answer::set);
        TestBackend.waitFor(() -> answer.get() != null);
        String data = HttpConnectionUtil.getAllHost(answer.get()).getData();
        // Both form values arrive intact, including the space in "a b".
        assertEquals(true, data.contains("\"MemberId\":\"7\"") && data.contains("\"Pass\":\"a b\""));
    }

    @Test
    public void aFailedCallReachesTheErrorCallbackAndHidesTheProgress() {
        View progress = new View(RuntimeEnvironment.getApplication());
        final AtomicReference<String> ok = new AtomicReference<>();
        final boolean[] failed = {false};
        // No route serves this path, so only the error callback runs and the progress view is
        // hidden.
        HttpConnectionUtil.getGetJsonWithProgressOnerror(RuntimeEnvironment.getApplication(),
                "https://api.store.example/v1_1/nothing/here", progress, ok::set, json -> failed[0] = true);
        TestBackend.waitFor(() -> failed[0]);
        assertNull(ok.get());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void anAnswerThatIsNoJsonGivesNoHost() {
        // An answer that is not JSON yields null.
        assertNull(HttpConnectionUtil.getAllHost("<html>"));
    }
}
