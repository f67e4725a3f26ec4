/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: hears why a search could not start. */
package com.calldorado.manual_search;

public interface CDOSearchProcessListener {
    void onSearchFailed(String error);
}
