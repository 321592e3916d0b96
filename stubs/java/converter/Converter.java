// Stand-in for the Word to PDF converter SDK's interface (not served).
package converter;

import convert.ConvertEntity;

public interface Converter {
    /** Converts entity.originFile to entity.convertFile in the background. */
    void convert(ConvertEntity entity);

    /** The same as convert. */
    default void start(ConvertEntity entity) {
        convert(entity);
    }

    /** Drops a task: it is not converted, or its result is not reported. */
    void cancel(ConvertEntity entity);

    /** Where the PDF for a Word file goes. */
    String buildConvertFilePath(String path);

    /** Stops the worker once no task is left; a later convert starts a new one. */
    void stop();
}
