/*
 * Per-open state for a DocEntity. The page index starts at 1 and the flags and error count at 0.
 * It also records the creation time and a DownloadTask over the document's file whose LiveData
 * starts at 0.
 */
package app.session;

import androidx.lifecycle.MutableLiveData;

import com.selravex.allpdf.view.db.data.DocEntity;

import app.common2.DownloadTask;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * 打开文档时创建的状态容器。
 */
public final class OpenDoc {
    /** 对应的文档 */
    @NotNull
    public final DocEntity doc;

    public int pageIndex;

    public int flags;

    /** 创建时间（epoch ms） */
    public final long startTime;

    public int errorCount;

    @NotNull
    public final DownloadTask pageCache;

    /**
     * doc.getPath() must not be null, because new File(null) throws NullPointerException.
     */
    public OpenDoc(DocEntity doc) {
        long now = System.currentTimeMillis();
        // 以文档文件和初始值 0 创建
        DownloadTask cache = new DownloadTask(
                new File(doc.getPath()), new MutableLiveData<>(0));
        this.doc = doc;
        this.pageIndex = 1;
        this.flags = 0;
        this.startTime = now;
        this.errorCount = 0;
        this.pageCache = cache;
    }
}
