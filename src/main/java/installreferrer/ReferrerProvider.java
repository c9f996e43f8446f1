/*
 * Set a callback, then call fetchReferrer to have the referrer, or null, delivered to it.
 */
package installreferrer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ReferrerProvider {

    void setCallback(Function1<? super String, Unit> callback);

    void fetchReferrer();

}
