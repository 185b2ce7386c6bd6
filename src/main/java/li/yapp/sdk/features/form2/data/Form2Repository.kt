package li.yapp.sdk.features.form2.data

import javax.inject.Inject
import li.yapp.sdk.features.form2.data.api.Form2AddressJSON
import li.yapp.sdk.features.form2.data.api.mapper.FromLayoutInfoMapper
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo

class Form2Repository @Inject constructor(
    private val remoteDataSource: Form2RemoteDataSource,
    private val mapper: FromLayoutInfoMapper,
) {
    suspend fun getLayout(formId: String): Result<FormLayoutInfo> =
        remoteDataSource.requestLayout(formId).map { mapper.mapToEntity(it) }

    /** The address of [postalCode] (a failure when the server knows none). */
    suspend fun getAddress(postalCode: String): Result<Form2AddressJSON> = remoteDataSource.requestAddress(postalCode)

    /** The server's message per field key (empty: the form was accepted). */
    suspend fun submit(formId: String, answers: Map<String, String>): Result<Map<String, String>> =
        remoteDataSource.submit(formId, answers).map { it.errors }
}
