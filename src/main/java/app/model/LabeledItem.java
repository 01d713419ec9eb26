/*
 * Item with an int code, an int index and a label.
 */
package app.model;

public class LabeledItem {

    public int code, index;

    public String label;

    public LabeledItem(int code, int index, String label) {

        this.code = code;
        this.index = index;
        this.label = label;

    }

    /**
     * Returning the label lets widgets that display toString, such as ArrayAdapter rows, show it
     * directly.
     */
    @Override
    public String toString() {

        return label;

    }

}
