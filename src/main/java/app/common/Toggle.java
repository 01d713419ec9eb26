/*
 * Mutable holder for one boolean flag, enabled, which is false until set.
 */
package app.common;

public class Toggle {

    public boolean enabled;

}
