package app.load;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Asks the store for the details of products of one type ("subs" or "inapp"). The billing
 * connection runs it and calls onLoaded with the ProductDetails found. Two loaders for the same
 * type and ids are equal, so a queue holds each lookup once.
 */
public class NamedListLoader {
    public final String type;
    public final List<String> symbols;

    public NamedListLoader(String type, List<String> symbols) {
        this.type = type;
        this.symbols = symbols;
    }

    public void onLoaded(ArrayList items, boolean success) {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamedListLoader && type.equals(((NamedListLoader) other).type)
                && Objects.equals(symbols, ((NamedListLoader) other).symbols);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, symbols);
    }
}
