/*
 * Holds the app-wide state that screens read and the actions that change stored user data.
 * Profile, app settings and language come from UserInformationsRepository flows, each mapped to a
 * small UI state and kept as a StateFlow. Writes go back to the repository in coroutines, and the
 * new values reach screens through those same flows. Data summary, export and import run through
 * DataManager and publish into private mutable flows that are exposed read-only.
 */
package com.zenravan.bob.ui.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenravan.bob.data.DataManager
import com.zenravan.bob.data.DataSummary
import com.zenravan.bob.data.ExportedData
import com.zenravan.bob.dataStore.AppSettings
import com.zenravan.bob.dataStore.UserInformations
import com.zenravan.bob.dataStore.UserInformationsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

data class BobUiState(
    val userName: String = "",
    val userLastPeriodsDate: Long = 0L,
    val userLastOvulationDate: Long? = null
)

data class AppUiState(val themeSetting: String = "system")

/**
 * userLanguage is an index into langs; 0 is the first entry.
 */
data class UserLanguageUiState(val userLanguage: Int = 0)

class BobViewModel(
    private val userInformationsRepository: UserInformationsRepository,
    private val dataManager: DataManager
) : ViewModel() {

    /**
     * An import goes from Idle to Loading to Success or Error and stays there until
     * resetImportStatus is called.
     */
    sealed interface ImportStatus {
        data object Idle : ImportStatus
        data object Loading : ImportStatus
        data object Success : ImportStatus
        data class Error(val message: String) : ImportStatus
    }

    val uiState: StateFlow<BobUiState> = userInformationsRepository.getDetails()
        .map { BobUiState(it.userName, it.lastPeriodDate, it.lastOvulationDate) }.toState()

    val appUIState: StateFlow<AppUiState> = userInformationsRepository.getAppSettings()
        .map { AppUiState(it.themeSetting) }.toState()

    val userLanguageUiState: StateFlow<UserLanguageUiState> = userInformationsRepository.getUserLanguage()
        .map { UserLanguageUiState(it.userLanguage) }.toState()

    private val _dataSummary = MutableStateFlow<DataSummary?>(null)
    val dataSummary: StateFlow<DataSummary?> = _dataSummary.asStateFlow()

    /**
     * Null means no export is waiting; otherwise it holds the full JSON of the latest export until
     * clearExportData is called.
     */
    private val _exportData = MutableStateFlow<String?>(null)
    val exportData: StateFlow<String?> = _exportData.asStateFlow()

    private val _importStatus = MutableStateFlow<ImportStatus>(ImportStatus.Idle)
    val importStatus: StateFlow<ImportStatus> = _importStatus.asStateFlow()

    // The first stored value is read before the first frame, so a returning user starts on Home
    // and in the chosen theme and language.
    private fun <T> Flow<T>.toState(): StateFlow<T> =
        stateIn(viewModelScope, SharingStarted.Eagerly, runBlocking { first() })

    fun updateUserInformations(userInformations: UserInformations) {
        viewModelScope.launch { userInformationsRepository.saveUserInformations(userInformations) }
    }

    fun updateAppSettings(appSettings: AppSettings) {
        viewModelScope.launch { userInformationsRepository.saveAppSettings(appSettings) }
    }

    fun setUserLanguage(userLanguage: Int) {
        viewModelScope.launch { userInformationsRepository.setUserLanguage(userLanguage) }
    }

    fun loadDataSummary() {
        viewModelScope.launch { _dataSummary.value = dataManager.getDataSummary() }
    }

    fun exportAllData() {
        viewModelScope.launch { _exportData.value = dataManager.exportData().toJson() }
    }

    fun clearExportData() {
        _exportData.value = null
    }

    fun importData(json: String) {
        // Set before the coroutine starts, so the screen shows Loading at once, even while the
        // file is still being parsed.
        _importStatus.value = ImportStatus.Loading
        viewModelScope.launch {
            // Parsing is inside the try, so malformed JSON and a failed import both end as Error;
            // when the exception has no message, its toString is shown instead.
            _importStatus.value = try {
                dataManager.importData(ExportedData.fromJson(json))
                ImportStatus.Success
            } catch (e: Exception) {
                ImportStatus.Error(e.message ?: e.toString())
            }
        }
    }

    fun resetImportStatus() {
        _importStatus.value = ImportStatus.Idle
    }
}
