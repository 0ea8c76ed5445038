/*
 * Walks the app from the activity the manifest marks as launcher through its first-run path
 * (privacy consent dialog, launch ad, function guide pages, column chooser) to the main screen's
 * four tabs, starting each activity the app asks for with the AppTest helpers. At each stop,
 * screen() lists the texts shown and draws the window, plus any dialog on it, into a numbered PNG.
 * The local settle() waits at most 2 s of real time and never fails, unlike waitFor, so a slow
 * image or list only gives an emptier picture. The shot counter is shared by tour() and screen()
 * and orders the file names.
 */
package com.ralrobex.rmxc.ecnu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The README's start command (not a test: `mvn -B test -Dtest=AppTour -Dsurefire.failIfNoSpecifiedTests=false`).
 * Starts the news server's replacement, then the app from the manifest's launcher activity as on a first
 * install, and goes through to MainActivity and its four tabs; prints the texts each screen shows and saves
 * a PNG of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour extends AppTest {
    /**
     * A relative path, so the pictures land under target/ of whatever directory the JVM runs in.
     */
    private static final File DIR = new File("target/screens");
    /**
     * Raised by screen() before it names a file, so the first picture is numbered 01.
     */
    private int shot;

    @Test
    public void tour() throws Exception {
        System.out.println("[tour] news server at " + server.baseUrl());
        // Unlike launchToMain, nothing marks privacy or the guide as seen first, so the app takes
        // its first-run path.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // The cast is needed because dialogView() finds the consent dialog through the fragment
        // manager of a FragmentActivity.
        FragmentActivity splash = (FragmentActivity) start(launcher, launch);
        screen("launch: privacy consent", splash);
        // dialogView() gives null when no dialog fragment is showing, so this step throws if the
        // consent dialog did not appear.
        click(dialogView(splash).findViewById(R.id.tv_dialog_confirm));
        System.out.println("[tour] agreed; the launch frames play, then the launch call");
        advance(3000);
        View skip = splash.findViewById(R.id.tv_skip);
        // Waits until the skip countdown is visible; waitFor fails the run after 10 s of real
        // time.
        waitFor("the launch ad", skip::isShown);
        ImageView ad = splash.findViewById(R.id.iv_pic);
        // The ad picture loads off the main thread; if it has no drawable after 2 s, the shot is
        // taken without it.
        settle(() -> ad.getDrawable() != null);
        screen("launch: ad with countdown", splash);
        click(skip);

        Activity guide = follow();
        ViewPager pages = guide.findViewById(R.id.in_viewpager);
        // setCurrentItem with false jumps to the page without a scroll animation, so one idle()
        // puts it in place before the shot.
        for (int p = 0; p < pages.getAdapter().getCount(); p++) {
            pages.setCurrentItem(p, false);
            idle();
            screen("function guide, page " + (p + 1), guide);
        }
        click(guide.findViewById(R.id.iv_start));

        Activity chooser = follow();
        RecyclerView more = chooser.findViewById(R.id.rv_more);
        // The chooser's list fills from an HTTP reply, so this waits for at least one item or the
        // 2 s limit.
        settle(() -> count(more) > 0);
        screen("column chooser", chooser);
        click(chooser.findViewById(R.id.tv_jump));

        Activity main = follow();
        String[] tabs = {"home", "audio-visual", "discover", "me"};
        int[] ids = {R.id.rl_home, R.id.rl_video, R.id.rl_web, R.id.rl_me};
        // tabs and ids are parallel: index t pairs a tab's label with the view that is clicked.
        for (int t = 0; t < 4; t++) {
            click(main.findViewById(ids[t]));
            advance(300);
            // A check that is never true makes settle() always spend its full 2 s, giving the
            // tab's calls and images time to arrive.
            settle(() -> false);
            screen("main, " + tabs[t] + " tab", main);
        }
        System.out.println("[tour] done: " + shot + " screens in " + DIR.getPath());
    }

    /** Starts the activity the app has asked for, whichever it is, as the system would. */
    @SuppressWarnings("unchecked")
    private static Activity follow() throws ClassNotFoundException {
        // A one-slot array lets the lambda pass the found intent out, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextIntent()) != null);
        // The class is loaded from the intent's component name, so follow() needs no knowledge of
        // which screen comes next.
        return start((Class<Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]);
    }

    /** Lets async work (HTTP, images) reach the screen: until done, or 2 s of real time. */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Prints the texts shown on the activity (and its dialog) and saves the screen as a PNG. */
    private void screen(String name, Activity a) throws IOException {
        View decor = root(a);
        // Only a FragmentActivity can be asked for a dialog fragment, so other activities are shot
        // without a dialog.
        View dialog = a instanceof FragmentActivity ? dialogView((FragmentActivity) a) : null;
        Set<String> texts = new LinkedHashSet<>();
        // The window comes before the dialog, and the LinkedHashSet drops repeated texts while
        // keeping the order in which they were first found.
        for (View root : dialog == null ? new View[]{decor} : new View[]{decor, dialog}) {
            // An ImageView counts only if its content description does not start with "<"; it is
            // then listed in square brackets.
            for (View v : views(root, v -> v.isShown() && (v instanceof TextView || v instanceof ImageView && v.getContentDescription() != null && !v.getContentDescription().toString().startsWith("<")))) {
                String t = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "[" + v.getContentDescription() + "]";
                if (!t.isEmpty()) {
                    texts.add(t.replace('\n', ' '));
                }
            }
        }
        // Drawing works here because the class runs Robolectric's native graphics mode, which
        // renders real pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        if (dialog != null) {
            // Dims the window with translucent black, then centres the dialog: a 720-px-wide
            // window and a 600-px dialog give an x offset of 60.
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        DIR.mkdirs();
        // Each run of non-alphanumeric characters becomes one hyphen, so shot 5 named "main, home
        // tab" is saved as 05-main-home-tab.png.
        File png = new File(DIR, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "-")));
        try (OutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[tour] " + shot + ". " + a.getClass().getSimpleName() + " (" + name + ")");
        System.out.println("[tour]    shows: " + (texts.isEmpty() ? "(pictures only)" : String.join(" | ", texts)));
        System.out.println("[tour]    saved: " + png.getPath());
    }
}
