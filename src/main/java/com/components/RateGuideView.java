/*
 * Shows a full-screen satisfaction prompt on top of a given container once the user has used
 * enough distinct functions. show() adds each function to a dash-joined preference list and, when
 * the list reaches a configured threshold, adds one shared instance to the container. It also
 * clears a preference flag, so later calls no longer show it. Inside, the view steps through four
 * panels, one visible at a time: a yes/no question, a praise step that opens the app store, a
 * feedback choice, and a checklist with a commit button. The container, the function tag and the
 * instance are static state, set by show() and cleared by dismiss(), and each choice logs an event
 * tagged with the function name.
 */
package com.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvemex.camera.R;

import defaultpackage.DensityUtils;
import defaultpackage.ConfigModule;
import defaultpackage.EventTracker;
import defaultpackage.PreferenceStore;
import defaultpackage.ServiceLocator;
import defaultpackage.ToastUtils;

import java.util.Arrays;

public class RateGuideView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Set by show() and cleared by dismiss(); dismiss() only removes the view while both this and
     * guideView are non-null.
     */
    private static ViewGroup container;
    /**
     * Holds the name mapped by TakePhotoActivity.getFunctionName, not the raw argument, and is
     * sent as the "functionItem" value with every tracked event.
     */
    private static String functionItem;

    private View rootView;

    private Context context;

    public RateGuideView(Context context) {
        super(context);
        initView(context);
    }

    public RateGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RateGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true returns this view itself, so rootView and this are the same
     * object. Taps on the backdrop dismiss the prompt, while taps inside the four panels go to the
     * empty onClick below.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_rate_guide, this, true);

        rootView.findViewById(R.id.constraintLayout1).setOnClickListener(this);
        rootView.findViewById(R.id.constraintLayout2).setOnClickListener(this);
        rootView.findViewById(R.id.constraintLayout3).setOnClickListener(this);
        rootView.findViewById(R.id.constraintLayout4).setOnClickListener(this);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The first panel's two buttons split the flow: yes leads to the praise step, no leads to
        // the feedback step, and each logs its own event.
        rootView.findViewById(R.id.iv_yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPraiseStep();

                EventTracker.track("ScoreSatisfiedSatisfied", new String[]{"functionItem", functionItem});
            }
        });
        rootView.findViewById(R.id.iv_no).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedbackStep();

                EventTracker.track("ScoreSatisfiedUnSatisfied", new String[]{"functionItem", functionItem});
            }
        });
    }

    /**
     * The buttons in this panel only get their listeners when the step is shown, so each step must
     * be entered through its show method before its buttons respond.
     */
    private void showPraiseStep() {
        rootView.findViewById(R.id.constraintLayout1).setVisibility(GONE);
        rootView.findViewById(R.id.constraintLayout2).setVisibility(VISIBLE);
        rootView.findViewById(R.id.constraintLayout3).setVisibility(GONE);
        rootView.findViewById(R.id.constraintLayout4).setVisibility(GONE);

        rootView.findViewById(R.id.tv_reject).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                EventTracker.track("ScorePraiseRefused", new String[]{"functionItem", functionItem});
            }
        });
        rootView.findViewById(R.id.tv_praise).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is opened before dismiss() runs; the context field is an instance
                // field and stays set after dismiss(), so the delayed broadcast inside
                // openAppMarket can still use it.
                openAppMarket();
                dismiss();

                EventTracker.track("ScorePraisePraise", new String[]{"functionItem", functionItem});
            }
        });

        EventTracker.track("ScorePraisePopup", new String[]{"functionItem", functionItem});
    }

    /**
     * Builds a market details URI for a fixed package id and restricts it to one store package. If
     * no activity can handle it, startActivity throws, and the catch shows a toast instead of
     * crashing.
     */
    private void openAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + "com.evvemex.camera");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            String market = "com.huawei.appmarket";
            if (!TextUtils.isEmpty(market)) {
                intent.setPackage(market);
            }
            // NEW_TASK lets the call start an activity from a Context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            //未展示过市场引导时，延迟发送引导广播
            if(!PreferenceStore.getInstance().getBoolean("HAS_SHOW_MARKET_GUIDE",false)){
                // The Handler binds to the calling thread's looper and sends the broadcast 2000 ms
                // later. Its action is the app's package name plus ".ACTION_START_MARKET". This
                // method only reads the preference flag and never sets it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.sendBroadcast(new Intent(context.getPackageName()+".ACTION_START_MARKET"));
                    }
                },2000);
            }
        } catch (Exception e) {
            Toast.makeText(context, "您的手机没有安装华为应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The feedback choice either moves on to the checklist or closes the prompt without logging an
     * event.
     */
    private void showFeedbackStep() {
        rootView.findViewById(R.id.constraintLayout1).setVisibility(GONE);
        rootView.findViewById(R.id.constraintLayout2).setVisibility(GONE);
        rootView.findViewById(R.id.constraintLayout3).setVisibility(VISIBLE);
        rootView.findViewById(R.id.constraintLayout4).setVisibility(GONE);

        rootView.findViewById(R.id.tv_feedback).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommitStep();
            }
        });
        rootView.findViewById(R.id.tv_use).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * setupRecyclerView builds a new adapter each time this step is entered, so checklist
     * selections start out cleared.
     */
    private void showCommitStep() {
        rootView.findViewById(R.id.constraintLayout1).setVisibility(GONE);
        rootView.findViewById(R.id.constraintLayout2).setVisibility(GONE);
        rootView.findViewById(R.id.constraintLayout3).setVisibility(GONE);
        rootView.findViewById(R.id.constraintLayout4).setVisibility(VISIBLE);

        rootView.findViewById(R.id.tv_commit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommitDone();
            }
        });

        setupRecyclerView();
    }

    /**
     * Shows the confirmation string resource, then closes the prompt.
     */
    private void onCommitDone() {
        ToastUtils.show(context.getResources().getString(R.string.commit_done));
        dismiss();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);

        FeedbackAdapter adapter = new FeedbackAdapter();
        recyclerView.setAdapter(adapter);
    }

    // Consumes clicks on the content panels so they don't reach the root view, which dismisses the guide
    @Override
    public void onClick(View view) {
    }

    /**
     * labels and selected are parallel five-element arrays indexed by adapter position, and
     * getItemCount is tied to labels.length.
     */
    class FeedbackAdapter extends RecyclerView.Adapter {

        String[] labels = {"对热门功能不满意", "不能正常使用", "小视频不符合口味", "壁纸不好看", "不喜欢广告"};
        boolean[] selected = new boolean[]{false, false, false, false, false};


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder(((FeedbackViewHolder) viewHolder), i);
        }

        @NonNull
        public FeedbackViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_feedback, viewGroup, false);
            return new FeedbackViewHolder(view);
        }

        public void bindHolder(@NonNull final FeedbackViewHolder viewHolder, final int position) {
            // Only the last row hides its divider, so the list ends without a trailing line.
            if (position == (labels.length - 1)) {
                viewHolder.divider.setVisibility(INVISIBLE);
            }
            viewHolder.title.setText(labels[position]);
            viewHolder.checkIcon.setVisibility(selected[position] ? VISIBLE : INVISIBLE);
            // Each tap flips that row's flag and updates the check icon right away. For example,
            // tapping row 2 twice sets selected[2] to true and then back to false.
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected[position] = !selected[position];
                    viewHolder.checkIcon.setVisibility(selected[position] ? VISIBLE : INVISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels.length;
        }

        class FeedbackViewHolder extends RecyclerView.ViewHolder {

            private TextView title;
            private ImageView checkIcon;
            private View divider;

            public FeedbackViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv);
                checkIcon = itemView.findViewById(R.id.iv);
                divider = itemView.findViewById(R.id.view_line);
            }
        }
    }




    /**
     * Only one instance is shown at a time; show() creates it only while this is null, and
     * dismiss() sets it back to null.
     */
    private static RateGuideView guideView;
    /**
     * Returns true whenever the threshold is met, even if the view already exists. Because it then
     * writes NEED_SHOW_RATE_GUIDE as false, every later call skips the whole block and returns
     * false.
     */
    public static boolean show(Activity activity, ViewGroup container, String functionItem) {
        // The mapped name is used for events, but the raw functionItem argument is what gets
        // stored in the preference list below.
        RateGuideView.functionItem = TakePhotoActivity.getFunctionName(functionItem);
        RateGuideView.container = container;
        ConfigModule.ConfigModuleItem configModule = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance().get(142, ConfigModule.class);
        if ((configModule != null && configModule.isEnabled())&&
                PreferenceStore.getInstance().getBoolean("NEED_SHOW_RATE_GUIDE", true)) {
            // The list holds distinct items joined by "-". For example, starting from "", using A
            // stores "A", then B gives "A-B", and using A again leaves "A-B" unchanged.
            String hotFunction = PreferenceStore.getInstance().getString("HOT_FUNCTION_COUNT", "");
            if (TextUtils.isEmpty(hotFunction)) {
                PreferenceStore.getInstance().putString("HOT_FUNCTION_COUNT", functionItem);
            } else if (!Arrays.asList(hotFunction.split("-")).contains(functionItem)) {
                hotFunction += "-"+functionItem;
                PreferenceStore.getInstance().putString("HOT_FUNCTION_COUNT", hotFunction);
            }
            //如果点击过的热门功能数量达到阈值，展示一次就不再展示了
            int threadhold = configModule==null ? 2 : configModule.getThreshold();
            // Counts the stored items by splitting on "-". For example, "A-B" splits into 2 parts,
            // so with a threshold of 2 the prompt is shown.
            if (PreferenceStore.getInstance().getString("HOT_FUNCTION_COUNT", "").split("-").length >= threadhold){
                if (guideView == null){
                    guideView = new RateGuideView(activity);
                    // Full screen width, and screen height plus dp2px of
                    // DensityUtils.getDefaultSize(), so the view is taller than the reported
                    // screen height.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            DensityUtils.getScreenWidth(),
                            DensityUtils.getScreenHeight() + DensityUtils.dp2px(DensityUtils.getDefaultSize()));
                    guideView.setLayoutParams(layoutParams);
                    container.addView(guideView);

                    EventTracker.track("ScoreSatisfiedPopup", new String[]{"functionItem", RateGuideView.functionItem});
                }
                // Written whether or not a new view was added, so reaching the threshold ends all
                // later showings.
                PreferenceStore.getInstance().putBoolean("NEED_SHOW_RATE_GUIDE", false);

                return true;
            }
        }
        return false;
    }

    /**
     * Static so any step can close the guide; it does nothing once guideView is null, so repeated
     * calls are harmless. The container is let go too, so no page is held after it closes.
     */
    public static void dismiss() {
        if (container != null && guideView != null) {
            container.removeView(guideView);
            guideView = null;
        }
        container = null;
    }
}
