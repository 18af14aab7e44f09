// Stand-in for the virtual app engine's VASettings (com.app.lib.client.stub.VASettings): static
// switches the host sets before VirtualCore.startup.
package com.app.lib.client.stub;

public class VASettings {
    public static boolean primaryFlag;
    public static boolean secondaryFlag;
}
