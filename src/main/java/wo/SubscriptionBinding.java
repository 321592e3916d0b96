package wo;

/**
 * A ref that is a subscription: a pair of subject and object nodes (see Graph).
 */
public interface SubscriptionBinding {
}
