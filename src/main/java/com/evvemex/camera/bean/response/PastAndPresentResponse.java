package com.evvemex.camera.bean.response;

/**
 * The face server's pastAndPresent answer: the result picture (Base64 JPEG).
 */
public class PastAndPresentResponse {

    private String pic;

    public String getPic() {
        return pic;
    }
}
