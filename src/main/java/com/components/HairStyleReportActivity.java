package com.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.AgeCameraResultBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.DelayedTask;
import defaultpackage.FaceTemplateAdapter;

import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 发型: the photo with a hair style over it. Three tabs fill the strip from the bundled list; a
 * tapped style is loaded from the image host and laid over the photo, where it can be dragged, or
 * dropped on the trash. A style behind the ad gate shows the mask first.
 */
public class HairStyleReportActivity extends BaseReportActivity<AgeCameraResultBean> {

    private static final String HAIR_URL = "http://res.app.example/hairstyle/";

    TrashElementContainerView mTrashElementContainerView;
    ImageView mIvUser;
    RecyclerView mRv;
    View mLoadingView;
    ReportMaskLayout mReportMaskLayout;
    LockScrollView mScrollView;
    TextView mSaveBtn;
    TextView mShareBtn;
    TextView mTvHot;
    TextView mTvMale;
    TextView mTvFemale;

    private Map<String, List<Map<String, String>>> templates;
    private FaceTemplateAdapter adapter;
    /** Styles whose ad was watched. */
    private final Set<String> unlocked = new HashSet<>();
    private Map<String, String> pendingTemplate;
    /** Counts the changes of the picture (a style laid, a piece moved), so each state saves anew. */
    private int edits;

    public static void start(Context context, AgeCameraResultBean result, ScanInfo scanInfo, String from,
                             String statisticPrefix, boolean lockFun) {
        Intent intent = new Intent(context, HairStyleReportActivity.class);
        intent.putExtra(EXTRA_KEY_RESULT, result);
        intent.putExtra(EXTRA_KEY_SCAN_INFO, scanInfo);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_STATISTIC_PREFIX, statisticPrefix);
        intent.putExtra(EXTRA_LOCK_FUN, lockFun);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_hair_style;
    }

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this).statusBarView(com.money.xy.R.id.status_bar_view).init();
    }

    @Override
    public void initViews() {
        super.initViews();
        Bitmap photo = BitmapFactory.decodeFile(scanInfo.getImgList().get(0));
        mIvUser.setImageBitmap(photo);
        mReportMaskLayout.setBlurBitmap(photo);
        mReportMaskLayout.setEntrance(fromPage, getFunctionItem());
        mReportMaskLayout.setWatchAdBtnOnClickListener(v -> loadAndShowAd(new DelayedTask(1) {
            @Override
            public void run() {
                unlocked.add(pendingTemplate.get("bigImage"));
                applyTemplate(pendingTemplate);
            }
        }));
        mTrashElementContainerView.setOnDragStateListener(dragging -> {
            mScrollView.setScrollLocked(dragging);
            if (!dragging) {
                onPictureChanged();
            }
        });
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("hairstyle_templates.json"), "UTF-8")) {
            templates = new Gson().fromJson(reader, new TypeToken<Map<String, List<Map<String, String>>>>() {
            }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("hairstyle_templates.json", e);
        }
        adapter = new FaceTemplateAdapter();
        adapter.setOnItemClickListener((view, template, position) -> onTemplateClick(template, position));
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRv.setAdapter(adapter);
        onHotClick();
    }

    public void onHotClick() {
        showTab("hot", mTvHot);
    }

    public void onMaleClick() {
        showTab("male", mTvMale);
    }

    public void onFemaleClick() {
        showTab("female", mTvFemale);
    }

    private void showTab(String key, TextView tab) {
        for (TextView view : new TextView[]{mTvHot, mTvMale, mTvFemale}) {
            view.setTextColor(Color.parseColor(view == tab ? "#FF4809" : "#81888F"));
        }
        adapter.setTemplates(templates.get(key));
        adapter.setSelectedPosition(RecyclerView.NO_POSITION);
        adapter.notifyDataSetChanged();
        mRv.scrollToPosition(0);
    }

    private void onTemplateClick(Map<String, String> template, int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        if (!unlocked.contains(template.get("bigImage")) && tryShowAd(position)) {
            pendingTemplate = template;
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mSaveBtn, false);
            setViewVisible(mShareBtn, false);
        } else {
            applyTemplate(template);
        }
    }

    /** Loads the style's big picture and lays it over the photo in place of the last one. */
    private void applyTemplate(Map<String, String> template) {
        setViewVisible(mReportMaskLayout, false);
        setViewVisible(mSaveBtn, true);
        setViewVisible(mShareBtn, true);
        showLoading();
        Glide.with(this).asBitmap().load(HAIR_URL + template.get("bigImage") + ".png")
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        hideLoading();
                        mTrashElementContainerView.clearElements();
                        mTrashElementContainerView.addElement(resource);
                        onPictureChanged();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        processResult(false);
                    }
                });
    }

    private void onPictureChanged() {
        edits++;
        mSaveBtn.setText(R.string.save);
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    private void setLoading(boolean busy) {
        isResultBusy = busy;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }

    public void onSaveClick() {
        if (isResultBusy) {
            return;
        }
        saveResult();
    }

    public void onShareClick() {
        shareResult();
    }

    /** The photo with the hair: what the photo's frame draws. */
    @Override
    protected Bitmap getResultBitmap() {
        View frame = (View) mIvUser.getParent();
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected String getSaveKey() {
        return "hair" + edits;
    }

    @Override
    protected void onResultReady() {
        mSaveBtn.setText(R.string.saved);
    }

    @Override
    protected String getAction() {
        return "ACTION_HAIR_STYLE";
    }

    @Override
    String getFunctionName() {
        return "changehair";
    }

    @Override
    protected String getFunctionItem() {
        return "Hairstyle";
    }

    @Override
    protected String getShowEventName() {
        return "HairstyleResultshow";
    }

    @Override
    protected String getEntranceName() {
        return getString(R.string.hair_style);
    }

    @Override
    protected String getShareEventName() {
        return "HairstyleResultShare";
    }

    @Override
    protected String getSaveEventName() {
        return "HairstyleResultSave";
    }

    @Override
    protected int getAdType() {
        return 2;
    }
}
