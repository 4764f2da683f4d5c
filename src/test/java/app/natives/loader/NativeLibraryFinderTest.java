/*
 * Tests NativeLibraryFinder against fake APKs, which are zip files whose empty entries sit under
 * lib/<abi>/ and are wired into the application info as a base and a split APK. It checks ABI
 * listing, entry choice in the order of a preferred ABI list across both files, the null result
 * for an absent library and the text of LibraryNotFoundException.
 */
package app.natives.loader;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeLibraryFinderTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes a zip of empty entries with the given names into the temporary folder and returns its
     * path.
     */
    String apk(String name, String... entries) throws Exception {
        File file = dir.newFile(name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.closeEntry();
            }
        }
        return file.getPath();
    }

    @Test
    public void findsLibrariesInBaseAndSplitApks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = context.getApplicationInfo();
        info.sourceDir = apk("base.apk", "lib/arm64-v8a/libx.so", "lib/x86_64/libx.so");
        info.splitSourceDirs = new String[] {apk("split.apk", "lib/armeabi-v7a/liby.so")};
        NativeLibraryFinder finder = new NativeLibraryFinder();
        // An empty anonymous body compiles, so LibraryLogger declares no abstract methods.
        LibraryLogger logger = new LibraryLogger() {};

        String[] abis = finder.listAbis(context, "libx.so");
        // Sorted so the check ignores listing order.
        Arrays.sort(abis);
        assertArrayEquals(new String[] {"arm64-v8a", "x86_64"}, abis);
        String[] suitable = {"x86_64", "armeabi-v7a", "arm64-v8a"};
        // Both ABIs hold libx.so, and x86_64 wins because it comes first in the preferred list.
        assertEquals("lib/x86_64/libx.so", finder.findLibraryEntry(context, suitable, "libx.so", logger).zipEntry.getName());
        // liby.so exists only in the split APK, so split APKs are searched too.
        assertEquals("lib/armeabi-v7a/liby.so", finder.findLibraryEntry(context, suitable, "liby.so", logger).zipEntry.getName());
        assertNull(finder.findLibraryEntry(context, suitable, "libz.so", logger));
        assertEquals("Could not find 'libz.so'. Looked for: [x86_64], but only found: [arm64-v8a].",
                new LibraryNotFoundException("libz.so", new String[] {"x86_64"}, new String[] {"arm64-v8a"}).getMessage());
    }
}
