/*
 * Holds one conversion task: source and target paths, progress against totalSize, a numeric
 * status, a fixed type and creation timestamps. Gson writes these fields into the saved task list
 * and rebuilds them on load.
 */
package convert

class ConvertEntity constructor (originFile : String, convertFile : String) {
    /**
     * Creation time in milliseconds, so two tasks created within the same millisecond get the same
     * id.
     */
    @JvmField val id: Long;

    @JvmField val originFile: String

    @JvmField val convertFile: String

    @JvmField var totalSize: Int = 0

    @JvmField var progress: Int = 0

    @JvmField var status: Int = 0

    @JvmField val type: Int = 1

    @JvmField val createDate: Long

    @JvmField val updateData: Long

    init {
        // Each timestamp reads the clock separately, so id, createDate and updateData may differ
        // by a millisecond.
        this.id = System.currentTimeMillis()
        this.originFile = originFile
        this.convertFile = convertFile
        totalSize = 100
        progress = 0
        status = 0
        createDate = System.currentTimeMillis()
        updateData = System.currentTimeMillis()

    }

    /**
     * Mixes every field, including the mutable totalSize, progress and status, so the hash changes
     * whenever those are updated.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + originFile.hashCode()
        result = 31 * result + convertFile.hashCode()
        result = 31 * result + totalSize
        result = 31 * result + progress
        result = 31 * result + status
        result = 31 * result + type
        result = 31 * result + createDate.hashCode()
        result = 31 * result + updateData.hashCode()
        return result
    }

    /**
     * The same-instance check comes first, which lets indexOf still find a task after its status
     * has changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConvertEntity) return false
        if (id != other.id) return false
        if (originFile != other.originFile) return false
        if (convertFile != other.convertFile) return false
        if (totalSize != other.totalSize) return false
        if (progress != other.progress) return false
        if (status != other.status) return false
        if (type != other.type) return false
        if (createDate != other.createDate) return false
        if (updateData != other.updateData) return false
        return true
    }

    override fun toString(): String {
        return "ConvertEntity(id=$id, originFile=$originFile, convertFile=$convertFile, totalSize=$totalSize, progress=$progress, status=$status, type=$type, createDate=$createDate, updateData=$updateData)"
    }


}
