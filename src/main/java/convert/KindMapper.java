/*
 * Maps a ConvertEntity's integer status to the ConvertStatus constant whose ordinal equals it, by
 * scanning the enum values in order, and falls back to Other when none matches.
 */
package convert;

/**
 * Bộ chuyển đổi hiển thị tệp
 */
public final class KindMapper {

    @org.jetbrains.annotations.NotNull
    public static final ConvertStatus fromCode(@org.jetbrains.annotations.NotNull ConvertEntity convertEntity) {
        ConvertStatus[] kinds = ConvertStatus.values();
        int length = kinds.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            ConvertStatus kind = kinds[i];
            // For example, status 0 returns the first declared constant, and a negative status or
            // one at or past the constant count matches nothing.
            if (kind.ordinal() == convertEntity.status) {
                return kind;
            }
            i++;
        }
        return ConvertStatus.Other;
    }
}
