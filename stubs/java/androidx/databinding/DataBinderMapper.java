// Stands in for androidx.databinding's DataBinderMapper (databinding-runtime, not served here): the base of the
// generated mapper, which the app's DataBinderMapperImpl extends without adding any mapping.
package androidx.databinding;

public abstract class DataBinderMapper {
}
