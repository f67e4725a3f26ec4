/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: hears that a call could not be made. */
package com.calldorado.android.ui;

public interface CallListener {
    void onCallFailed();
}
