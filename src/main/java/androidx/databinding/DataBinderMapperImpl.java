package androidx.databinding;

/**
 * The app's entry mapper, in the form the data binding compiler generates: DataBindingUtil looks it
 * up by this name and asks the mappers added here, and the mappers they depend on, for each layout.
 * The app's and the library's mappers are named rather than imported, so that this class builds
 * while their sources are still out of the build; one that is not built yet is left out.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.pelmebex.moshen.DataBinderMapperImpl");
    addMapper("com.pelmebex.xchat_android_library.DataBinderMapperImpl");
  }

  private void addMapper(String className) {
    try {
      addMapper((DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException notBuiltYet) {
      // Its layouts are answered by no mapper until its sources compile.
    }
  }
}
