/*
 * Static helpers that join strings and numbers, do small int and float arithmetic, and wrap two
 * platform calls: logging a warning that returns an empty RemoteException, and reading a binder
 * from a Parcel. No helper keeps any state. Helpers that take a builder append to it and return
 * its whole contents, not just the new part.
 */
package app.util;

import android.os.Environment;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * Shifts, then scales: with value 5, offset 1, scale 2 and base 10 the result is (5-1)*2+10 =
     * 18.
     */
    public static float scaleAndOffset(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    public static int sumOfFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String concatStringInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * String concatenation renders a null Fragment as "null"; otherwise the Fragment's toString()
     * is used.
     */
    public static String concatWithObject(String prefix, Fragment arg, String suffix) {
        return prefix + arg + suffix;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The builder is changed in place, and the result includes its earlier text: a builder holding
     * "a" with 7 and "b" gives "a7b".
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Appends the external storage root path, then suffix, after any text the builder already
     * holds, and returns all of it.
     */
    public static String appendStorageDirAndString(StringBuilder builder, String suffix) {
        builder.append(Environment.getExternalStorageDirectory().toString());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder.toString();
    }

    /**
     * Appends the parser's current position description before suffix.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Multiplies before dividing, so truncation happens once: 7, 3, 2, 1 gives 21/2+1 = 11. The
     * product can overflow first.
     */
    public static int scaleDivideOffset(int value, int base, int divisor, int offset) {
        return value * base / divisor + offset;
    }

    /**
     * capacity only presizes the builder: "x", 1, "y", 2 yields "x1y2".
     */
    public static StringBuilder newBuilderWithParts(int capacity, String firstPart, int value, String secondPart, int secondValue) {
        return new StringBuilder(capacity).append(firstPart).append(value).append(secondPart).append(secondValue);
    }

    public static StringBuilder newBuilderFrom(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderFromTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderFromThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * Returns nothing; the caller reads the builder afterwards.
     */
    public static void appendLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    public static void appendAllFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Adds base to the hash, then multiplies, and int overflow wraps. A null value throws
     * NullPointerException.
     */
    public static int hashScaled(String value, int base, int multiplier) {
        return (value.hashCode() + base) * multiplier;
    }

    /**
     * The returned exception has neither message nor cause; those are passed only to Log.w.
     */
    public static RemoteException logAndCreateRemoteException(String message, Throwable throwable) {
        // Logged at warning level under the tag "Ads".
        Log.w("Ads", message, throwable);
        return new RemoteException();
    }

    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        // The binder is read before recycle(), because a parcel must not be used after it is
        // recycled.
        IObjectWrapper value = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return value;
    }

    /**
     * Appends only prefix and value: capacity 8, "n=", 4 gives "n=4".
     */
    public static String buildStringIntStringInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildFiveParts(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static String buildStringLong(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString();
    }

    /**
     * Appends the view's toString() text after the builder's existing contents.
     */
    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        builder.append(view.toString());
        return builder.toString();
    }
}
