/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: hears that the network came or went. */
package com.calldorado.android;

public interface NetworkListener {
    void onNetworkChanged(boolean connected);
}
