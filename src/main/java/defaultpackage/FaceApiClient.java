package defaultpackage;

import com.evvemex.base.framework.BaseResponse;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BabyPredictResultBean;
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
import com.evvemex.camera.bean.response.ForeignResponse;
import com.evvemex.camera.bean.response.PastAndPresentResponse;
import com.evvemex.camera.bean.response.PreviousLifeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The face server's client: each call POSTs its request as JSON to
 * {@code <face_api_base_url>api/<call>} on the io scheduler and emits the decoded answer.
 */
public class FaceApiClient {

    private static final FaceApiClient INSTANCE = new FaceApiClient();

    private final Gson gson = new Gson();

    public static FaceApiClient getInstance() {
        return INSTANCE;
    }

    public Observable<BaseResponse<JsonObject>> detectFace(DetectFaceRequest request) {
        return post("detectFace", request, new TypeToken<BaseResponse<JsonObject>>() {
        });
    }

    public Observable<BaseResponse<String>> genderSwapReport(GenderSwapReportRequest request) {
        return post("genderSwapReport", request, new TypeToken<BaseResponse<String>>() {
        });
    }

    public Observable<BaseResponse<List<JsonObject>>> detectAgeCoordinates(DetectAgeCoordinateRequest request) {
        return post("detectAgeCoordinates", request, new TypeToken<BaseResponse<List<JsonObject>>>() {
        });
    }

    public Observable<BaseResponse<BabyPredictResultBean.BabyBean>> babyReport(BabyReportRequest request) {
        return post("babyReport", request, new TypeToken<BaseResponse<BabyPredictResultBean.BabyBean>>() {
        });
    }

    public Observable<BaseResponse<ForeignResponse>> foreignFace(ForeignRequest request) {
        return post("foreignFace", request, new TypeToken<BaseResponse<ForeignResponse>>() {
        });
    }

    public Observable<BaseResponse<ClothingResponse>> clothingChange(ClothingRequest request) {
        return post("clothingChange", request, new TypeToken<BaseResponse<ClothingResponse>>() {
        });
    }

    public Observable<BaseResponse<JsonArray>> beautify(BeautyRequest request) {
        return post("beautify", request, new TypeToken<BaseResponse<JsonArray>>() {
        });
    }

    public Observable<BaseResponse<String>> kidFace(KidFaceRequest request) {
        return post("kidFace", request, new TypeToken<BaseResponse<String>>() {
        });
    }

    public Observable<BaseResponse<PreviousLifeResponse>> previousLife(PreviousLifeRequest request) {
        return post("previousLife", request, new TypeToken<BaseResponse<PreviousLifeResponse>>() {
        });
    }

    public Observable<BaseResponse<PastAndPresentResponse>> pastAndPresent(PastAndPresentRequest request) {
        return post("pastAndPresent", request, new TypeToken<BaseResponse<PastAndPresentResponse>>() {
        });
    }

    /** One POST per subscription; an HTTP status other than 200 fails with an IOException. */
    private <T> Observable<T> post(final String method, final Object request, final TypeToken<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                String baseUrl = AppContext.getContext().getString(R.string.face_api_base_url);
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "api/" + method).openConnection();
                try {
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(gson.toJson(request).getBytes(StandardCharsets.UTF_8));
                    } finally {
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException("face server: HTTP " + status + " for " + method);
                    }
                    Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
                    try {
                        return gson.fromJson(reader, type.getType());
                    } finally {
                        reader.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
