package ei;

import java.util.ArrayList;

/**
 * A record holding a list of properties.
 */
public class PropertyContainer extends PropertyNode {
    public final ArrayList<Property> children = new ArrayList<>();

    public PropertyContainer(int type) {
        super(type);
    }

    public void addProperty(Property property) {
        children.add(property);
    }
}
