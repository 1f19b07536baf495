/*
 * Supplies the face feature screens with data as RxJava Observables drawn from two sources. The
 * network methods each hand a request bean to the FaceApiClient singleton and return its
 * Observable unchanged, so errors and threading come from that client and from the subscriber. The
 * template getters build their lists locally inside a map step over one emitted item, so nothing
 * is built until subscription and each subscription builds fresh beans. compressImageToBase64 is a
 * static helper that loads an image file, caps its longer side at 720 pixels, compresses it and
 * returns a Base64 string, or null on any failure.
 */
package defaultpackage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evvemex.base.framework.BaseResponse;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BabyPredictResultBean;
import com.evvemex.camera.bean.face.FaceTemplateBean;
import com.evvemex.camera.bean.request.BabyReportRequest;
import com.evvemex.camera.bean.request.BeautyRequest;
import com.evvemex.camera.bean.request.ClothingRequest;
import com.evvemex.camera.bean.request.DetectAgeCoordinateRequest;
import com.evvemex.camera.bean.request.DetectFaceRequest;
import com.evvemex.camera.bean.request.ForeignRequest;
import com.evvemex.camera.bean.request.GenderSwapReportRequest;
import com.evvemex.camera.bean.request.KidFaceRequest;
import com.evvemex.camera.bean.request.PastAndPresentRequest;
import com.evvemex.camera.bean.request.PreviousLifeRequest;
import com.evvemex.camera.bean.response.ClothingResponse;
import com.evvemex.camera.bean.response.FaceTemplateResponse;
import com.evvemex.camera.bean.response.ForeignResponse;
import com.evvemex.camera.bean.response.PastAndPresentResponse;
import com.evvemex.camera.bean.response.PreviousLifeResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin layer over FaceApiClient plus locally built template lists, all exposed as
 * Observable.
 */
public class FaceApiRepository {


    //人脸检测
    public Observable<BaseResponse<JsonObject>> detectFace(DetectFaceRequest request) {
        // Like every network method below, this one returns the client's Observable untouched;
        // this layer adds no scheduler, retry or mapping.
        return FaceApiClient.getInstance().detectFace(request);
    }


    public Observable<BaseResponse<String>> genderSwapReport(GenderSwapReportRequest request) {
        return FaceApiClient.getInstance().genderSwapReport(request);
    }


    public Observable<BaseResponse<List<JsonObject>>> detectAgeCoordinates(DetectAgeCoordinateRequest request) {
        return FaceApiClient.getInstance().detectAgeCoordinates(request);
    }


    public Observable<BaseResponse<BabyPredictResultBean.BabyBean>> babyReport(BabyReportRequest request) {
        return FaceApiClient.getInstance().babyReport(request);
    }


    /**
     * Observable.just emits one item and map turns it into the response. With no subscribeOn here,
     * the map runs on the subscribing thread, and getStringRes resolves the labels at that moment,
     * so they follow the locale current at subscription.
     */
    public Observable<FaceTemplateResponse> getFaceTemplates() {

        return Observable.just("")
                .map(new Function<String, FaceTemplateResponse>() {

                    @Override
                    public FaceTemplateResponse apply(String s) throws Exception {
                        // Male and female lists are built separately, five entries each, and set
                        // into two fields of the response; the emitted item s is passed as the
                        // last argument of every bean.
                        FaceTemplateResponse templateResponse = new FaceTemplateResponse();
                        List<FaceTemplateBean> templates = new ArrayList<>();
                        templates.add(new FaceTemplateBean("male_ancient_egyptian", R.drawable.male_ancient_egyptian_preview, getStringRes(R.string.template_ancient_egyptian),s));
                        templates.add(new FaceTemplateBean("male_africa", R.drawable.male_africa, getStringRes(R.string.template_male_africa),s));
                        templates.add(new FaceTemplateBean("male_french_nobility", R.drawable.male_french_nobility_preview, getStringRes(R.string.template_french_nobility),s));
                        templates.add(new FaceTemplateBean("male_indian", R.drawable.male_indian_preview, getStringRes(R.string.template_indian),s));
                        templates.add(new FaceTemplateBean("male_native_american", R.drawable.male_native_american_preview, getStringRes(R.string.template_native_american),s));
                        templateResponse.setTemplates(templates);
                        List<FaceTemplateBean> femaleTemplates = new ArrayList<>();
                        femaleTemplates.add(new FaceTemplateBean("female_kimono", R.drawable.female_kimono, getStringRes(R.string.template_kimono),s));
                        femaleTemplates.add(new FaceTemplateBean("female_ancient_egyptian", R.drawable.female_ancient_egyptian_preview, getStringRes(R.string.template_ancient_egyptian),s));
                        femaleTemplates.add(new FaceTemplateBean("female_Indian", R.drawable.female_indian_preview, getStringRes(R.string.template_indian),s));
                        femaleTemplates.add(new FaceTemplateBean("female_native_american", R.drawable.female_native_american_preview, getStringRes(R.string.template_native_american),s));
                        femaleTemplates.add(new FaceTemplateBean("female_french_nobility", R.drawable.female_french_nobility_preview, getStringRes(R.string.template_french_nobility),s));
                        templateResponse.setFemaleTemplates(femaleTemplates);
                        return templateResponse;
                    }
                });
    }


