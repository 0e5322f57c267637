package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: it hands each layout on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new au.gov.welsarix.medicare.DataBinderMapperImpl());
  }
}
