package com.evvemex.camera.bean.face;

/**
 * A template of the exotic, costume, animal and pet lists: its id (sent to the face server), a
 * preview drawable or an image url, a name, and for the animals a second drawable.
 */
public class FaceTemplateBean {

    private String templateId;
    private int drawableId;
    private int extraDrawableId;
    private String name;
    private String url;

    public FaceTemplateBean() {
    }

    public FaceTemplateBean(String templateId, int drawableId, String name, String url) {
        this.templateId = templateId;
        this.drawableId = drawableId;
        this.name = name;
        this.url = url;
    }

    public FaceTemplateBean(String templateId, int drawableId, int extraDrawableId) {
        this.templateId = templateId;
        this.drawableId = drawableId;
        this.extraDrawableId = extraDrawableId;
    }

    public FaceTemplateBean(String templateId, int drawableId) {
        this.templateId = templateId;
        this.drawableId = drawableId;
    }

    public String getTemplateId() {
        return templateId;
    }

    /** 0 when the template shows its url instead. */
    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
