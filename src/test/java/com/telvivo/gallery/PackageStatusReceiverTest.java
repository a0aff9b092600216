/*
 * Drives the receiver directly with hand-built intents and reads the outcome from the shared
 * preferences returned by PrefsHelper. The first test checks that a referrer broadcast writes the
 * data and a positive timestamp, and that a second broadcast leaves both values as they were. The
 * second test sends a null intent, a foreign action and a referrer intent without extras, and
 * expects none of them to write anything.
 */
package com.telvivo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsHelper;

/** Job 15: the install referrer is stored once; anything else only logs. */
@RunWith(RobolectricTestRunner.class)
public class PackageStatusReceiverTest {
    /**
     * This is the action the receiver treats as an install referrer broadcast.
     */
    private static final String REFERRER = "com.android.vending.INSTALL_REFERRER";

    @Test
    public void firstReferrerIsKeptAndLaterOnesAreNot() {
        Context app = RuntimeEnvironment.getApplication();
        new PackageStatusReceiver().onReceive(app, new Intent(REFERRER).putExtra("referrer", "utm_source=first"));
        SharedPreferences preferences = PrefsHelper.getPreferences(app);
        // The default of 0 makes a missing key fail the positive check below.
        long date = preferences.getLong("REFERRER_DATE", 0);
        assertTrue(date > 0);
        // A second referrer with different data must not overwrite the stored data or timestamp,
        // so the first write wins.
        new PackageStatusReceiver().onReceive(app, new Intent(REFERRER).putExtra("referrer", "utm_source=second"));
        assertEquals("utm_source=first", preferences.getString("REFERRER_DATA", null));
        assertEquals(date, preferences.getLong("REFERRER_DATE", 0));
    }

    @Test
    public void wrongActionNullIntentAndNoExtrasStoreNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // A null intent must be tolerated rather than throw.
        new PackageStatusReceiver().onReceive(app, null);
        new PackageStatusReceiver().onReceive(app, new Intent("other").putExtra("referrer", "x"));
        // The action matches, but there is no "referrer" extra, so nothing is stored.
        new PackageStatusReceiver().onReceive(app, new Intent(REFERRER));
        SharedPreferences preferences = PrefsHelper.getPreferences(app);
        assertFalse(preferences.contains("REFERRER_DATE"));
        assertFalse(preferences.contains("REFERRER_DATA"));
        // After all three broadcasts, the d collection returned by a1.a_2.a(app) must still be
        // empty.
        assertTrue(a1.a_2.a(app).d.isEmpty());
    }
}