    /**
     * Same shape as getFaceTemplates, but the labels are escaped string literals passed directly
     * instead of resources, so they do not change with the device locale; it has seven male and
     * eight female entries.
     */
    public Observable<FaceTemplateResponse> getCostumeTemplates() {
        return Observable.just("").map(new Function<String, FaceTemplateResponse>() {


            @Override
            public FaceTemplateResponse apply(String s) throws Exception {
                FaceTemplateResponse templateResponse = new FaceTemplateResponse();
                List<FaceTemplateBean> templates = new ArrayList<>();
                templates.add(new FaceTemplateBean("male_emperor", R.drawable.male_emperor_preview, "\u7687\u5e1d",s));
                templates.add(new FaceTemplateBean("male_soldiers1", R.drawable.male_soldiers1_preview, "\u673a\u957f",s));
                templates.add(new FaceTemplateBean("male_soldiers2", R.drawable.male_soldiers2_preview, "\u519b\u4eba",s));
                templates.add(new FaceTemplateBean("male_doctor2", R.drawable.male_doctor2_preview2, "\u9752\u5e74\u533b\u751f",s));
                templates.add(new FaceTemplateBean("male_fireman1", R.drawable.male_fireman1_preview, "\u6d88\u9632\u5458",s));
                templates.add(new FaceTemplateBean("male_tunicsuit1", R.drawable.male_tunicsuit1_preview, "\u4e2d\u5c71\u88c5",s));
                templates.add(new FaceTemplateBean("male_student", R.drawable.male_student, "\u5b66\u751f",s));
                templateResponse.setTemplates(templates);
                List<FaceTemplateBean> femaleTemplates = new ArrayList<>();
                femaleTemplates.add(new FaceTemplateBean("female_queen", R.drawable.female_queen, "\u7687\u540e",s));
                femaleTemplates.add(new FaceTemplateBean("female_air_hostess", R.drawable.female_air_hostess, "\u7a7a\u59d0",s));
                femaleTemplates.add(new FaceTemplateBean("female_cheongsam", R.drawable.female_cheongsam, "\u65d7\u888d",s));
                femaleTemplates.add(new FaceTemplateBean("female_nurse", R.drawable.female_nurse, "\u62a4\u58eb",s));
                femaleTemplates.add(new FaceTemplateBean("female_student", R.drawable.female_student, "\u5b66\u751f",s));
                femaleTemplates.add(new FaceTemplateBean("famale_doctor", R.drawable.famale_doctor_preview, "\u533b\u751f",s));
                femaleTemplates.add(new FaceTemplateBean("female_clothes2", R.drawable.female_clothes2_preview, "\u767d\u9886",s));
                femaleTemplates.add(new FaceTemplateBean("female_soldiers", R.drawable.female_soldiers_preview, "\u5973\u5175",s));
                templateResponse.setFemaleTemplates(femaleTemplates);
                return templateResponse;
            }


        });
    }


    /**
     * Only setTemplates is called, so no female list is supplied; this constructor form takes a
     * key and two drawable ids, with no label and no emitted item.
     */
    public Observable<FaceTemplateResponse> getAnimalTemplates() {
        return Observable.just("").map(new Function<String, FaceTemplateResponse>() {
            @Override
            public FaceTemplateResponse apply(String s) throws Exception {
                FaceTemplateResponse templateResponse = new FaceTemplateResponse();
                List<FaceTemplateBean> templates = new ArrayList<>();
                templateResponse.setTemplates(templates);
                templates.add(new FaceTemplateBean("cat5", R.drawable.cat5, R.drawable.cat));
                templates.add(new FaceTemplateBean("dog5", R.drawable.dog5, R.drawable.dog));
                templates.add(new FaceTemplateBean("lion5", R.drawable.lion5, R.drawable.lion));
                templates.add(new FaceTemplateBean("leopard5", R.drawable.leopard5, R.drawable.leopard));
                return templateResponse;
            }
        });
    }


