package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import backend.Backend;

/** Starts the backend replacement in-process on a free port with a test's own data. */
public final class TestBackend {

    private TestBackend() {
    }

    public static Backend start(String seedJson) throws IOException {
        Backend backend = Backend.start(0, seedJson);
        System.setProperty("api.base", backend.base());
        return backend;
    }

    /**
     * Stops the backend, clears the setting and ends the IM session, then idles the main looper a
     * little, so answers still on their way land in this test and not in the next one's start.
     */
    public static void stop(Backend backend) {
        backend.stop();
        System.clearProperty("api.base");
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
