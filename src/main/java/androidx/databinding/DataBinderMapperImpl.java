package androidx.databinding;

/**
 * Created by DataBindingUtil's static initializer. Delegates to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.melsaza.matomereader.DataBinderMapperImpl());
  }
}
