// Stand-in for the Kuaishou content SDK's ReportExtra: extra fields of an ad report.
package com.kwad.sdk.utils;

public class ReportExtra {

    public interface Provider {
    }
}
