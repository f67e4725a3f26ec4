/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: the SDK's dialogs' listener. */
package com.calldorado.android.ui;

public class Dialogs {

    public interface ActionListener {
        void onAction();
    }
}
