package callback;

import response.FileResponse;

import session.SessionInfo;

public interface RequestFactory
{
  /**
   * Both lookups are keyed by the same fileId string.
   */
  SessionInfo getSession(String fileId);

  FileResponse getFile(String fileId, String fileName);
}
