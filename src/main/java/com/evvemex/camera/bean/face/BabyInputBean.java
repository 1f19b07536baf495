package com.evvemex.camera.bean.face;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the future-baby prediction asks for: the parents' photos (father, mother; or one couple
 * photo), the baby's sex (0 boy, 1 girl) and ethnicity, and the style item.
 */
public class BabyInputBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String babyEthnicity;
    private String itemId;
    private int babySex;
    private ArrayList<String> imgList;

    public BabyInputBean() {
    }

    public String getBabyEthnicity() {
        return babyEthnicity;
    }

    public void setBabyEthnicity(String babyEthnicity) {
        this.babyEthnicity = babyEthnicity;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getBabySex() {
        return babySex;
    }

    public void setBabySex(int babySex) {
        this.babySex = babySex;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = new ArrayList<>(imgList);
    }
}
