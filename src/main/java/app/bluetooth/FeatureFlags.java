/*
 * Holds one process-wide static switch that starts as true and that any code can read or change.
 */
package app.bluetooth;

public class FeatureFlags {
    public static boolean enabled = true;
}
