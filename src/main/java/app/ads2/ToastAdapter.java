package app.ads2;

import org.jetbrains.annotations.NotNull;

/**
 * Message source whose show passes the text to AdUtils.showMessage under this tag, with 1.
 */
public final class ToastAdapter extends MessageSource<MessageEntry> {
    public ToastAdapter() {
        // The no-argument form uses an empty tag.
        this("");
    }

    public ToastAdapter(@NotNull String str) {
        super(str, SourceMode.MESSAGE, AdTypes.baseType);
    }

    @Override
    public void show(@NotNull String str) {
        AdUtils.showMessage(this.tag, str, 1);
    }
}
