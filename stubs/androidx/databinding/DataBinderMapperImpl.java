/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data-binding compiler
 * generates in the app: the app's merged mapper, which DataBindingUtil asks. It starts from the
 * app module's mapper, which names the library modules' mappers.
 */
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.core.cpu.device.DataBinderMapperImpl());
    }
}
