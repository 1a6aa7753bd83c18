package command;

/**
 * A command the watch sends when the app is opened a given way: its id (e.g. "&APPOPENEDAUTO&")
 * and the name shown for it.
 */
public class OpenedCommand {
    private final String id;
    private final String name;

    public OpenedCommand(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
