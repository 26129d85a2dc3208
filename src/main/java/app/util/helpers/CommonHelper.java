/*
 * Static string, logging and map helpers that fold common sequences into one call: concatenations
 * in fixed orders, StringBuilders with a preset capacity, warning logs, and map inserts preceded
 * by two checks. The methods share no state and do not call each other, so each can be used on its
 * own.
 */
package app.util.helpers;

import a.d.b.b.b.j.i;
import a.d.b.b.e.a.k91;
import a.d.b.b.e.a.rt1;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class CommonHelper {
    public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    /**
     * String.valueOf turns a null str into "null", so null counts as 4 characters; for example
     * ("abc", 2) returns 5.
     */
    public static int intConcat(String str, int i) {
        return String.valueOf(str).length() + i;
    }

    /**
     * The message and cause go to i.e2, while the returned RemoteException carries neither; the
     * caller decides whether to throw it.
     */
    public static RemoteException newRemoteException(String str, Throwable th) {
        i.e2(str, th);
        return new RemoteException();
    }

    public static String concat(String str, int i) {
        return str + i;
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static String concat(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Reads one strong binder, wraps it, then recycles the parcel, so the caller must not touch
     * the parcel afterward.
     */
    public static a.d.b.b.c.a_2 readStrongInterface(Parcel parcel) {
        a.d.b.b.c.a_2 wrapper = a.d.b.b.c.a_2.a_3.R1(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * The third argument is the log tag; the first two are joined as the message.
     */
    public static void logWarning(String str, String str2, String str3) {
        Log.w(str3, str + str2);
    }

    /**
     * Both checks run before the put, so if either throws, the map is unchanged; the checked
     * values are separate from the key and value that get stored.
     */
    public static void putChecked(k91 first, String firstMessage, rt1 second, String secondMessage, LinkedHashMap linkedHashMap, k91 key, rt1 value) {
        i.Y0(first, firstMessage);
        i.Y0(second, secondMessage);
        linkedHashMap.put(key, value);
    }

    public static String buildString(int i, String str, int i2) {
        // i only sets the starting capacity; the builder grows when the parts are longer, so the
        // result does not depend on it.
        StringBuilder sb = new StringBuilder(i);
        sb.append(str);
        sb.append(i2);
        return sb.toString();
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String buildString(int i, String str, String str2) {
        StringBuilder sb = new StringBuilder(i);
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String buildString(int i, String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(i);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * j is appended in decimal; for example ("id=", 42L, ";") gives "id=42;".
     */
    public static String concat(String str, long j, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(j);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * The third argument is the tag; the number is appended to the first as the message.
     */
    public static void logWarning(String str, int i, String str2) {
        Log.w(str2, str + i);
    }

    public static void putChecked(String first, String firstMessage, rt1 second, String secondMessage, LinkedHashMap linkedHashMap, String key, rt1 value) {
        i.Y0(first, firstMessage);
        i.Y0(second, secondMessage);
        linkedHashMap.put(key, value);
    }

    /**
     * The builder is returned open so callers can keep appending; ("[", 1, ",", 2, "]") holds
     * "[1,2]".
     */
    public static StringBuilder newStringBuilder(String str, int i, String str2, int i2, String str3) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
        sb.append(str3);
        return sb;
    }

    public static StringBuilder newStringBuilder(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4);
    }

    public static String concat(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concat(String str, Uri uri) {
        return str + uri;
    }

    /**
     * Each part is added by its toString after a leading space, and the returned text includes
     * whatever sb held before; sb itself stays modified.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }
}
