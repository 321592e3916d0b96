package vk;

/**
 * Receives the paragraphs of a text body in document order.
 */
public interface ParagraphSink {
    void add(ParagraphRun paragraph);
}
