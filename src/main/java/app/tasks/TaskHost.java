package app.tasks;

/**
 * The gateway and the target (name, address) that the tasks in this package read when they run.
 */
public class TaskHost {

    public z7.Gateway gateway;

    public String name;

    public String address;

    public TaskHost(z7.Gateway gateway, String name, String address) {
        this.gateway = gateway;
        this.name = name;
        this.address = address;
    }

}
