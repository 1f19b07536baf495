package com.evvemex.camera.bean.request;

/**
 * Body of api/clothingChange: the photo, the costume template and where the request comes from.
 */
public class ClothingRequest {

    private String pic;
    private String templateId;
    private String source;

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
