/*
 * Receives a loaded file list along with its integer source and its path, both of which are
 * non-null.
 */
package callback;

import androidx.annotation.NonNull;

import java.util.List;

public interface FilesCallback
{
  void onFilesLoaded(int source, @NonNull List files, @NonNull String path);
}
