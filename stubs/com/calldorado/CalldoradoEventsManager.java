/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: passes the SDK's loading events to the callback
 * set last. */
package com.calldorado;

public class CalldoradoEventsManager {

    public interface CalldoradoEventCallback {
        void onLoadingStarted();

        void onLoadingFinished();

        void onLoadingError(String error);
    }

    public static CalldoradoEventsManager instance;

    public CalldoradoEventCallback callback;

    public static synchronized CalldoradoEventsManager getInstance() {
        if (instance == null) instance = new CalldoradoEventsManager();
        return instance;
    }

    public void setCalldoradoEventCallback(CalldoradoEventCallback callback) {
        this.callback = callback;
    }

    public void loadingStarted() {
        if (callback != null) callback.onLoadingStarted();
    }

    public void loadingFinished() {
        if (callback != null) callback.onLoadingFinished();
    }

    public void loadingError(String error) {
        if (callback != null) callback.onLoadingError(error);
    }
}
