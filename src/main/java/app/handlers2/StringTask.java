/*
 * Runnable that carries an n6_2 instance and a string, then passes both to n6_2.b when kind is 0
 * or to n6_2.a for any other kind.
 */
package app.handlers2;

import com.inmobi.media.n6_2;

public final class StringTask implements Runnable {
    public final int kind;
    public final n6_2 source;
    /**
     * Passed along unchanged to whichever call kind selects.
     */
    public final String text;

    public StringTask(n6_2 source, String text, int kind) {
        this.kind = kind;
        this.source = source;
        this.text = text;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String text = this.text;
        n6_2 source = this.source;
        switch (kind) {
            case 0:
                n6_2.b(source, text);
                return;
            default:
                n6_2.a(source, text);
                return;
        }
    }
}
