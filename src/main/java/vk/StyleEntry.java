package vk;

/**
 * A text style of the style table: its properties.
 */
public class StyleEntry {
    public final TextProps props;

    public StyleEntry(TextProps props) {
        this.props = props;
    }
}
