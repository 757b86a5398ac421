/*
 * Filled by AppListLoader.parse, where appIcon is already the full address: the server base
 * followed by the sent path.
 */
package models;

/**
 * One promoted app from the promotion server: its title, icon address and store address.
 */
public class AppItem {
    public String appTitle;
    public String appIcon;
    public String url;

    public AppItem(String appTitle, String appIcon, String url) {
        this.appTitle = appTitle;
        this.appIcon = appIcon;
        this.url = url;
    }
}
