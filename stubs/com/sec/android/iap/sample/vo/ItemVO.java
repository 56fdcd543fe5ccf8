// Stand-in for the Samsung IAP sample library's item value object
// (com.sec.android.iap.sample.vo.ItemVO): one item of the Samsung Apps store. Only the members the
// app calls.
package com.sec.android.iap.sample.vo;

public class ItemVO {
    private String itemId, itemName, itemPriceString;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPriceString() {
        return itemPriceString;
    }
}
