package ll;

/**
 * What a shape is drawn or read for (the slide or sheet being shown).
 */
public interface RenderContext {
}
