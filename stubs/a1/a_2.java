// Stand-in for the AndroidX local broadcast manager (minified a1.a_2): callers fill b/c/d themselves; queued broadcasts go out on the main looper.
package a1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public final class a_2 {
    /** One registration: the filter, its receiver, a "chosen in this pass" mark and a "removed" mark. */
    public static final class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        public boolean c;
        public boolean d;

        public c_2(BroadcastReceiver receiver, IntentFilter filter) {
            this.a = filter;
            this.b = receiver;
        }
    }

    /** One queued broadcast: the intent and the registrations it matched. */
    public static final class b_2 {
        public final Intent a;
        public final ArrayList<c_2> b;

        public b_2(Intent intent, ArrayList<c_2> receivers) {
            this.a = intent;
            this.b = receivers;
        }
    }

    private static final Object LOCK = new Object();
    private static a_2 instance;

    public final Context a;
    /** Receiver -> its registrations; also the lock for b, c and d. */
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    /** Action -> registrations listening for it. */
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();
    /** Broadcasts waiting for delivery. */
    public final ArrayList<b_2> d = new ArrayList<>();
    /** Main-looper handler; message 1 delivers what is queued in d. */
    public final Handler e;

    private a_2(Context context) {
        this.a = context;
        this.e = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    deliver();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public static a_2 a(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new a_2(context.getApplicationContext());
            }
            return instance;
        }
    }

    private void deliver() {
        while (true) {
            b_2[] queued;
            synchronized (b) {
                if (d.isEmpty()) {
                    return;
                }
                queued = d.toArray(new b_2[0]);
                d.clear();
            }
            for (b_2 broadcast : queued) {
                for (c_2 record : broadcast.b) {
                    // A receiver removed after the broadcast was queued gets nothing.
                    if (!record.d) {
                        record.b.onReceive(a, broadcast.a);
                    }
                }
            }
        }
    }
}
