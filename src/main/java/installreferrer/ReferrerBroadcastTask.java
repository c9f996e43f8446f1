/*
 * Runnable that forwards a fetched referrer URL to ReferrerReceiver; ReferrerStateListener posts
 * it to the main looper.
 */
package installreferrer;

import android.content.Intent;

import tracking.ReferrerReceiver;

public final class ReferrerBroadcastTask implements Runnable {

    public final InstallReferrerProvider owner;
    public final String referrerUrl;

    public ReferrerBroadcastTask(InstallReferrerProvider owner, String referrerUrl) {
        this.owner = owner;
        this.referrerUrl = referrerUrl;
    }

    // hands the referrer to the receiver as an INSTALL_REFERRER broadcast
    @Override
    public final void run() {
        ReferrerReceiver receiver = new ReferrerReceiver();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.putExtra("referrer", referrerUrl);
        // onReceive is called directly with the application as context, so no system broadcast is
        // sent and only this new receiver sees the intent.
        receiver.onReceive(owner.app, intent);
    }
}
