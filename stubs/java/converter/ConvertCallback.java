// Stand-in for the Word to PDF converter SDK's callback (not served): the results the converter
// reports for one conversion task.
package converter;

import convert.ConvertEntity;

public interface ConvertCallback {
    void onConvertSuccess(ConvertEntity convertEntity);

    void onConvertFail(ConvertEntity convertEntity);

    /** Progress of a task changed (entity.progress out of entity.totalSize). */
    void notifyEntityChanged(ConvertEntity convertEntity);
}
