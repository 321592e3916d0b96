package logging;

/**
 * Mức nhật ký.
 */
public enum LogLevel {

    /**
     * Declaration order sets ordinal(), so reordering changes any comparison made by ordinal.
     */
    LevelDebug,

    LevelInfo,

    LevelWarning,

    LevelError,

    LevelNone
}
