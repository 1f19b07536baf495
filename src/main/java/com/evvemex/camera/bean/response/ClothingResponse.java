package com.evvemex.camera.bean.response;

/**
 * The face server's clothingChange answer: the template and the result picture (Base64 JPEG).
 */
public class ClothingResponse {

    private String templateId;
    private String pic;

    public String getPic() {
        return pic;
    }
}
