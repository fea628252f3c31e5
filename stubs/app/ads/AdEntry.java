// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

public class AdEntry {
    private final AdController controller;
    private final String name;

    public AdEntry(AdController controller, String name) {
        this.controller = controller;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public AdController getController() {
        return controller;
    }
}
