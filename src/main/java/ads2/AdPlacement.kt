/*
 * Lists ad placements, each with a reporting key and a group that several placements can share,
 * and maps keys back to their groups. Entries given only a key use the secondary constructor. The
 * companion builds its key-to-group map from all entries on first use, so resolveGroup and
 * toShowEventName work on raw key strings without needing an entry.
 */
package ads2

enum class AdPlacement private constructor(priority: Int, val key: String, val group: String) {
    OPEN_SCREEN_1(2, "open_screen_1", "open_screen"),
    OPEN_SCREEN_2(5, "open_screen_2", "open_screen"),
    OPEN_SCREEN_3(3, "open_screen_3", "open_screen"),

    HOME_BANNER_2(1, "home_banner_2", "home_banner"),
    HOME_BANNER_3(3, "home_banner_3", "home_banner"),
    HOME_BANNER_5(1, "home_banner_5", "home_banner"),

    READ_PAGE_BANNER(1, "read_page_banner", "read_page_banner"),
    READ_PAGE_BANNER2(3, "read_page_banner_2", "read_page_banner"),
    READ_PAGE_BANNER3(1, "read_page_banner_3", "read_page_banner"),

    FILE_LIST("filelist"),
    FILE_LIST_2("filelist_2"),

    LANGUAGE_SELECT_2("language_select_2"),

    ENTER_FILE_INTER(2, "open_file_1", "open_file"),
    ENTER_FILE_NATIVE(3, "open_file_2", "open_file"),
    EXIT_FILE_INTER(2, "close_file_1", "close_file"),
    EXIT_FILE_NATIVE(3, "close_file_2", "close_file"),

    SCAN_FINISH_CANCEL_1(2, "scan_finish_cancel_1", "scan_finish_cancel"),
    SCAN_FINISH_CANCEL_2(3, "scan_finish_cancel_2", "scan_finish_cancel"),
    SCAN_START_1(2, "scan_start_1", "scan_start"),
    SCAN_START_2(3, "scan_start_2", "scan_start"),
    CONVERT_PDF_1(2, "convert_pdf_1", "convert_pdf"),
    CONVERT_PDF_2(3, "convert_pdf_2", "convert_pdf"),
    EDIT_PDF_1(2, "edit_pdf_1", "edit_pdf"),
    EDIT_PDF_2(3, "edit_pdf_2", "edit_pdf"),
    ;

    /**
     * Entries given only a key get priority 3 and a group equal to the key, so FILE_LIST belongs
     * to group "filelist".
     */
    constructor(key: String) : this(3, key, key)

    companion object Helpers {
        private val groupMap by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HashMap<String, String>().apply {
                for (placement in AdPlacement.values()) {
                    put(placement.key, placement.group)
                }
                // Added after the loop, this key has no entry of its own but still resolves to
                // "open_screen".
                put("open_screen_error", "open_screen")
            }
        }

        // Unknown keys resolve to themselves: "home_banner_3" gives "home_banner", while "foo"
        // gives "foo".
        fun resolveGroup(key: String): String = groupMap[key] ?: key
        fun toShowEventName(key: String): String = "ad_${key}_show"
    }
}
