/*
 * Checks that every generated view-binding class in the module can inflate its layout under the
 * app theme. It finds the classes by listing compiled class files, calls each one's static inflate
 * by reflection, and collects every failure so one run reports all broken layouts at once.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvino.mobileir.mobileirparts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every binding class inflates its layout and finds all its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflates() throws Exception {
        // Wrapping the application in AppTheme lets layouts that refer to theme attributes resolve
        // them during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative, so the test must run from the module directory after the main
        // classes have been compiled there.
        String[] names = new File("target/classes/com/selvino/mobileir/mobileirparts/databinding").list((d, n) -> n.endsWith("Binding.class"));
        // Guards against a pass that checked nothing because no binding class was found.
        assertTrue(names.length > 0);
        List<String> failed = new ArrayList<>();
        for (String name : names) {
            // Removing ".class" from the file name gives the simple class name, which is joined to
            // this test's own package.
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
            try {
                try {
                    // The one-argument inflate is static, so it is invoked with a null receiver.
                    binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (NoSuchMethodException mergeRoot) {
                    // A binding whose layout root is a merge tag has only the form that needs a
                    // parent, so a plain FrameLayout is supplied.
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
            } catch (Exception e) {
                // Reflection wraps the layout's own exception, so the cause is kept to show the
                // real inflation error.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(name + ": " + cause);
            }
        }
        // The message lists every failing binding, one per line, and appears only when the list is
        // not empty.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
