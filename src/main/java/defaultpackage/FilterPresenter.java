package defaultpackage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.evvemex.camera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The AI cartoon filters, applied on the device: eight filters, two of each type (the first free,
 * the second locked), each a colour matrix and a posterize step over the page's photo.
 */
public class FilterPresenter extends Presenter {

    private static final List<FilterItem> FILTERS = Arrays.asList(
            filter(1, 1, "日漫", R.drawable.filter_1, matrix(1.6f, 1.1f, 1f, 1f, 1f), 6),
            filter(2, 1, "美漫", R.drawable.filter_2, matrix(1.3f, 1.4f, 1f, 1f, 1f), 4),
            filter(3, 2, "铅笔", R.drawable.filter_3, matrix(0f, 1.6f, 1.05f, 1.05f, 1.05f), 0),
            filter(4, 2, "炭笔", R.drawable.filter_4, matrix(0f, 1.3f, 0.85f, 0.85f, 0.85f), 3),
            filter(5, 3, "油彩", R.drawable.filter_5, matrix(1.4f, 1.15f, 1.08f, 1f, 0.9f), 8),
            filter(6, 3, "水彩", R.drawable.filter_6, matrix(0.8f, 0.85f, 1.05f, 1.05f, 1.1f), 10),
            filter(7, 4, "胶片", R.drawable.filter_7, matrix(0.5f, 1.1f, 1.1f, 0.95f, 0.75f), 0),
            filter(8, 4, "怀旧", R.drawable.filter_8, matrix(0.2f, 0.8f, 1.15f, 1f, 0.7f), 0));

    private final ImageLoadCallback.ImageLoadListener listener;
    /** Filters unlocked by a watched ad. */
    private final Set<Integer> unlockedIds = new HashSet<>();

    public FilterPresenter(ImageLoadCallback.ImageLoadListener listener) {
        this.listener = listener;
    }

    /** All filters, whatever the type: the page's strip shows every type, sections in type order. */
    public List<FilterItem> getItemsByType(int type) {
        return FILTERS;
    }

    /** The position where each type's section starts. */
    public List<Integer> getScrollPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < FILTERS.size(); i++) {
            if (i == 0 || FILTERS.get(i).getType() != FILTERS.get(i - 1).getType()) {
                positions.add(i);
            }
        }
        return positions;
    }

    /** Unlocks the filter after its ad was watched. */
    public void prepareFilter(int type, int id) {
        unlockedIds.add(id);
    }

    /**
     * Filters the page's photo off the main thread; the result comes as
     * {@code setTemplateImage(holder, BitmapDrawable)}, a failure as {@code setTemplate(holder)}.
     */
    public void applyItem(final FilterItem item) {
        final Bitmap source = ((BitmapDrawable) listener.getPlaceholder()).getBitmap();
        final TemplateViewHolder holder = new TemplateViewHolder(item.getId(),
                !item.isLocked() || unlockedIds.contains(item.getId()));
        addDisposable(Observable.fromCallable(() -> apply(source, item))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(out -> listener.setTemplateImage(holder,
                                new BitmapDrawable(AppContext.getContext().getResources(), out)),
                        e -> listener.setTemplate(holder)));
    }

    private static Bitmap apply(Bitmap source, FilterItem item) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(item.getColorMatrix()));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        int levels = item.getPosterizeLevels();
        if (levels > 1) {
            int[] pixels = new int[out.getWidth() * out.getHeight()];
            out.getPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                pixels[i] = (p & 0xff000000) | posterize((p >> 16) & 0xff, levels) << 16
                        | posterize((p >> 8) & 0xff, levels) << 8 | posterize(p & 0xff, levels);
            }
            out.setPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        }
        return out;
    }

    private static int posterize(int value, int levels) {
        int step = Math.round(value * (levels - 1) / 255f);
        return Math.round(step * 255f / (levels - 1));
    }

    private static FilterItem filter(int id, int type, String name, int iconRes, float[] matrix,
                                     int posterizeLevels) {
        return new FilterItem(id, "filter_" + id, type, name, iconRes, matrix, posterizeLevels, id % 2 == 0);
    }

    /** Saturation, then contrast around mid grey, then a gain per channel (a tint). */
    private static float[] matrix(float saturation, float contrast, float r, float g, float b) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        float offset = 128 * (1 - contrast);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast * r, 0, 0, 0, offset * r,
                0, contrast * g, 0, 0, offset * g,
                0, 0, contrast * b, 0, offset * b,
                0, 0, 0, 1, 0}));
        return matrix.getArray();
    }
}
