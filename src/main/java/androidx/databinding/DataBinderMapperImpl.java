/*
 * Registers the data binding mappers of the app and its library with the merged mapper, adding the
 * app's mapper only when its class can be loaded.
 */
package androidx.databinding;

/**
 * The app's entry mapper, in the form the data binding compiler generates: DataBindingUtil looks it
 * up by this name and asks the mappers added here, and the mappers they depend on, for each layout.
 * The app's mapper is named rather than imported, so that this class builds while its sources are
 * still out of the build; until it is built, its layouts are answered by no mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelmebex.xchat_android_library.DataBinderMapperImpl());
    try {
      // The class needs a no-argument constructor; a missing class, a missing constructor or an
      // exception thrown while constructing all arrive as a ReflectiveOperationException and skip
      // only this mapper.
      addMapper((DataBinderMapper) Class.forName("com.pelmebex.moshen.DataBinderMapperImpl")
          .getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException notBuiltYet) {
      // Left out until com.pelmebex.moshen.DataBinderMapperImpl leaves the exclusion list.
    }
  }
}
