/*
 * Stand-in for Fabric (not served by any registry): it starts its kits by writing them to the
 * Android log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private final Kit[] kits;

    private final boolean debuggable;

    private Fabric(Kit[] kits, boolean debuggable) {
        this.kits = kits;
        this.debuggable = debuggable;
    }

    /**
     * Only logs the kits here; the Fabric SDK's with() also initializes each kit.
     */
    public static Fabric with(Fabric fabric) {
        Log.i("Fabric", "initialized kits " + Arrays.toString(fabric.kits) + ", debuggable: " + fabric.debuggable);
        return fabric;
    }

    public static class Builder {

        private Kit[] kits = new Kit[0];

        private boolean debuggable;

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, debuggable);
        }
    }
}
