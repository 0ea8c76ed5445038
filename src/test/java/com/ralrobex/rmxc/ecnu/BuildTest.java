/*
 * Checks that the app's resources and code fit together: the launcher activity starts with
 * AppTheme, each XML file in the layout source folder inflates under that theme, and each
 * ButterKnife binding binds against the layout its target's source names. Both loop tests collect
 * failures and compare the list with an empty one at the end, so a single run reports every broken
 * layout or binding. They read the source tree by relative path, so they need the project root as
 * the working directory.
 */
package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** The app builds whole: its activities start with the manifest's theme, and every layout inflates with what the code binds. */
public class BuildTest extends AppTest {
    /**
     * Wraps the application in AppTheme so that theme attributes in the layouts resolve as they do
     * in the app, and returns the FrameLayout parent rather than the inflated root.
     */
    private static View inflate(int layout) {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(themed);
        LayoutInflater.from(themed).inflate(layout, parent, true); // a parent, for the <merge> layouts
        return parent;
    }

    @Test
    public void theLauncherActivityStartsWithTheManifestThemeAndFindsItsViews() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        assertEquals(R.style.AppTheme, splash.getThemeResId());
        assertTrue(splash.findViewById(R.id.tv_skip) instanceof TextView);
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        List<String> failed = new ArrayList<>();
        // Files.list reads only the top level of the folder, so qualified folders such as
        // layout-land are not checked.
        try (Stream<Path> files = Files.list(Paths.get("src/main/res/layout"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The file name without .xml is the name of the R.layout field; a file with no
                // such field throws NoSuchFieldException, which is recorded.
                String name = file.getFileName().toString().replace(".xml", "");
                try {
                    inflate(R.layout.class.getField(name).getInt(null));
                } catch (Exception e) {
                    failed.add(name + ": " + e);
                }
            }
        }
        assertEquals(List.of(), failed);
    }

    /** Binds each ButterKnife target's layout (the one its setContentView or getLayoutId names) through its real binding class, which throws on an id that is missing or of the wrong type. */
    @Test
    public void everyBindingFindsItsIdsWithTheirTypesInItsLayout() throws Exception {
        // Group 1 is the first layout named after setContentView( or return; for example, "return
        // R.layout.activity_main" gives activity_main. Only the first match is used.
        Pattern layoutOf = Pattern.compile("(?:setContentView\\(|return )R\\.layout\\.(\\w+)");
        List<String> failed = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path binding : (Iterable<Path>) files.filter(f -> f.toString().endsWith("_ViewBinding.java"))::iterator) {
                String source = binding.toString().replace("_ViewBinding.java", ".java");
                // Turns a path into a class name: src/main/java/com/x/Foo.java loses its prefix
                // and its 5-character ".java", and its slashes become dots, giving com.x.Foo.
                Class<?> target = Class.forName(source.substring("src/main/java/".length(), source.length() - 5).replace('/', '.'));
                // An abstract class cannot be constructed, so no target instance can be passed to
                // its binding.
                if (Modifier.isAbstract(target.getModifiers())) {
                    continue; // a base that no screen of the app extends: nothing binds it
                }
                Matcher layout = layoutOf.matcher(new String(Files.readAllBytes(Paths.get(source))));
                // A source that names no layout fails the test at once, whereas binding errors are
                // collected.
                assertTrue("no layout named in " + source, layout.find());
                try {
                    // The target comes from its no-argument constructor, without any lifecycle;
                    // the binding constructor looks up the ids in the inflated view.
                    Class.forName(target.getName() + "_ViewBinding").getConstructor(target, View.class)
                            .newInstance(target.getDeclaredConstructor().newInstance(),
                                    inflate(R.layout.class.getField(layout.group(1)).getInt(null)));
                } catch (ReflectiveOperationException e) {
                    // getCause unwraps the InvocationTargetException so that the message shows the
                    // binding's own exception.
                    failed.add(target.getSimpleName() + " on " + layout.group(1) + ": " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
        assertEquals(List.of(), failed);
    }
}
