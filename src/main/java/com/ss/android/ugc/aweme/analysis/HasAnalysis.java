/*
 * Lets a type expose the Analysis event that describes it through one getter.
 */
package com.ss.android.ugc.aweme.analysis;

public interface HasAnalysis {
    Analysis getAnalysis();
}
