package app.exception;

import java.util.EnumMap;

public interface RequestFactory {
    /**
     * hints is a raw EnumMap, so its key and value types go unchecked.
     */
    tb.b_2 buildRequest(String contents, rb.a_2 format, EnumMap hints);
}
