/*
 * Holds one shared int constant, DEFAULT, whose value is zero.
 */
package app.common;

public final class DefaultValue {
    public static final int DEFAULT = 0;
}
