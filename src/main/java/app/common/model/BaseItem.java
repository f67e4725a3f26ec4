package app.common.model;

/**
 * Base of the items that the app's lists show.
 */
public class BaseItem {
}
