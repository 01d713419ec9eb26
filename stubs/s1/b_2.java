// Stand-in for the dialog library's button kinds.
package s1;

public enum b_2 {
    POSITIVE, NEGATIVE
}
