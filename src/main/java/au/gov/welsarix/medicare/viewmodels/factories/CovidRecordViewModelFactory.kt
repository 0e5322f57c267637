/*
 * Builds CovidRecordViewModel instances for a ViewModelProvider, supplying the context and COVID
 * record repository held by this factory.
 */
package au.gov.welsarix.medicare.viewmodels.factories

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel

import e3.CovidRecordRepository

@Suppress("UNCHECKED_CAST")
class CovidRecordViewModelFactory(
    private val context: Context,
    private val covidRecordRepository: CovidRecordRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class is ignored; the suppressed warning covers this unchecked cast to T.
        return CovidRecordViewModel(context, covidRecordRepository) as T
    }
}
