package defaultpackage;

import android.content.Context;

import com.callshow.show.bean.GuideBean;
import com.evvemex.camera.bean.WallPaperBean;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves the wallpaper data shipped with the app (asset wallpaper.json) to the
 * {@link GuideCallback.GuideListener} that added it: the category tabs once, then the pictures of a category.
 */
public class HeaderView extends Presenter {

    private static final String ASSET = "wallpaper.json";

    private final Context context;
    private WallpaperData data;
    private boolean loaded;

    public HeaderView(Context context) {
        this.context = context;
    }

    /**
     * Shows the category tabs; only the first call of this instance does anything, so tabs never repeat.
     */
    public void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        WallpaperData data = getData();
        if (data == null) {
            listener().refresh();
            return;
        }
        listener().showGuides(new ArrayList<>(data.categories));
    }

    /**
     * Shows the pictures of one category (an unknown id gives an empty list).
     */
    public void setState(int functionId) {
        WallpaperData data = getData();
        if (data == null) {
            listener().refresh();
            return;
        }
        List<WallPaperBean> pictures = data.wallpapers.get(String.valueOf(functionId));
        listener().showWallPapers(functionId, pictures == null
                ? new ArrayList<WallPaperBean>() : new ArrayList<>(pictures));
    }

    /** The host's first resume loads the tabs too. */
    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private GuideCallback.GuideListener listener() {
        return (GuideCallback.GuideListener) view;
    }

    /** The parsed asset, read once; null when it cannot be read. */
    private WallpaperData getData() {
        if (data == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET), "UTF-8")) {
                WallpaperData parsed = new Gson().fromJson(reader, WallpaperData.class);
                if (parsed != null && parsed.categories != null && !parsed.categories.isEmpty()
                        && parsed.wallpapers != null) {
                    data = parsed;
                }
            } catch (Exception e) {
                Logger.log("HeaderView", "wallpaper data: " + e);
            }
        }
        return data;
    }

    /** Layout of wallpaper.json. */
    private static class WallpaperData {
        List<GuideBean> categories;
        Map<String, List<WallPaperBean>> wallpapers;
    }
}
