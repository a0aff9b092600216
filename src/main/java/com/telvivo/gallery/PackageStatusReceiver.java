/*
 * Handles the install-referrer broadcast. After checking the action and the extras, it stores in
 * shared preferences the time the first referrer arrived and the first referrer string. It then
 * posts an "ACTION_UPDATE_DATA" intent through the a_2 object obtained from the context. That
 * posting step runs while holding the lock in manager.b: it looks up the records listed for the
 * action in manager.c, keeps those whose filter matches, queues the intent with them on manager.d,
 * and sends message 1 on manager.e unless one is already pending. Each early exit only logs an
 * error and stores nothing.
 */
package com.telvivo.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Log;

import a1.a_2;
import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class PackageStatusReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String TAG = "ReferrerReceiver";

        if (intent == null) {
            Log.e(TAG, "Intent is null");
        } else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            Log.e(TAG, "Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: " + intent.getAction());
        } else {
            BaseBundle extras = intent.getExtras();

            if (intent.getExtras() == null) {
                Log.e(TAG, "No data in intent");
            } else {
                Context applicationContext = context.getApplicationContext();
                long currentTime = new Date().getTime();
                GlobalAppData appData = GlobalAppData.instance;
                SharedPreferences preferences = PrefsHelper.getPreferences(applicationContext.getApplicationContext());
                // Only the first referrer gets a timestamp: once REFERRER_DATE exists, later
                // broadcasts leave it alone, and apply() writes it asynchronously.
                if (!preferences.contains("REFERRER_DATE")) {
                    preferences.edit().putLong("REFERRER_DATE", currentTime).apply();
                }
                Context applicationContext2 = context.getApplicationContext();
                // The referrer extra is read as a String, and it is null when the key is absent.
                // putString with a null value removes the key instead of storing it, so a later
                // broadcast can still fill REFERRER_DATA.
                String string = (String) extras.get("referrer");
                SharedPreferences preferences2 = PrefsHelper.getPreferences(applicationContext2.getApplicationContext());
                if (!preferences2.contains("REFERRER_DATA")) {
                    // Like the date, the referrer text keeps its first stored value.
                    preferences2.edit().putString("REFERRER_DATA", string).apply();
                }

                a_2 manager = a_2.a(context);
                Intent updateIntent = new Intent("ACTION_UPDATE_DATA");
                // Reading manager.c, setting and clearing the c flags, and appending to manager.d
                // all happen under manager.b, so another thread never sees flags left over from
                // this pass.
                synchronized (manager.b) {
                    String action = updateIntent.getAction();
                    // resolveTypeIfNeeded gives the explicit MIME type, or asks the resolver for
                    // content URIs. This intent has no type, data or categories, so a filter that
                    // demands data or a type reports a no-match.
                    String type = updateIntent.resolveTypeIfNeeded(manager.a.getContentResolver());
                    Uri data = updateIntent.getData();
                    String scheme = updateIntent.getScheme();
                    Set<String> categories = updateIntent.getCategories();

                    // Only when FLAG_DEBUG_LOG_RESOLUTION is set does the code below log verbose
                    // matching details.
                    boolean debug = (updateIntent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + updateIntent);
                    }

                    // If no records are listed for "ACTION_UPDATE_DATA", nothing is queued and no
                    // message is sent.
                    ArrayList receivers = manager.c.get(updateIntent.getAction());
                    if (receivers != null) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Action list: " + receivers);
                        }

                        ArrayList<a_2.c_2> matchedReceivers = null;
                        for (int i = 0; i < receivers.size(); i++) {
                            a_2.c_2 record = (a_2.c_2) receivers.get(i);
                            if (debug) {
                                Log.v("LocalBroadcastManager", "Matching against filter " + record.a);
                            }
                            // The c flag marks records already collected in this pass, so a record
                            // listed twice is added only once.
                            if (record.c) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "  Filter's target already added");
                                }
                            } else {
                                // A non-negative result means a match; negative results are the
                                // NO_MATCH_* constants. For example, a filter with a different
                                // action yields NO_MATCH_ACTION, which the switch below logs as
                                // "action".
                                int result = record.a.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                                if (result >= 0) {
                                    if (debug) {
                                        Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(result));
                                    }
                                    if (matchedReceivers == null) {
                                        matchedReceivers = new ArrayList<>();
                                    }
                                    matchedReceivers.add(record);
                                    record.c = true;
                                } else if (debug) {
                                    String reason;
                                    switch (result) {
                                        case IntentFilter.NO_MATCH_CATEGORY:
                                            reason = "category";
                                            break;
                                        case IntentFilter.NO_MATCH_ACTION:
                                            reason = "action";
                                            break;
                                        case IntentFilter.NO_MATCH_DATA:
                                            reason = "data";
                                            break;
                                        case IntentFilter.NO_MATCH_TYPE:
                                            reason = "type";
                                            break;
                                        default:
                                            reason = "unknown reason";
                                            break;
                                    }
                                    Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                                }
                            }
                        }

                        // Clearing the flags before queueing lets the next broadcast match these
                        // records again; if they stayed set, every later pass would skip them.
                        if (matchedReceivers != null) {
                            for (int i = 0; i < matchedReceivers.size(); i++) {
                                matchedReceivers.get(i).c = false;
                            }
                            manager.d.add(new a_2.b_2(updateIntent, matchedReceivers));
                            // Message 1 is sent only when none is already pending, so quick
                            // repeated broadcasts add entries to manager.d without adding more
                            // messages.
                            if (!manager.e.hasMessages(1)) {
                                manager.e.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            }
        }
    }
}
