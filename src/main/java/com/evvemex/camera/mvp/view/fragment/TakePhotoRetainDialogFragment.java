/*
 * Shows a non-cancelable retention prompt with quit and continue choices for a shooting (type 1)
 * or adjust (type 2) screen, and logs what the user does. show packs the arguments and attaches
 * the dialog. initData reads them back, bumps the persisted show counter for that type in
 * AppSettings and logs a show event. onBtnClick dismisses the dialog, logs quit or continue with
 * the same three fields, and calls the listener given through setListener. Without a listener,
 * clicks only log.
 */
package com.evvemex.camera.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import defaultpackage.AppSettings;
import defaultpackage.EventTracker;

public class TakePhotoRetainDialogFragment extends BaseDialogFragment {

    private TakePhotoRetainListener listener;

    /**
     * 日志打印的弹窗次数
     */
    private String popupShowCount;
    /**
     * Entry label sent with every event; it is set only for type 1 or 2, so any other type leaves
     * it null.
     */
    private String pageEntrance;
    /**
     * 功能项
     */
    private String functionItem;

    /**
     * 弹窗类型  1拍摄2修图
     */
    private int type;
    /**
     * 弹窗显示次数
     */
    private int popupCount;

    /**
     * Action key from the caller; actionToPopupName turns it into functionItem.
     */
    private String action;
    private String from;


    /**
     * Puts type, action and from into the arguments that initData reads back. The dialog is made
     * non-cancelable so back and outside taps cannot close it, then shown under a fixed tag and
     * reported to VdsAgent.
     */
    public static TakePhotoRetainDialogFragment show(FragmentManager fragmentManager, int type, String action, String from) {
        TakePhotoRetainDialogFragment dialogFragment = new TakePhotoRetainDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("EXTRA_TYPE", type);
        arguments.putString("EXTRA_ACTION", action);
        arguments.putString("EXTRA_FROM", from);
        dialogFragment.setArguments(arguments);
        dialogFragment.setCancelable(false);
        dialogFragment.show(fragmentManager, "TakePhotoRetainDialogFragment");
        VdsAgent.showDialogFragment(dialogFragment, fragmentManager, "TakePhotoRetainDialogFragment");
        return dialogFragment;
    }

    public void setListener(TakePhotoRetainListener listener) {
        this.listener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_retain_take_photo;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing type key defaults to 1, and missing action or from keys become empty
            // strings. When there are no arguments at all, type is 1 and action and from stay
            // null.
            type = arguments.getInt("EXTRA_TYPE", 1);
            action = arguments.getString("EXTRA_ACTION", "");
            from = arguments.getString("EXTRA_FROM", "");
        } else {
            type = 1;
        }
        functionItem = actionToPopupName(action);
        // The counter is incremented and saved before logging, so PopupShowCount is one-based: a
        // stored 4 becomes 5, is saved, and is logged as "5". Shoot and adjust keep separate
        // counters.
        if (type == 1) {
            popupCount = AppSettings.getShootPopupCount();
            popupCount++;
            AppSettings.setShootPopupCount(popupCount);
            popupShowCount = String.valueOf(popupCount);
            // The shoot entry is AllShoot only for ACTION_TAKE_PHOTO and SingleShoot for every
            // other action.
            pageEntrance = TextUtils.equals(action, "ACTION_TAKE_PHOTO") ? "AllShoot" : "SingleShoot";
        } else if (type == 2) {
            popupCount = AppSettings.getAdjustPopupCount();
            popupCount++;
            AppSettings.setAdjustPopupCount(popupCount);
            popupShowCount = String.valueOf(popupCount);
            // Both branches of this ternary yield the value of from, so pageEntrance always equals
            // from for type 2.
            pageEntrance = TextUtils.equals(from, "CommonAlbum") ? "CommonAlbum" : from;
        }
        // 日志
        EventTracker.track(type == 1 ? "ShootRetentionPopupShow" : "AdjustShootRetentionPopupShow" ,
                new String[]{"PopupShowCount", popupShowCount,
                "functionItem", functionItem,
                "pageEntrance", pageEntrance}
        );
    }

    @OnClick({R.id.tv_back, R.id.tv_continue})
    public void onBtnClick(View v){
        // Dismissal runs before the switch, so both buttons close the dialog. The type picks the
        // Shoot or AdjustShoot event prefix, and the fields match the show event so the two can be
        // paired.
        dismissAllowingStateLoss();
        switch (v.getId()){
            case R.id.tv_back:
                EventTracker.track(type == 1 ? "ShootRetentionPopupQuit" : "AdjustShootRetentionPopupQuit" ,
                        new String[]{"PopupShowCount", popupShowCount,
                        "functionItem", functionItem,
                        "pageEntrance", pageEntrance}
                );
                if(listener != null){
                    listener.onQuit();
                }
                break;
            case R.id.tv_continue:
                // 日志
                EventTracker.track(type == 1 ? "ShootRetentionPopupContinue" : "AdjustShootRetentionPopupContinue" ,
                        new String[]{"PopupShowCount", popupShowCount,
                        "functionItem", functionItem,
                        "pageEntrance", pageEntrance}
                );

                if(listener != null){
                    listener.onContinue();
                }
                break;
        }
    }

    /**
     * Maps an action key to its analytics function label. Both baby keys share FutureBaby, and
     * both beauty contest keys share beautycontest. Any key not listed returns null.
     */
    public static  String actionToPopupName(String action ){
        String functionItem = null;
        switch (action) {
            case "ACTION_GENDER_SWITCH":
                functionItem = "GenderSwap";
                break;
            case "ACTION_REJUVENATION_SHUTTER":
                functionItem = "Rejuvenation";
                break;
            case "ACTION_CHANGE_CLOTHING":
                functionItem = "ClothesChanging";
                break;
            case "ACTION_EXOTIC_BLEND":
                functionItem = "ExoticBlend";
                break;
            case "ACTION_HAIR_STYLE":
                functionItem = "Hairstyle";
                break;
            case "ACTION_AGE_CAMERA":
                functionItem = "Ageing";
                break;
            case "ACTION_PREDICT_BABY_YOU":
            case "ACTION_PREDICT_BABY_PARTNER":
                functionItem = "FutureBaby";
                break;
            case "ACTION_BEAUTY_CONTEST_YOU":
            case "ACTION_BEAUTY_CONTEST_RIVAL":
                functionItem = "beautycontest";
                break;
            case "ACTION_PREVIOUS_LIFE":
                functionItem = "previousLife";
                break;
            case "ACTION_ANIMAL_FACE":
                functionItem = "AnimalFace";
                break;
            case "ACTION_ANIMAL_PREDICT":
                functionItem = "AnimalPredict";
                break;
            case "ACTION_AGING_SCANNER":
                functionItem = "AgeRecognition";
                break;
            case "ACTION_TAKE_PHOTO":
                functionItem = "AllShoot";
                break;
            case "ACTION_AI_CARTOON":
                functionItem = "Filter";
                break;
            default:
                break;
        }
        return functionItem;
    }

    /**
     * 信息保留弹窗
     */
    public interface TakePhotoRetainListener {
        /**
         * 退出
         */
        void onQuit();

        /**
         * 继续
         */
        void onContinue();

    }
}
