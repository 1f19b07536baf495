package defaultpackage;

import com.evvemex.camera.bean.face.AgeCameraFaceBean;
import com.evvemex.camera.bean.face.AgeCameraResultBean;
import com.evvemex.camera.bean.face.BeautyContestFaceBean;
import com.evvemex.camera.bean.face.BeautyContestResultBean;

/**
 * Turns the face server's answers into the report pages' result beans.
 */
public class FaceBeanConverter {

    public static boolean isFaceDetectError(FaceResult result) {
        return result == null || result.getErrorCode() != 0;
    }

    /** Fills {@code into} (or a new bean): sex 0 for "male", else 1; ethnicity; age. */
    public static AgeCameraResultBean convert(AgeCameraFaceBean face, AgeCameraResultBean into) {
        AgeCameraResultBean result = into != null ? into : new AgeCameraResultBean();
        result.sex = "male".equalsIgnoreCase(face.getGender()) ? 0 : 1;
        result.ethnicity = face.getEthnicity();
        result.age = face.getAge();
        return result;
    }

    public static BeautyContestResultBean toBeautyContestResult(BeautyContestFaceBean you,
                                                                BeautyContestFaceBean rival) {
        BeautyContestResultBean result = new BeautyContestResultBean();
        result.faceYou = you.face;
        result.faceRival = rival.face;
        result.eyeYou = you.eye;
        result.eyeRival = rival.eye;
        result.noseYou = you.nose;
        result.noseRival = rival.nose;
        result.mouthYou = you.mouth;
        result.mouthRival = rival.mouth;
        result.smileYou = you.smile;
        result.smileRival = rival.smile;
        result.skinYou = you.skin;
        result.skinRival = rival.skin;
        return result;
    }
}
