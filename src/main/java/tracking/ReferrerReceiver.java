/*
 * Logs the campaign fields of an install referrer broadcast at info level.
 */
package tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import installreferrer.UtmParams;

/**
 * Receives the INSTALL_REFERRER broadcast and logs the campaign it carries.
 */
public final class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra returns null when the extra is absent, and the log then shows null.
        final String referrer = intent.getStringExtra("referrer");
        // Per the helper tests, fields missing or set to (not set) come out null and print as
        // null.
        final UtmParams utm = new UtmParams(referrer);
        Log.i("ReferrerReceiver", "referrer " + referrer + ": source=" + utm.source + ", medium=" + utm.medium
                + ", campaign=" + utm.campaign + ", content=" + utm.content + ", term=" + utm.term);
    }
}
