/*
 * Builds the app's ad placement configuration from fixed unit ids and numeric codes.
 * `createAdConfigs` calls `AdPlacementFactory.createPlacements` once per format to turn id/code
 * arrays, one unit id and one publisher id into an ordered list of `AdSourceInfo` entries. It then
 * wraps each list in an `AdConfig.AdPlacement` with a name and a format type number. It returns
 * `Boolean.TRUE` paired with the five placements.
 */
package ads2;

import config.AdConfig;
import adinfo.AdSourceInfo;


import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;


import org.jetbrains.annotations.NotNull;

public final class AdUnitConfig {

    static {
        new AdPlacementFactory();
    }

    /**
     * Stateless helpers. The mask passed by the caller chooses which arguments are ignored before
     * the source list is assembled.
     */
    public static final class AdPlacementFactory {
        // each set bit of mask drops the matching argument in favour of its default
        public static ArrayList createPlacements(String[] ids, long[] codes, String unitId, long unitCode,
                                                 String publisherId, long publisherCode,
                                                 String[] extraIds, long[] extraCodes, int mask) {
            long[] extraCodeArray = null;
            String[] idArray;
            if ((mask & 1) != 0) {
                idArray = null;
            } else {
                idArray = ids;
            }
            long[] codeArray;
            if ((mask & 2) != 0) {
                codeArray = null;
            } else {
                codeArray = codes;
            }
            String unit;
            if ((mask & 4) != 0) {
                unit = null;
            } else {
                unit = unitId;
            }
            // With bit 8 set, the zeroed code makes the unit check below fail, so no unit entry is
            // added.
            if ((mask & 8) != 0) {
                unitCode = 0L;
            }
            String suffix = (mask & 64) != 0 ? "" : null;
            String[] extraIdArray;
            if ((mask & 256) != 0) {
                extraIdArray = null;
            } else {
                extraIdArray = extraIds;
            }
            if ((mask & 512) == 0) {
                extraCodeArray = extraCodes;
            }
            // Entries are appended in a fixed order: the id-array sources, then the extra sources,
            // then the unit, then the publisher.
            ArrayList sources = new ArrayList<>();
            // Ids and codes are paired by index, so the code array must be at least as long as the
            // id array. Empty ids are skipped, but the counter still advances, so later ids keep
            // their own codes.
            if (codeArray != null && idArray != null) {
                int length = idArray.length;
                int i2 = 0;
                int i3 = 0;
                while (i2 < length) {
                    String id = idArray[i2];
                    int next = i3 + 1;
                    if (id.length() > 0) {
                        sources.add(new AdSourceInfo(id, codeArray[i3], 11, false, false, 3064));
                    }
                    i2++;
                    i3 = next;
                }
            }
            // The extra-id sources are built like the ones above, except that the fifth
            // `AdSourceInfo` argument is true.
            if (extraCodeArray != null && extraIdArray != null) {
                int length2 = extraIdArray.length;
                int i5 = 0;
                int i6 = 0;
                while (i5 < length2) {
                    String extraId = extraIdArray[i5];
                    int next = i6 + 1;
                    if (extraId.length() > 0) {
                        sources.add(new AdSourceInfo(extraId, extraCodeArray[i6], 11, false, true, 3064));
                    }
                    i5++;
                    i6 = next;
                }
            }
            // The unit entry needs a non-empty id and a non-zero code. A null unit, from a null
            // argument or from bit 4, is checked before its length is read.
            if (unit != null && unit.length() != 0 && unitCode != 0L) {
                sources.add(new AdSourceInfo(unit, unitCode, 4, false, false, 4088));
            }
            // `publisherId` is read without a null check, so callers must pass a non-null string.
            if (publisherId.length() > 0 && publisherCode != 0L) {
                sources.add(new AdSourceInfo(publisherId, publisherCode, 26, false, false, 4088));
            }
            suffix.length();
            return sources;
        }

