package vk;

/**
 * One paragraph of a text body: its text, where it starts (index) and ends (count) in the running
 * character index of the body, and its paragraph properties.
 */
public class ParagraphRun {
    public int index;
    public int count;
    public final StringBuilder text = new StringBuilder();
    public final TextProps props = new TextProps();
}
