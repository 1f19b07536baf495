package com.evvemex.camera.bean.request;

/**
 * Body of api/foreignFace: the photo, the exotic template and where the request comes from.
 */
public class ForeignRequest {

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
