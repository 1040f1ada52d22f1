package androidx.databinding;

/**
 * DataBindingUtil instantiates this class by name; it merges the app mapper, which knows the
 * data-bound layouts of com.ralnoto.femax.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ralnoto.femax.DataBinderMapperImpl());
  }
}
