/*
 * Decides whether a DownloadTask's file may be uploaded and, if so, uploads it, returning a Triple
 * of a success flag, a status code and a message resource. The local checks compare the file
 * length with the remaining data flow and storage in the session Quota, loading and posting a
 * quota when the LiveData holds none. When both checks pass, ApiClient requests an upload preset,
 * sends the file to its upload_url and then confirms with its file_id; the confirm reply supplies
 * the status code, and its data is passed to QuotaUtils.parseQuota.
 */
package storage;

import androidx.lifecycle.LiveData;

import app.common2.Analytics;
import app.common2.ApiClient;
import app.common2.DownloadTask;
import app.common2.FileSizeUtil;
import app.common2.ResponseParser;
import app.eventbus.EventBus;
import app.event.UploadSuccessEvent;
import app.login.LoginSessionManager;
import app.quota.Quota;
import app.quota.QuotaUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.Triple;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class UploadSpaceChecker
{
  /**
   * Checks the local quota before contacting the server. The result holds success, a status code
   * and a message resource. An exception during the upload does not propagate; it is reported as
   * an "other" failure with code -1.
   */
  @NotNull
  public static Triple<Boolean, Integer, Integer> uploadFile(@NotNull DownloadTask task) {
    long size = task.file.length();
    LiveData quotaLiveData = LoginSessionManager.INSTANCE.getCapacityLiveData();
    Quota quota = (Quota) quotaLiveData.getValue();
    if (quota == null) {
      quota = LoginSessionManager.INSTANCE.loadUsageQuota();
      LoginSessionManager.INSTANCE.postUsageQuota(quota);
    }

    // Remaining data flow has to exceed the file size.
    boolean dataFlow;
    // The comparison is strict, so a file that exactly fills what is left fails: maxFlow 100,
    // useFlow 40 and size 60 give 0, which is false.
    if (quota.maxFlow - quota.useFlow - size > 0L) {
      dataFlow = true;
    } else {
      dataFlow = false;
    }

    File file = task.file;
    size = file.length();
    // The quota is read again from the LiveData, so the storage check may use a different value
    // from the one the flow check used.
    quota = (Quota) quotaLiveData.getValue();
    if (quota == null) {
      quota = LoginSessionManager.INSTANCE.loadUsageQuota();
      LoginSessionManager.INSTANCE.postUsageQuota(quota);
    }

    // Remaining storage space has to exceed the file size.
    boolean space;
    if (quota.maxCapacity - quota.useCapacity - size > 0L) {
      space = true;
    } else {
      space = false;
    }

    int messageRes = 0;
    if (dataFlow && space) {
      try {
        ApiClient client = ApiClient.INSTANCE;
        String name = file.getName();
        JsonObject preset = client.requestUploadPreset(file.length(), name);

        JsonObject presetObject;
        JsonArray presetArray;
        JsonElement presetItem;
        String uploadId;
        // Any missing link among data, its array, the first element or upload_url leaves uploadId
        // empty; an empty array throws from get(0) and lands in the catch.
        if (preset == null || (presetObject = preset.getAsJsonObject("data")) == null
            || (presetArray = ResponseParser.getArray(presetObject)) == null
            || (presetItem = presetArray.get(0)) == null
            || (uploadId = ResponseParser.getString(presetItem.getAsJsonObject(), "upload_url")) == null) {
          uploadId = "";
        }

        JsonObject idObject;
        JsonArray idArray;
        JsonElement idItem;
        Long fileIdValue;
        long fileId;
        if (preset != null && (idObject = preset.getAsJsonObject("data")) != null
            && (idArray = ResponseParser.getArray(idObject)) != null
            && (idItem = idArray.get(0)) != null
            && (fileIdValue = ResponseParser.getLong(idItem.getAsJsonObject(), "file_id")) != null) {
          fileId = fileIdValue;
        } else {
          fileId = 0L;
        }

        // Without both an upload_url and a non-zero file_id, or when the file transfer returns
        // false, the result matches a data-flow shortfall and no analytics event is sent.
        if (uploadId.length() != 0 && fileId != 0L) {
          if (ApiClient.uploadFile(uploadId, task)) {
            JsonObject confirm = client.uploadAfter(fileId);
            Integer code;
            int unauthorizedCode;
            // A confirm reply with no readable code is treated as code -1, which falls into the
            // "other" failure below.
            if (confirm != null && (code = ResponseParser.getInt(confirm)) != null) {
              unauthorizedCode = code;
            } else {
              unauthorizedCode = -1;
            }

            if (confirm != null) {
              JsonObject confirmData = confirm.getAsJsonObject("data");
              if (confirmData != null) {
                QuotaUtils.parseQuota(confirmData);
              }
            }

            boolean success;
            // Code 0 is the only success; it logs the file's size range and posts an
            // UploadSuccessEvent when an EventBus is available.
            if (unauthorizedCode == 0) {
              String sizeLabel = FileSizeUtil.INSTANCE.sizeRangeLabel(file.length());
              Analytics.sendEvent("upload_file_success", sizeLabel);
              UploadSuccessEvent event = new UploadSuccessEvent();
              EventBus dispatcher = EventBus.Companion.get();
              if (dispatcher != null) {
                dispatcher.post(event, UploadSuccessEvent.class.getName());
              }
              success = true;
            } else {
              // 10201 and 10202 match the no_space and no_dataflow labels used by the local
              // checks, so server and local shortfalls return the same codes.
              if (unauthorizedCode == 10201) {
                Analytics.sendEvent("upload_file_fail", "no_space");
                messageRes = 2131820901;
              } else if (unauthorizedCode == 10202) {
                Analytics.sendEvent("upload_file_fail", "no_dataflow");
                messageRes = 2131820900;
              } else {
                Analytics.sendEvent("upload_file_fail", "other");
                messageRes = 2131820898;
              }
              success = false;
            }
            return new Triple<>(success, unauthorizedCode, messageRes);
          }
          return new Triple<>(Boolean.FALSE, 10202, 2131820900);
        }
        return new Triple<>(Boolean.FALSE, 10202, 2131820900);
      } catch (Throwable e) {
        // Reported like an unreadable confirm code: the "other" failure with -1.
        Analytics.sendEvent("upload_file_fail", "other");
        return new Triple<>(Boolean.FALSE, -1, 2131820898);
      }
    }

    // Reached only when a local check failed.
    if (!space) {
      Analytics.sendEvent("upload_file_fail", "no_space");
    }

    // If space also fell short, its no_space event has already been sent above; the code returned
    // is still 10202.
    if (!dataFlow) {
      Analytics.sendEvent("upload_file_fail", "no_dataflow");
      return new Triple<>(Boolean.FALSE, 10202, 2131820900);
    }

    // Only storage fell short here, since dataFlow is true.
    return new Triple<>(Boolean.FALSE, 10201, 2131820901);
  }
}
