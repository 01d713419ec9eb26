/*
 * Static, reassignable holder of one Toggle that any code can reach through ToggleHolder.shared.
 */
package app.common;

public final class ToggleHolder {
    public static Toggle shared = new Toggle();

}
