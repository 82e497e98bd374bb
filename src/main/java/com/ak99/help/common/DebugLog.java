package com.ak99.help.common;

import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebugLog {
    public static final boolean isEnabled() {
        return enabled;
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Starts enabled, and nothing shown here changes it.
     */
    private static boolean enabled = true;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only msg is null-checked, so tag may be null. Output goes out at error level.
         */
        public final void error(String tag, String msg) {
            Intrinsics.checkNotNullParameter(msg, "value");
            if (isLogEnabled()) {
                Log.e(tag, msg);
            }
        }

        public final boolean isLogEnabled() {
            return DebugLog.isEnabled();
        }
    }

}
