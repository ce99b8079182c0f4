/*
 * Forwards contraction reads and writes straight to ContractionsDao; the stream re-emits the whole
 * ordered list after each insert or wipe.
 */
package com.zenravan.bob.data

import kotlinx.coroutines.flow.Flow

class ContractionsRepository(private val contractionsDao: ContractionsDao) {
    fun getAllContractionsStream(): Flow<List<Contraction>> = contractionsDao.getAllContractions()

    suspend fun insertContraction(contraction: Contraction) = contractionsDao.insert(contraction)

    suspend fun deleteAllContractions() = contractionsDao.deleteAllContractions()
}
