// Stand-in for the virtual app engine's InstallResult (com.app.lib.remote.InstallResult): the
// outcome of VirtualCore.installPackage.
package com.app.lib.remote;

public class InstallResult {
    public boolean isSuccess;
    public String packageName;
    public String error;
}
