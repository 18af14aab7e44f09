// Stand-in for the virtual app engine's VUserHandle (com.app.lib.os.VUserHandle): the stand-in has
// a single virtual user, 0.
package com.app.lib.os;

public class VUserHandle {
    public static int myUserId() {
        return 0;
    }
}
