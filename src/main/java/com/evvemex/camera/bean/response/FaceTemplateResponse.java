package com.evvemex.camera.bean.response;

import com.evvemex.camera.bean.face.FaceTemplateBean;

import java.util.List;

/**
 * A template list: the (male) templates and the female ones.
 */
public class FaceTemplateResponse {

    private List<FaceTemplateBean> templates;
    private List<FaceTemplateBean> femaleTemplates;

    public List<FaceTemplateBean> getTemplates() {
        return templates;
    }

    public void setTemplates(List<FaceTemplateBean> templates) {
        this.templates = templates;
    }

    public List<FaceTemplateBean> getFemaleTemplates() {
        return femaleTemplates;
    }

    public void setFemaleTemplates(List<FaceTemplateBean> femaleTemplates) {
        this.femaleTemplates = femaleTemplates;
    }
}
