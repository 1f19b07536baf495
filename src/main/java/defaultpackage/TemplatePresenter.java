package defaultpackage;

import android.text.TextUtils;

import com.evvemex.camera.bean.face.FaceTemplateBean;
import com.evvemex.camera.bean.request.ClothingRequest;
import com.evvemex.camera.bean.request.ForeignRequest;
import com.evvemex.camera.bean.response.FaceTemplateResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The template pages' presenter, in two roles with one body: the costume page
 * (FaceResultListener: costume templates, api/clothingChange) and the exotic page
 * (FaceSaveListener: exotic templates, api/foreignFace). Each template's result file is kept, so
 * a template is asked for once. The pages call the same members under two names.
 */
public class TemplatePresenter extends Presenter {

    private final FaceResultCallback.FaceResultListener costumeListener;
    private final FaceSaveCallback.FaceSaveListener exoticListener;
    private final FaceApiRepository repository = new FaceApiRepository();
    /** Template id to its result file. */
    private final Map<String, String> resultPaths = new HashMap<>();

    public TemplatePresenter(FaceResultCallback.FaceResultListener listener) {
        this.costumeListener = listener;
        this.exoticListener = null;
    }

    public TemplatePresenter(FaceSaveCallback.FaceSaveListener listener) {
        this.costumeListener = null;
        this.exoticListener = listener;
    }

    public void loadTemplates() {
        Observable<FaceTemplateResponse> templates = costumeListener != null
                ? repository.getCostumeTemplates() : repository.getFaceTemplates();
        addDisposable(templates
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showResults(response.getTemplates(), response.getFemaleTemplates())));
    }

    /**
     * Shows the template's result as {@code showTemplateResult(true, path)}: the photo itself for no
     * template, the kept file, or a new one from the face server. A failure is
     * {@code showTemplateResult(false, message)}.
     */
    public void generateResult(final String path, final String templateId, final String source) {
        if (TextUtils.isEmpty(templateId)) {
            showTemplateResult(true, path);
            return;
        }
        String kept = resultPaths.get(templateId);
        if (kept != null) {
            showTemplateResult(true, kept);
            return;
        }
        addDisposable(FaceCalls.picOf(path)
                .flatMap(pic -> costumeListener != null
                        ? clothingChange(pic, templateId, source) : foreignFace(pic, templateId, source))
                .map(base64 -> FaceCalls.saveImage(base64, templateId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    resultPaths.put(templateId, file);
                    showTemplateResult(true, file);
                }, e -> showTemplateResult(false, e.getMessage())));
    }

    /** The exotic page's name of {@link #generateResult}. */
    public void showTemplate(String path, String templateId, String source) {
        generateResult(path, templateId, source);
    }

    public boolean isTemplateUnlocked(String templateId) {
        return resultPaths.containsKey(templateId);
    }

    /** The exotic page's name of {@link #isTemplateUnlocked}. */
    public boolean isTemplateReady(String templateId) {
        return isTemplateUnlocked(templateId);
    }

    /** The template's result file, or null. */
    public String getResultPath(String templateId) {
        return resultPaths.get(templateId);
    }

    /** The exotic page's name of {@link #getResultPath}. */
    public String getTemplatePath(String templateId) {
        return getResultPath(templateId);
    }

    private Observable<String> clothingChange(String pic, String templateId, String source) {
        ClothingRequest request = new ClothingRequest();
        request.setPic(pic);
        request.setTemplateId(templateId);
        request.setSource(source);
        return repository.clothingChange(request).map(response -> FaceCalls.dataOf(response).getPic());
    }

    private Observable<String> foreignFace(String pic, String templateId, String source) {
        ForeignRequest request = new ForeignRequest();
        request.setPic(pic);
        request.setTemplateId(templateId);
        request.setSource(source);
        return repository.foreignFace(request).map(response -> FaceCalls.dataOf(response).getPic());
    }

    private void showResults(List<FaceTemplateBean> templates, List<FaceTemplateBean> femaleTemplates) {
        if (costumeListener != null) {
            costumeListener.showResults(templates, femaleTemplates);
        } else {
            exoticListener.showResults(templates, femaleTemplates);
        }
    }

    private void showTemplateResult(boolean shown, String pathOrMessage) {
        if (costumeListener != null) {
            costumeListener.showTemplateResult(shown, pathOrMessage);
        } else {
            exoticListener.showTemplateResult(shown, pathOrMessage);
        }
    }
}
