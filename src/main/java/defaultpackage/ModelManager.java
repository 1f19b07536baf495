package defaultpackage;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.ModelBean;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The bundled sample models. A model's photo is written once as {@code <filesDir>/model_<id>.jpg};
 * a photo path with that file name is the model, whose results ship with it.
 */
public class ModelManager {

    private static final ModelManager INSTANCE = new ModelManager();

    private final List<ModelBean> models = Arrays.asList(
            new ModelBean("male", 0, R.drawable.model_male, R.drawable.model_male_swap,
                    R.drawable.model_male_age3, R.drawable.model_male_age10, R.drawable.model_male_age20),
            new ModelBean("female", 1, R.drawable.model_female, R.drawable.model_female_swap,
                    R.drawable.model_female_age3, R.drawable.model_female_age10, R.drawable.model_female_age20));

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public List<ModelBean> getModels() {
        return models;
    }

    /** The model whose photo is at this path; null for any other photo. */
    public ModelBean getModel(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String name = new File(path).getName();
        for (ModelBean model : models) {
            if (name.equals(fileName(model))) {
                return model;
            }
        }
        return null;
    }

    /** The model's photo as a file, written on first use. */
    public String getModelPath(ModelBean model) {
        File file = new File(AppContext.getContext().getFilesDir(), fileName(model));
        if (!file.exists()) {
            BitmapLoader.saveBitmap(file.getPath(), BitmapFactory.decodeResource(
                    AppContext.getContext().getResources(), model.getDefaultRes()));
        }
        return file.getPath();
    }

    private static String fileName(ModelBean model) {
        return "model_" + model.getId() + ".jpg";
    }
}
