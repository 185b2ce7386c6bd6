package androidx.databinding;

/** Written as databinding's compiler writes it: the app's mapper, merged with its libraries'. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new li.yapp.sdk.DataBinderMapperImpl());
    }
}
