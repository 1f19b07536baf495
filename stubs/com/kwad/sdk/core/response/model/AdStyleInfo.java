// Stand-in for the Kuaishou content SDK's AdStyleInfo: how a widget ad looks.
package com.kwad.sdk.core.response.model;

public class AdStyleInfo {
    public PlayDetailInfo playDetailInfo;

    public static class PlayDetailInfo {
        public WidgetAdInfo widgetAdInfo;

        /** Labels left null make the widget use its own texts. */
        public static class WidgetAdInfo {
            public int type;
            public String widgetAdIcon;
            public String downloadStartLabel;
            public String downloadOngoingLabel;
            public String downloadResumeLabel;
            public String installAppLabel;
            public String openAppLabel;
        }
    }
}
