package com.evvemex.camera.bean.response;

/**
 * The face server's previousLife answer: the picture (Base64 JPEG) and the life's texts.
 */
public class PreviousLifeResponse {

    private String pic;
    private String birth;
    private String lifetime;
    private String profession;
    private String experience;
    private String journey;

    public String getPic() {
        return pic;
    }

    public String getBirth() {
        return birth;
    }

    public String getLifetime() {
        return lifetime;
    }

    public String getProfession() {
        return profession;
    }

    public String getExperience() {
        return experience;
    }

    public String getJourney() {
        return journey;
    }
}
