/*
 * Plain holder for one settings row's title, description and preference key. header starts false,
 * and the constructor leaves it unchanged.
 */
package com.lorvevel.CrosswordLib;

public class SettingItem {
    public SettingItem(String title, String description, String key, boolean isBold) {
        this .title = title;
        this .key = key;
        this .description = description;
    }

    public boolean header = false;

    public String title;
    public String description;
    public String key;

}
