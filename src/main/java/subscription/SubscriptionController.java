package subscription;

import android.view.View;

/**
 * What a sheet view is controlled from: getViewModel gives the list view beside it, which
 * Sheet.setState hands to the view's refresh task.
 */
public interface SubscriptionController {
    View getViewModel();
}
