package ads2;

import adconfig.AdSettings;
import adinfo.AdSourceInfo;

import collections.UriLists;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;

import lazy.Lazy;

import org.jetbrains.annotations.NotNull;

public final class AdUnitConfig {

    static {
        new AdPlacementFactory();
    }

    public static final class AdPlacementFactory {
        // each set bit of mask drops the matching argument in favour of its default
        public static ArrayList createPlacements(String[] ids, long[] codes, String unitId, long unitCode,
                                                 String publisherId, long publisherCode,
                                                 String[] extraIds, long[] extraCodes, int mask) {
            // Mask bits are 1 ids, 2 codes, 4 unitId, 8 unitCode (forced to 0), 64 empty suffix,
            // 256 extraIds and 512 extraCodes. Other bits have no effect here.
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
            if ((mask & 8) != 0) {
                unitCode = 0L;
            }
            // Callers must set bit 64, otherwise suffix stays null and suffix.length() below
            // throws. Both masks used here include it.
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
            ArrayList sources = new ArrayList<>();
            // Ids and codes are walked in step, so codes must be at least as long as ids. An empty
            // id is skipped but still consumes its code, keeping positions paired.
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
            // This is the same pairing as above. These entries differ only by passing true as the
            // fifth AdSourceInfo argument.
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
            // Added only with a non-empty id and a nonzero code. Bit 8 forces the code to 0 and so
            // drops this entry.
            if (unit != null && unit.length() != 0 && unitCode != 0L) {
                sources.add(new AdSourceInfo(unit, unitCode, 4, false, false, 4088));
            }
            // publisherId is never masked and is dereferenced directly, so it must not be null.
            if (publisherId.length() > 0 && publisherCode != 0L) {
                sources.add(new AdSourceInfo(publisherId, publisherCode, 26, false, false, 4088));
            }
            suffix.length();
            return sources;
        }

        public static AdSettings.AdPlacement createPlacementGroup(String name, int type, ArrayList sources) {
            return new AdSettings.AdPlacement(name, 2, type, sources);
        }
    }

    @NotNull
    public static Pair createAdConfigs() {
        // Mask 1984 is 64+128+256+512+1024, so extra ids and codes would be ignored even if given.
        ArrayList nativeList = AdPlacementFactory.createPlacements(androidx.databinding.a_2.y,
                androidx.databinding.a_2.B, "YOUR_NATIVE_AD_UNIT_ID",
                111858L, "YOUR_PUBLISHER_ID", 111877L, null, null, 1984);

        // Mask 1216 is 64+128+1024, so the extra lists are kept for banners.
        ArrayList bannerList = AdPlacementFactory.createPlacements(androidx.databinding.a_2.u,
                androidx.databinding.a_2.v, "YOUR_BANNER_AD_UNIT_ID",
                111857L, "YOUR_PUBLISHER_ID", 111878L, androidx.databinding.a_2.z,
                androidx.databinding.a_2.A, 1216);

        String[] sharedIds = androidx.databinding.a_2.w;
        long[] sharedCodes = androidx.databinding.a_2.x;
        ArrayList interList = AdPlacementFactory.createPlacements(sharedIds,
                sharedCodes, "YOUR_INTER_AD_UNIT_ID",
                111856L, "YOUR_PUBLISHER_ID", 111876L, null, null, 1984);

        ArrayList openScreen1List = AdPlacementFactory.createPlacements(sharedIds,
                sharedCodes, "YOUR_OPEN_SCREEN_1_AD_UNIT_ID",
                111856L, "YOUR_PUBLISHER_ID", 111876L, null, null, 1984);

        Lazy<HashMap<String, String>> unitMap = AdMappings.unitMap;
        // With null ids and codes, only the unit and publisher entries can be produced.
        ArrayList openScreen2List = AdPlacementFactory.createPlacements(null,
                null, "YOUR_OPEN_SCREEN_2_AD_UNIT_ID",
                111859L, "YOUR_PUBLISHER_ID", 111879L, null, null, 1984);

        AdSettings.AdPlacement openScreen2 = new AdSettings.AdPlacement("open_screen_2", 2, 5, openScreen2List);
        Lazy<HashMap<String, String>> unitMap2 = AdMappings.unitMap;
        AdSettings.AdPlacement openScreen1 = new AdSettings.AdPlacement("open_screen_1", 2, 2, openScreen1List);
        AdSettings.AdPlacement interPlacement = AdPlacementFactory.createPlacementGroup("INTER_APP", 2, interList);
        AdSettings.AdPlacement nativePlacement = AdPlacementFactory.createPlacementGroup("NATIVE_APP", 3, nativeList);
        AdSettings.AdPlacement bannerPlacement = AdPlacementFactory.createPlacementGroup("BANNER_APP", 1, bannerList);
        // The list order is open_screen_1, open_screen_2, inter, native, banner, regardless of the
        // order they were built in.
        return new Pair<>(Boolean.TRUE, UriLists.listOf(new AdSettings.AdPlacement[]{openScreen1, openScreen2, interPlacement, nativePlacement, bannerPlacement}));
    }

}
