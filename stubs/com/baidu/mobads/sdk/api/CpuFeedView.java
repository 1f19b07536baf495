// Stand-in for the Baidu content SDK's content feed (CPU): a vertical list of 20 rows, every third a
// CpuVideoView and the others news items that open an article over the list.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CpuFeedView extends FrameLayout {
    private static final int ROW_COUNT = 20;

    private final LinearLayout list;
    private final List<CpuVideoView> videos = new ArrayList<>();
    private final int pad;
    private View article;

    public CpuFeedView(Context context) {
        super(context);
        pad = (int) (16 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The rows arrive on the main looper, like a loaded feed. */
    public void requestData() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int row = 1; row <= ROW_COUNT; row++) {
                    if (row % 3 == 1) {
                        addVideo(row);
                    } else {
                        addNews(row);
                    }
                }
            }
        });
    }

    private void addVideo(int row) {
        CpuVideoView video = new CpuVideoView(getContext(), "视频 " + row);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, pad * 12);
        lp.setMargins(0, pad / 2, 0, pad / 2);
        list.addView(video, lp);
        videos.add(video);
    }

    private void addNews(int row) {
        final String title = "资讯 " + row;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(pad, pad, pad, pad);
        item.addView(text(title, 17, true));
        item.addView(text("今日热点摘要，点击阅读全文", 14, false));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openArticle(title);
            }
        });
        list.addView(item);
    }

    private void openArticle(String title) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);
        page.setBackgroundColor(Color.WHITE);
        page.setClickable(true);
        page.addView(text(title, 20, true));
        page.addView(text("这是一篇资讯正文的占位内容。按返回键回到列表。", 16, false));
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        article = page;
    }

    private TextView text(String value, int sizeSp, boolean bold) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.BLACK);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    /** BACK while an article is open closes it and is consumed. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && article != null) {
            removeView(article);
            article = null;
            return true;
        }
        return false;
    }

    /** Pauses every video. */
    public void onPause() {
        VideoViewManager.getInstance().onWindowFocusChanged(null, false);
    }

    public void onDestroy() {
        for (CpuVideoView video : videos) {
            VideoViewManager.getInstance().removeItem(video);
        }
    }
}
