package app.drive.ui;

/**
 * The list of recordings on this device.
 */
public class RecordingList {

    /**
     * Set when recordings were added or removed behind the list's back, so it reloads.
     */
    public static boolean needsRefresh;
}
