/*
 * Mutable holder of public fields for an item's text values, numbers, location and timing; it has
 * no behavior.
 */
package app.model;

public class ItemInfo {
    public String label;

    public String url;

    public int index;
    public int count;

    public String path;
    public String thumbnail;
    public int duration;
    public int position;
}
