/*
 * Runs the app once under Robolectric, with native graphics on a 360 × 640 dp screen. It starts
 * the backend on the seed file, signs the member in, builds MainActivity and waits for list rows.
 * It then lays out and draws the decor view into a PNG and prints the visible texts. The waiting
 * tolerates a timeout, so a screen is saved even when no rows arrive.
 */
package launch;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;
import testsupport.TestBackend;

/**
 * Starts the app as its users meet it (not part of the test run; see README): the backend
 * replacement on the seed file (-Dseed=..., default stubs/backend/seed.json), member 1001 signed
 * in, MainActivity opened; saves the first screen to target/start.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The seed path comes from the seed system property and is resolved against the working
        // directory.
        String seed = System.getProperty("seed", "stubs/backend/seed.json");
        Backend backend = TestBackend.start(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        System.out.println("backend on " + backend.base() + " with " + seed);
        // IsAnchor is stored as well as the MemberID that the tests use.
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE).edit()
                .putString("MemberID", "1001").putBoolean("IsAnchor", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        try {
            TestBackend.waitFor(() -> {
                // Takes the first view with this id anywhere in the window.
                ListView list = (ListView) decor.findViewById(R.id.lv_new_arrival);
                return list != null && list.getCount() > 0;
            });
        } catch (AssertionError e) {
            System.out.println("(no list rows yet)");
        }
        // The decor is measured and laid out again at the window's size, so content loaded during
        // the wait is placed before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        Files.createDirectories(Paths.get("target"));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("first screen saved to target/start.png; visible texts:");
        printTexts(decor);
        assertNotNull(activity.findViewById(R.id.tab_group));
        backend.stop();
        // Leaves no api.base system property behind for later code in the same JVM.
        System.clearProperty("api.base");
    }

    /**
     * Walks the tree depth first. A view that is not shown, or has no visible area on screen, is
     * skipped along with all its children. Any TextView with non-empty text is printed, subclasses
     * included.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
