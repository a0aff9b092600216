// Stand-in for a Google Mobile Ads SDK internal executor holder (minified r30): b runs work off the UI thread.
package com.google.android.gms.internal.ads;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class r30 {
    public static final Executor b = AsyncTask.THREAD_POOL_EXECUTOR;
}
