package model;

import java.util.ArrayList;

/** Product ids offered to the user, in display order. */
public final class ProductList {
    public ArrayList<String> items;

    public ProductList(ArrayList<String> items) {
        this.items = items;
    }
}
