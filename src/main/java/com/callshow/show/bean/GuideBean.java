package com.callshow.show.bean;

/**
 * One category tab of the wallpaper and call-show lists; icons are drawable ids, or 0 to load the URL.
 */
public class GuideBean {

    private boolean select;
    private String name;
    private int icon;
    private int selectIcon;
    private String iconUrl;
    private String selectIconUrl;
    private int functionId;
    private String statisticValue;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSelectIconUrl() {
        return selectIconUrl;
    }

    public int getFunctionId() {
        return functionId;
    }

    public String getStatisticValue() {
        return statisticValue;
    }
}
