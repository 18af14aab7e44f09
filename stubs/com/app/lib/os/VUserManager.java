// Stand-in for the virtual app engine's VUserManager (com.app.lib.os.VUserManager): the stand-in has
// a single virtual user.
package com.app.lib.os;

public class VUserManager {

    private static final VUserManager INSTANCE = new VUserManager();

    public static VUserManager get() {
        return INSTANCE;
    }

    public String getUserName() {
        return "User " + VUserHandle.myUserId();
    }
}
