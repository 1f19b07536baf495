package com.evvemex.camera.bean.request;

import java.util.List;

/**
 * Body of api/babyReport: the parents' photos (father, mother; or one couple photo), the baby's
 * sex (0 boy, 1 girl), ethnicity and style item.
 */
public class BabyReportRequest {

    private List<String> pics;
    private int babySex;
    private String babyEthnicity;
    private String itemId;

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setBabySex(int babySex) {
        this.babySex = babySex;
    }

    public void setBabyEthnicity(String babyEthnicity) {
        this.babyEthnicity = babyEthnicity;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
