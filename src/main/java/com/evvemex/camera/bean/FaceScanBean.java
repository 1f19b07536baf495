package com.evvemex.camera.bean;

import java.io.Serializable;

/**
 * A home function card or banner. Posted on EventBus to open its function, and passed in
 * fragment arguments.
 */
public class FaceScanBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int itemId;
    private final int itemType;
    private final String title;
    private final String description;
    private final int iconResId;
    private boolean fromRecommend;

    public FaceScanBean(int itemId, int itemType, String title, String description, int iconResId) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.title = title;
        this.description = description;
        this.iconResId = iconResId;
    }

    public int getItemId() {
        return itemId;
    }

    /** 1: a card that opens a function. */
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isFromRecommend() {
        return fromRecommend;
    }

    public void setFromRecommend(boolean fromRecommend) {
        this.fromRecommend = fromRecommend;
    }
}
