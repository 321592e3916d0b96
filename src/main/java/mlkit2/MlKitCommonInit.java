/*
 * Each construction makes one call to zztd.zzb with the string "common"; the class keeps no state.
 */
package mlkit2;

import com.google.android.gms.internal.mlkit_common.zztd;

public final class MlKitCommonInit {
  public MlKitCommonInit() {
    zztd.zzb("common");
  }
}
