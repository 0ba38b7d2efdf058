/*
 * Finds every *Binding class by listing the class files in the directories of both binding
 * packages on the test class path. It then calls each class's static inflate(LayoutInflater) by
 * reflection, using an inflater themed with AppTheme, and checks that the root view is non-null.
 */
package com.dorledor.magicvideomaker.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** Inflates the layout of every binding class in the build through its own inflate(): a missing or mistyped view throws. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // With the AppTheme wrapper, layouts that resolve theme attributes inflate as they do in
        // the app.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> names = new ArrayList<>();
        for (String pkg : new String[]{"com.dorledor.magicvideomaker.databinding", "com.evsanix.pqmagiclib.databinding"}) {
            Enumeration<URL> dirs = getClass().getClassLoader().getResources(pkg.replace('.', '/'));
            for (URL url : Collections.list(dirs)) {
                String[] files = new File(url.toURI()).list();
                // list() gives null when the path is not a directory, and such entries are
                // skipped.
                if (files == null) continue;
                for (String f : files) {
                    // Removing the 6 characters of ".class" leaves the class name, so
                    // "FooBinding.class" becomes "FooBinding"; nested classes end in "$...class"
                    // and are not matched.
                    if (f.endsWith("Binding.class")) names.add(pkg + "." + f.substring(0, f.length() - 6));
                }
            }
        }
        // Keeps a scan that finds nothing from letting the loop below pass with no checks.
        assertTrue("no binding classes found", names.size() > 40);
        for (String name : names) {
            Class<?> c = Class.forName(name);
            ViewBinding binding;
            try {
                binding = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new AssertionError(name + ": " + e.getCause(), e.getCause());
            }
            assertNotNull(name, binding.getRoot());
        }
    }
}
