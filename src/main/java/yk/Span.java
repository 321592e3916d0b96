package yk;

/**
 * A range of indexes from start to end, both inclusive.
 */
public class Span {
    public int start;
    public int end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
