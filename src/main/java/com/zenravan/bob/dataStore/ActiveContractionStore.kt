package com.zenravan.bob.dataStore

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Persists the in-progress contraction (its start time) in [dataStore] so an app
 * relaunch can tell whether a contraction is still being recorded and resume it.
 * The stored value is just the start time; its absence means idle.
 *
 * [state] is [ActiveContractionState.Loading] until the first read completes. Every
 * later change of [state] is written back to the store.
 */
class ActiveContractionStore internal constructor(
    private val dataStore: DataStore<Preferences>,
    scope: CoroutineScope,
    /** Source of the current time used for the staleness check. */
    private val clock: () -> LocalDateTime = LocalDateTime::now
) {
    private val _state = MutableStateFlow<ActiveContractionState>(ActiveContractionState.Loading)
    val state = _state.asStateFlow()

    init {
        scope.launch {
            val loaded = try {
                dataStore.data
                    .first()[ACTIVE_CONTRACTION_START]
                    ?.let { ActiveContractionState.Recording(fromEpochSecond(it)) }
                    ?: ActiveContractionState.Idle
            } catch (cancellation: CancellationException) {
                // Re-thrown so cancellation isn't swallowed.
                throw cancellation
            } catch (exception: Exception) {
                // A failed read yields null; the in-memory state falls back to idle below.
                Log.e(TAG,"Failed to read active contraction", exception)
                null
            }

            // A persisted recording may have sat past the limit.
            val initial = if (loaded is ActiveContractionState.Recording && isPastLimit(loaded.start, clock())) {
                Log.i(TAG, "Discarding stale recording started at ${loaded.start} (at load)")
                ActiveContractionState.Idle
            } else {
                loaded ?: ActiveContractionState.Idle
            }

            // Only replaces Loading, so a start() or clear() issued before the read
            // finished is kept.
            val writeCommittedFirst = _state.compareAndSet(ActiveContractionState.Loading, initial)
            // The value read from disk counts as committed, so it isn't written back
            // (a discarded stale recording therefore gets removed). After a failed read
            // the idle fallback counts as committed too, unless the state already changed.
            var lastCommitted: ActiveContractionState? =
                if (loaded == null) { if (writeCommittedFirst) ActiveContractionState.Idle else null } else loaded
            // Runs for the life of scope; StateFlow conflates, so after a burst of changes only
            // the latest may be written.
            _state.collect { value ->
                if (value !== ActiveContractionState.Loading && value != lastCommitted && persist(value)) {
                    // Set only on success; after a failed write the store keeps an older value
                    // until the state changes again.
                    lastCommitted = value
                }
            }
        }
    }

    /**
     * Also replaces Loading; the load then keeps this value and the collector persists it.
     */
    fun start(startTime: LocalDateTime) {
        _state.value = ActiveContractionState.Recording(startTime)
    }

    /**
     * Like start(), this wins over a load still in progress.
     */
    fun clear() {
        _state.value = ActiveContractionState.Idle
    }

    /**
     * Silently expires a recording at least [RECORDING_LIMIT] old — compare-and-set
     * against [recording], so a recording that started or finished in between isn't
     * clobbered. Returns whether the recording was expired.
     */
    fun expireIfStale(): Boolean {
        // Loading and Idle are never expired.
        val recording = _state.value as? ActiveContractionState.Recording ?: return false
        if (!isPastLimit(recording.start, clock())) return false
        val expired = _state.compareAndSet(recording, ActiveContractionState.Idle)
        if (expired) Log.i(TAG, "Discarding stale recording started at ${recording.start}")
        return expired
    }

    /**
     * Reports a write failure as false rather than throwing, so the collector keeps running;
     * cancellation still propagates.
     */
    internal suspend fun persist(value: ActiveContractionState): Boolean {
        try {
            dataStore.edit { preferences ->
                when (value) {
                    is ActiveContractionState.Recording -> preferences[ACTIVE_CONTRACTION_START] = toEpochSecond(value.start)
                    ActiveContractionState.Idle -> preferences.remove(ACTIVE_CONTRACTION_START)
                    // Writes nothing yet still reports success.
                    ActiveContractionState.Loading -> {}
                }
            }
            return true
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Exception) {
            Log.e(TAG, "Failed to persist active contraction", exception)
            return false
        }
    }

    private companion object {
        private const val TAG = "ActiveContractionStore"

        val ACTIVE_CONTRACTION_START = longPreferencesKey("active_contraction_start")

        /**
         * Stored as whole seconds in the current default zone, so a start of 10:30:15.7 reads back
         * as 10:30:15.
         */
        fun toEpochSecond(date: LocalDateTime): Long =
            date.atZone(ZoneId.systemDefault()).toEpochSecond()

        /**
         * Interpreted in the zone current at load, so a zone change since saving shifts the
         * wall-clock start.
         */
        fun fromEpochSecond(value: Long): LocalDateTime =
            LocalDateTime.ofInstant(Instant.ofEpochSecond(value), ZoneId.systemDefault())
    }
}

/**
 * Age at which a recording is considered abandoned and discarded.
 */
val RECORDING_LIMIT: Duration = Duration.ofHours(24)

/**
 * Inclusive: a start at 08:00 with now at 08:00 the next day is already past the limit; a start
 * later than now never is.
 */
fun isPastLimit(reference: LocalDateTime, now: LocalDateTime): Boolean =
    Duration.between(reference, now) >= RECORDING_LIMIT
