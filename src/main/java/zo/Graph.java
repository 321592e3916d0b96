package zo;

import wo.GroupBinding;
import wo.SubscriptionBinding;

/**
 * The questions a structural comparison of two types asks about their type graph.
 */
public interface Graph {
    int childCount(Node node);

    int getTag(Node node);

    Object getLabel(Node node);

    Object typeOf(Node node);

    boolean sameType(Object first, Object second);

    boolean isSameInstance(Node first, Node second);

    Edge childAt(Node node, int index);

    boolean isLeaf(Edge edge);

    Object getValue(Edge edge);

    Ref getRef(Edge edge);

    GroupBinding asGroup(Ref ref);

    SubscriptionBinding asSubscription(Ref ref);

    Node subjectOf(SubscriptionBinding binding);

    Node objectOf(SubscriptionBinding binding);
}
