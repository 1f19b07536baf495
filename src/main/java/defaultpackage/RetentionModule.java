package defaultpackage;

/**
 * Key of the exit-retention config module; ServiceLocator returns it as
 * {@link RetentionModuleItem}. None is bundled, so the exit ad always shows.
 */
public class RetentionModule {

    public static class RetentionModuleItem {
        private boolean showOnFirstEnter;

        public boolean isShowOnFirstEnter() {
            return showOnFirstEnter;
        }
    }
}
