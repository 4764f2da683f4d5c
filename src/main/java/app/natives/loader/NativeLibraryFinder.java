/*
 * Locates a native library inside the app's installed APK files: the base APK first, then any
 * split APKs, as getApkPaths lists them. listAbis reports every ABI folder under lib/ that holds
 * the named library. findLibraryEntry returns the first zip entry that matches one of the given
 * ABIs, preferring earlier APKs and then earlier ABIs. APKs that cannot be opened are passed over
 * rather than reported.
 */
package app.natives.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import app.util.StringHelper;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibraryFinder implements LibraryFinder {

    public static class LibraryEntry {
        public ZipFile zipFile;
        public ZipEntry zipEntry;

        public LibraryEntry(ZipFile zipFile1, ZipEntry zipEntry1) {
            this.zipFile = zipFile1;
            this.zipEntry = zipEntry1;
        }
    }

    public final String[] listAbis(Context context, String libName) {
        // Builds the regex lib/([^/]*)/libName with the platform separator; for libfoo.so, the
        // entry "lib/arm64-v8a/libfoo.so" matches and group 1 is "arm64-v8a".
        String archivePath = StringHelper.newBuilderFrom("lib").append(File.separatorChar).append("([^\\").append(File.separatorChar).append("]*)").append(File.separatorChar).append(libName).toString();
        Pattern pattern = Pattern.compile(archivePath);
        // The set keeps each ABI once even when several APKs contain it; the order of the returned
        // array is unspecified.
        HashSet<String> abis = new HashSet<>();
        String[] apkPaths = getApkPaths(context);
        int length = apkPaths.length;
        for (int i = 0; i < length; i++) {
            String str = apkPaths[i];
            ZipFile zipFile = null;
            try {
                // An APK that cannot be opened is skipped.
                zipFile = new ZipFile(new File(str), ZipFile.OPEN_READ);
            } catch (IOException ignored) {
            }
            if (zipFile != null) {
                Enumeration entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    // matches() needs the whole entry name to fit, so deeper paths and other file
                    // names are ignored.
                    Matcher matcher = pattern.matcher(((ZipEntry) entries.nextElement()).getName());
                    if (matcher.matches()) {
                        abis.add(matcher.group(1));
                    }
                }
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Returns an empty array when no APK holds the library or none could be opened.
        return abis.toArray(new String[abis.size()]);
    }

    /**
     * Returns null when no APK has the library; otherwise the returned entry keeps its ZipFile
     * open, and the caller must close it.
     */
    public final LibraryEntry findLibraryEntry(Context context, String[] suitableAbis, String libName, LibraryLogger logger) {
        String[] apkPaths = getApkPaths(context);
        ZipFile apkFile = null;
        for (String apkPath : apkPaths) {
            // Up to five attempts to open the APK
            for (int k = 0; k < 5; k++) {
                try {
                    apkFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }
            if (apkFile != null) {
                for (int j = 0; j < 5; j++) {
                    // The order of suitableAbis is the order of preference: within one APK, the
                    // first ABI that has an entry wins.
                    for (String str : suitableAbis) {
                        String entryName = StringHelper.newBuilderFrom("lib").append(File.separatorChar).append(str).append(File.separatorChar).append(libName).toString();
                        Object[] args = {entryName, apkPath};
                        // The logger is only checked for null, so a null logger throws
                        // NullPointerException here.
                        Objects.requireNonNull(logger);
                        // The message is formatted but not output
                        String.format(Locale.US, "Looking for %s in APK %s...", args);
                        ZipEntry entry = apkFile.getEntry(entryName);
                        if (entry != null) {
                            return new LibraryEntry(apkFile, entry);
                        }
                    }
                }
                try {
                    apkFile.close();
                } catch (IOException ignored) {
                }
                // A closed file is not used again when the next APK cannot be opened.
                apkFile = null;
            }
        }
        return null;
    }

    /**
     * The base APK always comes first, so it is searched before any split.
     */
    public final String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // splitSourceDirs exists only from API 21; earlier devices get the base APK alone.
        if (Build.VERSION.SDK_INT >= 21) {
            String[] strArr = applicationInfo.splitSourceDirs;
            if (strArr != null && strArr.length != 0) {
                // With two splits, the array has length 3: sourceDir at index 0 and the splits at
                // 1 and 2.
                String[] path = new String[(strArr.length + 1)];
                path[0] = applicationInfo.sourceDir;
                System.arraycopy(strArr, 0, path, 1, strArr.length);
                return path;
            }
        }
        String[] strArr2 = new String[1];
        strArr2[0] = applicationInfo.sourceDir;
        return strArr2;
    }
}
