/*
 * Captures the application context at process start through a ContentProvider whose onCreate
 * stores it, so code without a context, such as EventTracker, can fetch it later. The provider
 * serves no data: every query, insert, update, delete and type lookup returns null or zero.
 */
package com.torvivan.goodhabbits.utils.content_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.torvivan.goodhabbits.common.AdsHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class ContextInitializer extends ContentProvider {

    /**
     * The reference is weak, so it does not keep the context alive. getAppContext returns null
     * before onCreate runs or once the context is collected.
     */
    private static WeakReference<Context> contextRef = new WeakReference<>(null);

    //Utility methods to obtain Application Context when absolutely required
    public static Context getAppContext() {
        return contextRef.get();
    }

    public static Executor getExecutor() {
        // Relies on getAppContext being non-null, that is, on onCreate having already run.
        return ContextCompat.getMainExecutor(getAppContext());
    }

    //Main logic for content provider
    @Override
    public boolean onCreate() {
        // Android creates content providers before Application.onCreate, so the context is set
        // before most app code runs.
        contextRef = new WeakReference<>(getContext());
        AdsHelper.logDebug("Content Provider Context Initialised");
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
