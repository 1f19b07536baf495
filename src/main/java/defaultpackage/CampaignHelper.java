package defaultpackage;

import android.content.Context;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's functions: the home cards, the camera-mode function list and which functions are
 * locked behind a reward ad. Two APIs share this name: {@link #getInstance()} works on item ids
 * (home page), {@link #get()} on ACTION_* keys (photo adjust page); both use one locked set.
 */
public class CampaignHelper {
    private static final String KEY_UNLOCKED_PREFIX = "unlocked_function_";
    /** Item ids locked until their reward ad was watched. */
    private static final int[] LOCKED_IDS = {1, 7, 8};

    /**
     * One row per home card, in grid order: item id (as MainActivity.openFunction maps it),
     * action, card title, camera-mode name, description, icon, in the camera-mode list.
     * Beauty contest needs two photos, so it is no camera-mode function.
     */
    private static final Row[] ROWS = {
            new Row(0, "ACTION_PREDICT_BABY_YOU", R.string.future_baby, R.string.future_baby,
                    "看看你们未来宝宝的模样", R.drawable.func_0, true),
            new Row(1, "ACTION_EXOTIC_BLEND", R.string.exotic_blend, R.string.report_title_exo,
                    "一键变身异域面孔", R.drawable.func_1, true),
            new Row(2, "ACTION_GENDER_SWITCH", R.string.gender_swap, R.string.gender_swap,
                    "看看另一个性别的你", R.drawable.func_2, true),
            new Row(3, "ACTION_REJUVENATION_SHUTTER", R.string.rejuvenation_shutter, R.string.rejuvenation_shutter,
                    "找回童年时的自己", R.drawable.func_3, true),
            new Row(4, "ACTION_PREVIOUS_LIFE", R.string.previous_life, R.string.past_life,
                    "测一测你的前世身份", R.drawable.func_4, true),
            new Row(5, "ACTION_BEAUTY_CONTEST_YOU", R.string.beauty_contest, R.string.beauty_contest,
                    "和好友比一比颜值", R.drawable.func_5, false),
            new Row(6, "ACTION_AGE_CAMERA", R.string.age_camera, R.string.age_camera,
                    "提前看看老了的自己", R.drawable.func_6, true),
            new Row(7, "ACTION_CHANGE_CLOTHING", R.string.change_cloth, R.string.change_cloth,
                    "穿越时空的换装秀", R.drawable.func_7, true),
            new Row(8, "ACTION_HAIR_STYLE", R.string.hair_style, R.string.hair_style,
                    "试试不同的发型", R.drawable.func_8, true),
            new Row(10, "ACTION_ANIMAL_FACE", R.string.animal_face, R.string.animal_face,
                    "测测你像哪种动物", R.drawable.func_10, true),
            new Row(11, "ACTION_ANIMAL_PREDICT", R.string.animal_predict, R.string.animal_predict,
                    "看看你的本命萌宠", R.drawable.func_11, true),
            new Row(12, "ACTION_AGING_SCANNER", R.string.aging_scanner, R.string.aging_scanner,
                    "扫一扫测出你的年龄", R.drawable.func_12, true),
            new Row(13, "ACTION_AI_CARTOON", R.string.ai_cartoon, R.string.ai_cartoon,
                    "一键变成漫画风", R.drawable.func_13, true),
            new Row(14, "ACTION_MATTING", R.string.cutout, R.string.cutout,
                    "智能抠图换背景", R.drawable.func_14, true),
    };

    /** Camera-mode functions offered for a sample model photo (their results ship with it). */
    private static final String[] MODEL_ACTIONS = {"ACTION_GENDER_SWITCH", "ACTION_REJUVENATION_SHUTTER"};

    private static final CampaignHelper INSTANCE = new CampaignHelper();
    private static final Functions FUNCTIONS = new Functions();

    private boolean tabFunction;
    private boolean active;

    public static CampaignHelper getInstance() {
        return INSTANCE;
    }

    /** The action-keyed API (photo adjust page). */
    public static Functions get() {
        return FUNCTIONS;
    }

    /** No channel has its own recommend id: 0 lets the home page use its default. */
    public static int getDefaultRecommendId(String channel) {
        return 0;
    }

    /**
     * The home function cards, new beans on each call (callers mark them from-recommend).
     * The flag is not used: the cards are the same with or without a model.
     */
    public List<FaceScanBean> getFunctionList(boolean hasModel) {
        Context context = AppContext.getContext();
        List<FaceScanBean> cards = new ArrayList<>();
        for (Row row : ROWS) {
            // item type 1: a card that opens a function
            cards.add(new FaceScanBean(row.id, 1, context.getString(row.titleRes), row.description, row.iconRes));
        }
        return cards;
    }

    public boolean isLocked(int itemId) {
        for (int id : LOCKED_IDS) {
            if (id == itemId) {
                return !PreferenceStore.getInstance().getBoolean(KEY_UNLOCKED_PREFIX + itemId, false);
            }
        }
        return false;
    }

    /** Unlocks the function for good. */
    public void unlock(int itemId) {
        PreferenceStore.getInstance().putBoolean(KEY_UNLOCKED_PREFIX + itemId, true);
    }

    /** Whether the function being opened was started from a tab (recommend) path. */
    public void setTabFunction(boolean tabFunction) {
        this.tabFunction = tabFunction;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The item id of an action, -1 for actions no card opens. */
    private static int idOf(String action) {
        for (Row row : ROWS) {
            if (row.action.equals(action)) {
                return row.id;
            }
        }
        return -1;
    }

    /**
     * The functions keyed by ACTION_* (the same ids as MainActivity.openFunction).
     */
    public static class Functions {

        public boolean isLocked(String action) {
            int id = idOf(action);
            return id >= 0 && INSTANCE.isLocked(id);
        }

        public void recordUnlock(String action) {
            int id = idOf(action);
            if (id >= 0) {
                INSTANCE.unlock(id);
            }
        }

        /** No ad watch unlocks every function at once. */
        public boolean isAdWatched() {
            return false;
        }

        /**
         * The camera-mode function list; for a sample model photo only the functions whose
         * results ship with the model.
         */
        public List<FunctionItem> getFunctionList(boolean hasModel) {
            Context context = AppContext.getContext();
            List<FunctionItem> items = new ArrayList<>();
            for (Row row : ROWS) {
                if (!row.inPhotoList || (hasModel && !isModelAction(row.action))) {
                    continue;
                }
                items.add(new FunctionItem(row.action, context.getString(row.nameRes), row.iconRes));
            }
            return items;
        }

        private static boolean isModelAction(String action) {
            for (String modelAction : MODEL_ACTIONS) {
                if (modelAction.equals(action)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final class Row {
        final int id;
        final String action;
        final int titleRes;
        final int nameRes;
        final String description;
        final int iconRes;
        final boolean inPhotoList;

        Row(int id, String action, int titleRes, int nameRes, String description, int iconRes,
            boolean inPhotoList) {
            this.id = id;
            this.action = action;
            this.titleRes = titleRes;
            this.nameRes = nameRes;
            this.description = description;
            this.iconRes = iconRes;
            this.inPhotoList = inPhotoList;
        }
    }
}
