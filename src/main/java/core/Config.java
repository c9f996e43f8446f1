/*
 * Holds one public mutable int, which both constructors leave at zero.
 */
package core;

import kotlin.jvm.internal.Intrinsics;

public final class Config {

    public int value;

    public Config() {
    }

    public Config(Intrinsics intrinsics) {
    }
}
