package com.evvemex.camera.mvp.view.fragment.wallpaper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.WallPaperBean;

/**
 * One picture page of the wallpaper detail pager.
 */
public class PhotoPageFragment extends Fragment {

    private static final String KEY_BEAN = "bean";
    private static final String KEY_POSITION = "position";

    private boolean loaded;

    public static PhotoPageFragment newInstance(WallPaperBean bean, int position) {
        PhotoPageFragment fragment = new PhotoPageFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_BEAN, bean);
        arguments.putInt(KEY_POSITION, position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_page, container, false);
        WallPaperBean bean = (WallPaperBean) getArguments().getSerializable(KEY_BEAN);
        loaded = false;
        Glide.with(this)
                .load(bean.getUrl())
                .placeholder(R.drawable.photo_placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loaded = true;
                        return false;
                    }
                })
                .into((ImageView) view.findViewById(R.id.iv_photo));
        return view;
    }

    /** True once the picture is shown, so it can be set as the wallpaper. */
    public boolean isLoaded() {
        return loaded;
    }
}
