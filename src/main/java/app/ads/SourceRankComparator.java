/*
 * Compares beans by source alone: the same source gives 0, a left bean from config.prioritySource
 * gives -1, and any other mismatch gives 1.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Comparator;

class SourceRankComparator implements Comparator<AdBean> {
    final AdManager config;

    SourceRankComparator(AdManager config) {
        this.config = config;
    }

    @Override
    public int compare(AdBean lhs, AdBean rhs) {
        if (TextUtils.equals(lhs.source, rhs.source)) {
            return 0;
        } else {
            if (TextUtils.equals(lhs.source, this.config.prioritySource)) {
                return -1;
            }
            return 1;
        }
    }
}