    /**
     * Eight entries built with the two-argument constructor, a key plus one drawable id; as with
     * the animal templates, only setTemplates is called.
     */
    public Observable<FaceTemplateResponse> getPetTemplates() {
        return Observable.just("").map(new Function<String, FaceTemplateResponse>() {
            @Override
            public FaceTemplateResponse apply(String s) throws Exception {
                FaceTemplateResponse templateResponse = new FaceTemplateResponse();
                List<FaceTemplateBean> templates = new ArrayList<>();
                templateResponse.setTemplates(templates);
                templates.add(new FaceTemplateBean("animal_cat", R.drawable.animal_cat));
                templates.add(new FaceTemplateBean("animal_dog", R.drawable.animal_dog));
                templates.add(new FaceTemplateBean("animal_husky", R.drawable.animal_husky));
                templates.add(new FaceTemplateBean("animal_koala", R.drawable.animal_koala));
                templates.add(new FaceTemplateBean("animal_panther", R.drawable.animal_panther));
                templates.add(new FaceTemplateBean("animal_polarbear", R.drawable.animal_polarbear));
                templates.add(new FaceTemplateBean("animal_snowleopard", R.drawable.animal_snowleopard));
                templates.add(new FaceTemplateBean("animal_wolf", R.drawable.animal_wolf));
                return templateResponse;
            }
        });
    }

    /**
     * Reads through the context held by AppContext, so that context must be available whenever a
     * template map step runs.
     */
    private static String getStringRes(int id) {
        return AppContext.getContext().getString(id);
    }


    public Observable<BaseResponse<ForeignResponse>> foreignFace(ForeignRequest request) {
        return FaceApiClient.getInstance().foreignFace(request);
    }


    public Observable<BaseResponse<ClothingResponse>> clothingChange(ClothingRequest request) {
        return FaceApiClient.getInstance().clothingChange(request);
    }


    public Observable<BaseResponse<JsonArray>> beautify(BeautyRequest request) {
        return FaceApiClient.getInstance().beautify(request);
    }

    public Observable<BaseResponse<String>> kidFace(KidFaceRequest request) {
        return FaceApiClient.getInstance().kidFace(request);
    }


    public Observable<BaseResponse<PreviousLifeResponse>> previousLife(PreviousLifeRequest request) {
        return FaceApiClient.getInstance().previousLife(request);
    }


    public Observable<BaseResponse<PastAndPresentResponse>> pastAndPresent(PastAndPresentRequest request) {
        return FaceApiClient.getInstance().pastAndPresent(request);
    }


    /**
     * Any exception in the steps below, including a NullPointerException if the loader yields
     * null, is caught, printed and turned into a null return.
     */
    public static String compressImageToBase64(String imagePath) {
        try {
            //先加载原始图片
            Bitmap bitmap = BitmapLoader.loadBitmap(imagePath);

            //创建一个空的Bitmap并指定宽高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            //将原始图片绘制在空的Bitmap中
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Source and destination are the same full-size rectangle, so the draw is a 1:1 copy
            // with no scaling.
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);

            //压缩到了最大为720
            int maxLen = 720;
            float scale = 1f;
            // Taking the smaller ratio lands the longer side on 720 and keeps the aspect ratio.
            // Example: 1440x1080 gives ratios 0.5 and about 0.667, so scale is 0.5 and the output
            // is 720x540; 1000x500 gives 0.72 and an output of 720x360. Images within 720 on both
            // sides keep scale 1.
            if (height > maxLen || width > maxLen) {
                float scaleWidth = (float) maxLen / width;
                float scaleHeight = (float) maxLen / height;
                scale = Math.min(scaleWidth, scaleHeight);
                scale = Math.min(scale, 1f);
            }
            // Without scaling, scaledBitmap is the very same object as newBitmap; the isRecycled
            // checks below rely on that to avoid recycling it twice.
            Bitmap scaledBitmap = newBitmap;
            if (scale < 1) {
                // The int casts truncate, so a side can come out a pixel short: 1000x333 at scale
                // 0.72 gives 720x239 rather than 240.
                scaledBitmap = Bitmap.createScaledBitmap(newBitmap, (int) (width * scale), (int) (height * scale), true);
            }

            //将Bitmap压缩为50%
            Bitmap finalBitmap = BitmapLoader.compressBitmap(scaledBitmap != null ? scaledBitmap : newBitmap, 50);
            if (finalBitmap == null) {
                return null;
            }

            //将数据编码为base64
            String base64 = BitmapLoader.bitmapToBase64(finalBitmap);

            // Encoding has to happen before these recycles, because a recycled bitmap can no
            // longer be read. Each isRecycled test skips an object already recycled a step
            // earlier, which also covers compressBitmap handing back one of its inputs.
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
            }

            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }

            if (finalBitmap != null && !finalBitmap.isRecycled()) {
                finalBitmap.recycle();
            }

            return base64;
        } catch (Exception e) {
            // The caller only sees null; the printed stack trace is the only record of which step
            // failed.
            e.printStackTrace();
            return null;
        }
    }
}
