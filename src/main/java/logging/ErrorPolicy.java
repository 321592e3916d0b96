package logging;

/**
 * Chính sách xử lý lỗi
 */
public enum ErrorPolicy {

    /**
     * Code that switches on this enum must handle both policies.
     */
    OnErrorDiscard,

    OnErrorRecover
}
