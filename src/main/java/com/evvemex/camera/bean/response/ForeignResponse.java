package com.evvemex.camera.bean.response;

/**
 * The face server's foreignFace answer: the template and the result picture (Base64 JPEG).
 */
public class ForeignResponse {

    private String templateId;
    private String pic;

    public String getPic() {
        return pic;
    }
}
