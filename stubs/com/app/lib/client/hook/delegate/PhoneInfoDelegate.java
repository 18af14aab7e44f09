// Stand-in for the virtual app engine's PhoneInfoDelegate
// (com.app.lib.client.hook.delegate.PhoneInfoDelegate): the phone-identity hooks a host may
// register with VirtualCore. The app overrides none, so the stand-in declares none.
package com.app.lib.client.hook.delegate;

public interface PhoneInfoDelegate {
}
