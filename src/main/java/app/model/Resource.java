/*
 * Data holder for a name, an address, paired and favourite flags, an extras map and a status, all
 * set by the constructor.
 */
package app.model;

import java.util.Map;

public class Resource {

    public String name;

    public String address;

    public b8.c_2 status;

    public Map<String, String> extras;

    /**
     * selected is not a constructor argument, so every new Resource starts unselected.
     */
    public boolean selected = false;

    public boolean paired, favourite;

    public Resource(String name, String address, boolean paired, boolean favourite, Map<String, String> extras, b8.c_2 status) {

        this.name = name;
        this.address = address;
        this.paired = paired;
        this.favourite = favourite;
        this.extras = extras;
        this.status = status;

    }

}
