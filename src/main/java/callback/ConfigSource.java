/*
 * Read-only accessors for a named source that has a path, a token and a key.
 */
package callback;

public interface ConfigSource
{
  String getName();

  String getPath();

  String getToken();

  String getKey();
}
