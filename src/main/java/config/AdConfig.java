package config;

import java.util.List;

import adinfo.AdSourceInfo;

/**
 * The ad placements the app may load, each with its format and its sources.
 */
public final class AdConfig {
    public List<AdPlacement> ads;

    public static final class AdPlacement {
        public final String id;
        public final String label;
        public final int count;
        public final int formatId;
        public final List<AdSourceInfo> infos;

        /**
         * Every source of the placement takes the placement's format as its ad type.
         */
        public AdPlacement(String id, int count, int formatId, List<AdSourceInfo> infos) {
            this.id = id;
            this.label = id;
            this.count = count;
            this.formatId = formatId;
            this.infos = infos;
            if (infos != null) {
                for (AdSourceInfo info : infos) {
                    info.adType = formatId;
                }
            }
        }
    }
}
