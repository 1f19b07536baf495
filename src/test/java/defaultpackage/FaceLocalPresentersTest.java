package defaultpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;
import com.evvemex.camera.bean.ModelBean;
import com.evvemex.camera.bean.face.CommonFaceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The presenters that work on the device: the local face rule, the AI cartoon filters and their
 * strip, the home cards and the retain card, the sample models and the younger-self cross-fade.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceLocalPresentersTest {

    private final FaceViewRecorder view = new FaceViewRecorder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void localFaceRuleAnswersOnTheMainThread() throws Exception {
        ResultImageHelper helper = new ResultImageHelper();
        helper.setListener(view);
        helper.process(Bitmap.createBitmap(640, 800, Bitmap.Config.ARGB_8888));
        CommonFaceBean face = (CommonFaceBean) view.await("onFaceResultCommon")[1];
        assertEquals(128, face.getLeft());
        assertEquals(133, face.getTop());
        assertEquals(384, face.getWidth());
        assertEquals(480, face.getHeight());

        view.clear();
        helper.process(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        List<FaceResult> none = (List<FaceResult>) view.await("onFaceResult")[1];
        assertTrue(FaceBeanConverter.isFaceDetectError(none.get(0)));
        helper.process(null);
        assertTrue(view.await("onFaceError")[1] instanceof IllegalArgumentException);
    }

    @Test
    public void filtersChangeThePhotoAndAWatchedAdFinishesTheItem() throws Exception {
        Bitmap source = BitmapFactory.decodeFile(
                FaceViewRecorder.photo(context.getCacheDir(), "cartoon", 200, 240, 0xFF4A6FA5, 0xFFF0C0A8));
        view.placeholder = new BitmapDrawable(context.getResources(), source);
        FilterPresenter presenter = new FilterPresenter(view);
        List<FilterItem> items = presenter.getItemsByType(3);
        assertEquals(8, items.size());
        assertEquals(Arrays.asList(0, 2, 4, 6), presenter.getScrollPositions());

        presenter.applyItem(items.get(3));
        Object[] shown = view.await("setTemplateImage");
        TemplateViewHolder holder = (TemplateViewHolder) shown[1];
        assertFalse(holder.isFinished());
        Bitmap sketch = ((BitmapDrawable) shown[2]).getBitmap();
        int before = source.getPixel(10, 10);
        int after = sketch.getPixel(10, 10);
        // the sketch filter drops the colour
        assertNotEquals(before, after);
        assertEquals((after >> 16) & 0xff, after & 0xff, 2);

        view.clear();
        presenter.prepareFilter(1, items.get(1).getId());
        presenter.applyItem(items.get(1));
        assertTrue(((TemplateViewHolder) view.await("setTemplateImage")[1]).isFinished());
    }

    @Test
    public void thumbnailTapSelectsTheRowBeforeTheListenerHears() {
        List<FilterItem> items = new FilterPresenter(view).getItemsByType(1);
        final int[] selectedWhenTold = {-2};
        final ThumbnailAdapter[] adapter = new ThumbnailAdapter[1];
        adapter[0] = new ThumbnailAdapter(items, (v, position, id) -> selectedWhenTold[0] = adapter[0].getSelectedPosition());
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter[0]);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.getChildAt(2).performClick();
        assertEquals(2, selectedWhenTold[0]);
    }

    @Test
    public void homeCardsBannersAndTheNextUnusedCard() throws Exception {
        MainPresenter presenter = new MainPresenter(context);
        presenter.attachView(view);
        assertEquals(R.drawable.banner_6, presenter.getBanners().get(0).getIconResId());
        presenter.loadData();
        assertEquals(14, ((List<FaceScanBean>) view.await("showFaceScans")[1]).size());

        // functions are marked used as the photo goes to them (the photo adjust page's role)
        EffectPresenter photoAdjust = new EffectPresenter(context);
        assertEquals(6, MainPresenter.findUnusedCard(context).getItemId());
        photoAdjust.applyEffect(1);
        assertEquals(2, MainPresenter.findUnusedCard(context).getItemId());
        for (int flag : new int[]{2, 4, 16384, 8, 2048, 64}) {
            photoAdjust.applyEffect(flag);
        }
        assertNull(MainPresenter.findUnusedCard(context));
        assertEquals(6, new ImageSaver(context).getFaceScanBean().getItemId());
    }

    @Test
    public void sampleModelsAreKnownByTheirFileAndCrossFade() {
        ModelBean female = ModelManager.getInstance().getModels().get(1);
        String path = ModelManager.getInstance().getModelPath(female);
        assertEquals(female, ModelManager.getInstance().getModel(path));
        assertTrue(BitmapFactory.decodeFile(path).getWidth() >= 64);
        assertNull(ModelManager.getInstance().getModel(context.getCacheDir() + "/photo.jpg"));
        assertNull(ModelManager.getInstance().getModel(null));

        view.first = new ImageView(context);
        view.second = new ImageView(context);
        new EffectPresenter((ImagePairCallback.ImagePairListener) view).setProgress(30, 100);
        assertEquals(0.7f, view.first.getAlpha(), 0.001f);
        assertEquals(0.3f, view.second.getAlpha(), 0.001f);
    }
}
