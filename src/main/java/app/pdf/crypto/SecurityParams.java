/*
 * Key parameters that add a recipient list, which starts empty.
 */
package app.pdf.crypto;

import java.util.ArrayList;

public final class SecurityParams extends BaseKeyParams {

	public final ArrayList recipients = new ArrayList<>();

}
