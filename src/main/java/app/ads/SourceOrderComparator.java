/*
 * Orders ad beans by source: equal sources compare as 0; otherwise the left bean ranks first only
 * when its source equals config.prioritySource, and ranks after in every other case.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Comparator;

class SourceOrderComparator implements Comparator<AdBean> {
    final AdManager config;

    SourceOrderComparator(AdManager config) {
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
