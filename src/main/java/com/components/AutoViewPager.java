package com.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvemex.camera.bean.FaceScanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: one image page per bean, moved on to the next page (wrapping round) every
 * {@link #INTERVAL_MS} while playing. A page tap reports its bean.
 */
public class AutoViewPager extends ViewPager {

    public interface OnBannerClickListener {
        void onBannerClick(FaceScanBean bean);
    }

    static final long INTERVAL_MS = 3000L;

    private final List<FaceScanBean> banners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % banners.size(), true);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };
    private OnBannerClickListener listener;
    private boolean playing;

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Context context, List<FaceScanBean> data) {
        banners.clear();
        banners.addAll(data);
        setAdapter(new BannerAdapter(context));
    }

    public void updateData(List<FaceScanBean> data) {
        banners.clear();
        banners.addAll(data);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void startAutoPlay() {
        if (!playing) {
            playing = true;
            handler.postDelayed(advance, INTERVAL_MS);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(advance);
    }

    private class BannerAdapter extends PagerAdapter {
        private final Context context;

        BannerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final FaceScanBean bean = banners.get(position);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(bean.getIconResId());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(bean);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        // Rebuilds every page on notifyDataSetChanged, so updateData shows the new images.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
