// Stand-in for the Kuaishou content SDK's slide feed (the host of its detail presenters): ten
// placeholder videos in a horizontal pager. Each slide gets a top and a bottom widget ad presenter
// and the share button's dialog presenter; the feed gets one scene duration reporter.
package com.kwad.sdk.contentalliance.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.horizontal.playreport.SceneDurationReporter;
import com.kwad.horizontal.presenter.base.HorizontalBasePresenter;
import com.kwad.sdk.contentalliance.detail.photo.presenter.DetailCallerContext;
import com.kwad.sdk.contentalliance.detail.photo.presenter.PhotoDialogPresenter;
import com.kwad.sdk.contentalliance.detail.photo.presenter.PhotoPresenter;
import com.kwad.sdk.contentalliance.detail.photo.presenter.PhotoWidgetAdPresenter;
import com.kwad.sdk.contentalliance.home.viewpager.SlidePlayViewPager;
import com.kwad.sdk.contentalliance.listener.PageListener;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.core.visibility.VisibilityObserver;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide on screen hears onPageVisible while the host page is visible, and onPageInvisible when
 * it is swiped away or the page is hidden.
 */
public class SlideFeedView extends FrameLayout {
    private static final int SLIDE_COUNT = 10;
    private static final int[] COLORS = {0xFF263238, 0xFF4A148C};

    private final SlidePlayViewPager pager;
    private final SparseArray<Slide> slides = new SparseArray<>();
    private final VisibilityObserver visibilityObserver = new VisibilityObserver();
    private final SceneDurationReporter durationReporter = new SceneDurationReporter();
    private boolean pageVisible;
    private int current;

    public SlideFeedView(Context context, Object hostPage) {
        super(context);
        pager = new SlidePlayViewPager(context);
        pager.setAdapter(new SlideAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageVisible) {
                    notifySlide(current, false);
                    notifySlide(position, true);
                }
                current = position;
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        HorizontalBasePresenter.CallerContext callerContext = new HorizontalBasePresenter.CallerContext();
        callerContext.visibilityObserver = visibilityObserver;
        callerContext.sceneImpl = new SceneImpl(1);
        callerContext.hostPage = hostPage;
        durationReporter.callerContext = callerContext;
        durationReporter.onBind();
    }

    /** The host page was shown (selected and resumed) or hidden. */
    public void setPageVisible(boolean visible) {
        if (pageVisible == visible) {
            return;
        }
        pageVisible = visible;
        notifySlide(current, visible);
        visibilityObserver.setVisible(visible);
    }

    public void destroy() {
        for (int i = 0; i < slides.size(); i++) {
            slides.valueAt(i).release();
        }
        slides.clear();
        durationReporter.onUnbind();
        durationReporter.onDestroy();
    }

    private void notifySlide(int position, boolean visible) {
        Slide slide = slides.get(position);
        if (slide == null) {
            return;
        }
        for (PageListener listener : slide.caller.mPageListeners) {
            if (visible) {
                listener.onPageVisible();
            } else {
                listener.onPageInvisible();
            }
        }
    }

    /** One video: its template, caller context, view and presenters. */
    private final class Slide {
        final DetailCallerContext caller = new DetailCallerContext();
        final FrameLayout view;
        final List<PhotoPresenter<?>> presenters = new ArrayList<>();

        Slide(int position) {
            Context context = getContext();
            AdTemplate template = new AdTemplate();
            template.photoInfo = new PhotoInfo();
            template.photoInfo.photoId = 1000 + position;
            template.photoInfo.photoAd = new PhotoInfo.PhotoAd();
            template.photoInfo.photoAd.requestAdWidgetWithPosition = (position + 1) % 3;
            template.mAdScene = new SceneImpl(1);
            caller.mAdTemplate = template;
            caller.mSource = 1;
            caller.mViewPager = pager;
            caller.mDataHolder = new DetailCallerContext.DataHolder();
            caller.mDataHolder.mShareListener = new DetailCallerContext.ShareListener() {
                @Override
                public void onClickShareButton(String channel) {
                    ToastUtil.showToast(getContext(), "已分享到" + channel);
                }
            };

            view = new FrameLayout(context);
            TextView picture = new TextView(context);
            picture.setBackgroundColor(COLORS[position % COLORS.length]);
            picture.setTextColor(Color.WHITE);
            picture.setTextSize(24);
            picture.setGravity(Gravity.CENTER);
            picture.setText("视频 " + (position + 1) + "\n左右滑动看下一个");
            view.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            add(new PhotoWidgetAdPresenter(1), Gravity.TOP | Gravity.START);
            add(new PhotoWidgetAdPresenter(2), Gravity.BOTTOM | Gravity.START);
            add(new PhotoDialogPresenter(), Gravity.BOTTOM | Gravity.END);
        }

        private <V extends View> void add(PhotoPresenter<V> presenter, int gravity) {
            int margin = (int) (16 * getResources().getDisplayMetrics().density);
            presenter.context = getContext();
            presenter.mCaller = caller;
            presenter.mRootView = presenter.createView();
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
            lp.setMargins(margin, margin, margin, margin);
            view.addView(presenter.mRootView, lp);
            presenter.onInit();
            presenter.onBind();
            presenters.add(presenter);
        }

        void release() {
            for (PhotoPresenter<?> presenter : presenters) {
                presenter.onUnbind();
                presenter.onDestroy();
            }
        }
    }

    private final class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return SLIDE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Slide) object).view == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Slide slide = new Slide(position);
            slides.put(position, slide);
            container.addView(slide.view);
            if (pageVisible && position == current) {
                notifySlide(position, true);
            }
            return slide;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Slide slide = (Slide) object;
            slide.release();
            slides.remove(position);
            container.removeView(slide.view);
        }
    }
}
