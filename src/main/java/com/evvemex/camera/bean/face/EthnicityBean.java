package com.evvemex.camera.bean.face;

import defaultpackage.MultiItemEntity;

/**
 * A row of the ethnicity list: type 1 a group, type 2 one of its ethnicities; code is the
 * server's ethnicity code.
 */
public class EthnicityBean implements MultiItemEntity {

    private final int itemType;
    private final String itemName;
    private final String code;
    private boolean expand;
    private boolean hasChild = true;
    private boolean selectable = true;

    public EthnicityBean(int itemType, String itemName, String code) {
        this.itemType = itemType;
        this.itemName = itemName;
        this.code = code;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCode() {
        return code;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