        /**
         * Every group built here gets 2 as its second `AdPlacement` argument. The caller supplies
         * the name, the format type and the source list.
         */
        public static AdConfig.AdPlacement createPlacementGroup(String name, int type, ArrayList sources) {
            return new AdConfig.AdPlacement(name, 2, type, sources);
        }
    }

    /**
     * The Audience Network placement ids and codes of each format; none are configured, so only
     * the AdMob and TopOn units below take part.
     */
    private static final String[] NATIVE_IDS = {};
    private static final long[] NATIVE_CODES = {};
    private static final String[] BANNER_IDS = {};
    private static final long[] BANNER_CODES = {};
    private static final String[] BANNER_BID_IDS = {};
    private static final long[] BANNER_BID_CODES = {};
    private static final String[] SHARED_IDS = {};
    private static final long[] SHARED_CODES = {};

    @NotNull
    public static Pair createAdConfigs() {
        // Mask 1984 sets bits 64, 256, 512 and above, so both extra arrays are ignored.
        // `NATIVE_IDS` is empty, so the first loop never runs. The unit id is non-empty with code
        // 111858, and the publisher id with code 111877, so the list ends with two entries: type
        // 4, then type 26.
        ArrayList nativeList = AdPlacementFactory.createPlacements(NATIVE_IDS,
                NATIVE_CODES, "YOUR_NATIVE_AD_UNIT_ID",
                111858L, "YOUR_PUBLISHER_ID", 111877L, null, null, 1984);

        // Mask 1216 leaves bits 256 and 512 clear, so the bid arrays are used as extra sources.
        // Both are empty, so they add nothing here.
        ArrayList bannerList = AdPlacementFactory.createPlacements(BANNER_IDS,
                BANNER_CODES, "YOUR_BANNER_AD_UNIT_ID",
                111857L, "YOUR_PUBLISHER_ID", 111878L, BANNER_BID_IDS,
                BANNER_BID_CODES, 1216);

        String[] sharedIds = SHARED_IDS;
        long[] sharedCodes = SHARED_CODES;
        // The interstitial and open_screen_1 lists use the same shared arrays and the same unit
        // and publisher codes, and differ only in the unit id string.
        ArrayList interList = AdPlacementFactory.createPlacements(sharedIds,
                sharedCodes, "YOUR_INTER_AD_UNIT_ID",
                111856L, "YOUR_PUBLISHER_ID", 111876L, null, null, 1984);

        ArrayList openScreen1List = AdPlacementFactory.createPlacements(sharedIds,
                sharedCodes, "YOUR_OPEN_SCREEN_1_AD_UNIT_ID",
                111856L, "YOUR_PUBLISHER_ID", 111876L, null, null, 1984);

        // The null arrays fail the null check in `createPlacements`, so only the unit and
        // publisher entries are added.
        ArrayList openScreen2List = AdPlacementFactory.createPlacements(null,
                null, "YOUR_OPEN_SCREEN_2_AD_UNIT_ID",
                111859L, "YOUR_PUBLISHER_ID", 111879L, null, null, 1984);

        // The open-screen placements are built directly with the same argument shape that
        // `createPlacementGroup` uses, with types 5 and 2.
        AdConfig.AdPlacement openScreen2 = new AdConfig.AdPlacement("open_screen_2", 2, 5, openScreen2List);
        AdConfig.AdPlacement openScreen1 = new AdConfig.AdPlacement("open_screen_1", 2, 2, openScreen1List);
        AdConfig.AdPlacement interPlacement = AdPlacementFactory.createPlacementGroup("INTER_APP", 2, interList);
        AdConfig.AdPlacement nativePlacement = AdPlacementFactory.createPlacementGroup("NATIVE_APP", 3, nativeList);
        AdConfig.AdPlacement bannerPlacement = AdPlacementFactory.createPlacementGroup("BANNER_APP", 1, bannerList);
        return new Pair<>(Boolean.TRUE, CollectionsKt.listOf(new AdConfig.AdPlacement[]{openScreen1, openScreen2, interPlacement, nativePlacement, bannerPlacement}));
    }

}
