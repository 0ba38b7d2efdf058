package com.dorledor.magicvideomaker;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider keeps the roots it read first for the whole JVM, and Robolectric gives each test new storage. */
public final class FileProviderRoots {
    private FileProviderRoots() {
    }

    /** Makes FileProvider read the current test's storage roots again. */
    public static void forget() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
