package defaultpackage;

/**
 * Key of the general config modules (139: app switches, 142: rate guide);
 * ServiceLocator returns them as {@link ConfigModuleItem}.
 */
public class ConfigModule {

    public static class ConfigModuleItem {
        // module 139
        private boolean mainFlagEnabled;
        private boolean recommendFlagEnabled;
        private boolean oppoFlagEnabled;
        private boolean thirdFlagEnabled;
        private boolean fourthFlagEnabled;
        private boolean crashEnabled;
        private boolean firstShowOnly;
        private boolean privacyDialogEnabled;
        private boolean readPhoneStateRequired;
        private int maxAdCount;
        private boolean commonRetainEnabled;
        // module 142
        private boolean enabled;
        private int threshold;

        public boolean isMainFlagEnabled() {
            return mainFlagEnabled;
        }

        public boolean isRecommendFlagEnabled() {
            return recommendFlagEnabled;
        }

        public boolean isOppoFlagEnabled() {
            return oppoFlagEnabled;
        }

        public boolean isThirdFlagEnabled() {
            return thirdFlagEnabled;
        }

        public boolean isFourthFlagEnabled() {
            return fourthFlagEnabled;
        }

        public boolean isCrashEnabled() {
            return crashEnabled;
        }

        public boolean isFirstShowOnly() {
            return firstShowOnly;
        }

        public boolean isPrivacyDialogEnabled() {
            return privacyDialogEnabled;
        }

        public boolean isReadPhoneStateRequired() {
            return readPhoneStateRequired;
        }

        /** How many times the app has been launched (the recommend pop-up 2 gate). */
        public int getLaunchCount() {
            return AppSettings.getBootCount();
        }

        public int getMaxAdCount() {
            return maxAdCount;
        }

        public boolean isCommonRetainEnabled() {
            return commonRetainEnabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getThreshold() {
            return threshold;
        }
    }
}
