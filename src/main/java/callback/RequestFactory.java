/*
 * Supplies a session lookup as an ApiResult, and an OkHttp Call that fetches a file by its id and
 * name.
 */
package callback;

import okhttp3.Call;

import api.ApiResult;

public interface RequestFactory
{
  ApiResult getSession(String fileId);

  Call getFile(String fileId, String fileName);
}
