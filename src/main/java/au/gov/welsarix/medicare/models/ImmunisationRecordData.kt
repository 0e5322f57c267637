package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

/**
 * The COVID-19 digital certificate: the person, their vaccinations and the record's metadata.
 */
@Keep
data class ImmunisationRecordData(
    val individualDetails: IndividualDetails?,
    val immunisationStatus: ImmunisationStatus?,
    val immunisationRecordMetadata: ImmunisationRecordMetadata?
)
