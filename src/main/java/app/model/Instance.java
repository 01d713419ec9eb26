/*
 * Data holder that pairs a required instance name with an owner, a string property map, and
 * visible and active flags that start false.
 */
package app.model;

import java.util.Map;

public class Instance {

    // Instance name.
    public String instanceName;

    public b8.c_2 owner;

    public Map<String, String> properties;

    public boolean visible = false;

    public boolean active = false;

    public Instance(String instanceName, b8.c_2 owner) {

        // Only the name is checked: a null owner is accepted, and properties stays null until
        // assigned.
        if (instanceName == null)
            throw new NullPointerException("Instance name can't be null");

        this.instanceName = instanceName;
        this.owner = owner;

    }

}
