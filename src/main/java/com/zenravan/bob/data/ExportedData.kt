package com.zenravan.bob.data

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class ExportedData(
    val version: Int = 1,
    val exportDate: Long = System.currentTimeMillis(),
    val userInformations: ExportedUserInformations? = null,
    val appSettings: ExportedAppSettings? = null,
    val notes: List<ExportedNote> = emptyList(),
    val contractions: List<ExportedContraction> = emptyList()
) {
    /**
     * The notes and contractions arrays are always written, even when empty, while the two object
     * sections appear only when non-null. The output is indented by two spaces per nesting level.
     */
    fun toJson(): String {
        val json = JSONObject()
        json.put("version", version)
        json.put("exportDate", exportDate)
        
        userInformations?.let {
            val userObj = JSONObject()
            userObj.put("userName", it.userName)
            userObj.put("lastPeriodDate", it.lastPeriodDate)
            // When lastOvulationDate is null, JSONObject.put removes the key instead of storing a
            // null. The key is then absent, and fromJson's isNull check reads the missing key back
            // as null.
            userObj.put("lastOvulationDate", it.lastOvulationDate)
            json.put("userInformations", userObj)
        }
        
        appSettings?.let {
            val settingsObj = JSONObject()
            settingsObj.put("themeSetting", it.themeSetting)
            settingsObj.put("userLanguage", it.userLanguage)
            json.put("appSettings", settingsObj)
        }
        
        val notesArray = JSONArray()
        notes.forEach { note ->
            val noteObj = JSONObject()
            noteObj.put("id", note.id)
            noteObj.put("date", note.date)
            noteObj.put("note", note.note)
            noteObj.put("feeling", note.feeling)
            notesArray.put(noteObj)
        }
        json.put("notes", notesArray)
        
        val contractionsArray = JSONArray()
        contractions.forEach { contraction ->
            val contractionObj = JSONObject()
            contractionObj.put("id", contraction.id)
            contractionObj.put("startTime", contraction.startTime)
            contractionObj.put("contractionDurationMillis", contraction.contractionDurationMillis)
            contractionsArray.put(contractionObj)
        }
        json.put("contractions", contractionsArray)
        
        return json.toString(2)
    }
    
    companion object {
        /**
         * Throws JSONException on malformed text, on a present section whose required field is
         * missing or cannot be converted to the expected type, or on an array entry that is not an
         * object. Only version and exportDate fall back to defaults.
         */
        @Throws(JSONException::class)
        fun fromJson(jsonString: String): ExportedData {
            val json = JSONObject(jsonString)
            
            // has is true even for an explicit JSON null value, and in that case getJSONObject
            // throws instead of yielding null.
            val userInformations = if (json.has("userInformations")) {
                val userObj = json.getJSONObject("userInformations")
                ExportedUserInformations(
                    userName = userObj.getString("userName"),
                    lastPeriodDate = userObj.getLong("lastPeriodDate"),
                    lastOvulationDate = if (userObj.isNull("lastOvulationDate")) null else userObj.getLong("lastOvulationDate")
                )
            } else null
            
            val appSettings = if (json.has("appSettings")) {
                val settingsObj = json.getJSONObject("appSettings")
                ExportedAppSettings(
                    themeSetting = settingsObj.getString("themeSetting"),
                    userLanguage = settingsObj.getInt("userLanguage")
                )
            } else null
            
            // Entries are mapped by index, so the resulting list keeps the order they had in the
            // exported array.
            val notes = if (json.has("notes")) {
                val notesArray = json.getJSONArray("notes")
                (0 until notesArray.length()).map { i ->
                    val noteObj = notesArray.getJSONObject(i)
                    ExportedNote(
                        id = noteObj.getInt("id"),
                        date = noteObj.getLong("date"),
                        note = noteObj.getString("note"),
                        feeling = noteObj.getInt("feeling")
                    )
                }
            } else emptyList()
            
            val contractions = if (json.has("contractions")) {
                val contractionsArray = json.getJSONArray("contractions")
                (0 until contractionsArray.length()).map { i ->
                    val contractionObj = contractionsArray.getJSONObject(i)
                    ExportedContraction(
                        id = contractionObj.getInt("id"),
                        startTime = contractionObj.getLong("startTime"),
                        contractionDurationMillis = contractionObj.getLong("contractionDurationMillis")
                    )
                }
            } else emptyList()
            
            // A missing version reads as 1, and a missing exportDate reads as the time of import.
            // For example, the input {} yields version 1, the current time, null user and settings
            // sections, and two empty lists.
            return ExportedData(
                version = json.optInt("version", 1),
                exportDate = json.optLong("exportDate", System.currentTimeMillis()),
                userInformations = userInformations,
                appSettings = appSettings,
                notes = notes,
                contractions = contractions
            )
        }
    }
}
